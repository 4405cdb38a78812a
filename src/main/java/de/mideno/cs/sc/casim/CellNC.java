package de.mideno.cs.sc.casim;

/**
 * - A cell that caches its neighbour arrays. The first call of an accessor
 * asks the lattice; later calls with the same kind and radius return the same
 * array. This is right because the arrays hold old-state objects, which stay
 * the same objects for the whole run (backup copies values), and because the
 * boundary handlers answer with the same objects each time.
 */
public class CellNC extends Cell {

    /**
     * There is one cache slot per cell. Alternating between kinds or radii asks the lattice again
     * on every switch.
     */
    private State[] cached;
    /** 1 von Neumann, 2 Moore, 3 arbitrary; 0 nothing cached */
    private int cachedKind;
    /** the radius asked for; 0 for the radius-1 accessors without argument */
    private int cachedRadius;
    private int[][] cachedIndexes;

    public CellNC(CALattice lattice, Class stateClass, int x, int y, int z) throws CAException {
        super(lattice, stateClass, x, y, z);
    }

    public State[] getNeighborsMoore() {
        // cachedKind starts at 0, so the first call always asks the lattice. Radius 0 marks the
        // no-argument form, so Moore() and Moore(1) do not share an entry.
        if (cachedKind != LatticeDefinition.MOORE || cachedRadius != 0) {
            cached = super.getNeighborsMoore();
            cachedKind = LatticeDefinition.MOORE;
            cachedRadius = 0;
        }
        return cached;
    }

    public State[] getNeighborsMoore(int r) {
        if (cachedKind != LatticeDefinition.MOORE || cachedRadius != r) {
            cached = super.getNeighborsMoore(r);
            cachedKind = LatticeDefinition.MOORE;
            cachedRadius = r;
        }
        return cached;
    }

    public State[] getNeighborsvonNeumann() {
        if (cachedKind != LatticeDefinition.VON_NEUMANN || cachedRadius != 0) {
            cached = super.getNeighborsvonNeumann();
            cachedKind = LatticeDefinition.VON_NEUMANN;
            cachedRadius = 0;
        }
        return cached;
    }

    public State[] getNeighborsvonNeumann(int r) {
        if (cachedKind != LatticeDefinition.VON_NEUMANN || cachedRadius != r) {
            cached = super.getNeighborsvonNeumann(r);
            cachedKind = LatticeDefinition.VON_NEUMANN;
            cachedRadius = r;
        }
        return cached;
    }

    public State[] getNeighborsArbitrary() {
        // The index array is compared by identity. Installing a new array invalidates the cache,
        // but editing the same array in place does not.
        if (cachedKind != LatticeDefinition.ARBITRARY || cachedIndexes != lattice.neighborhoodIndexes) {
            cached = super.getNeighborsArbitrary();
            cachedKind = LatticeDefinition.ARBITRARY;
            cachedIndexes = lattice.neighborhoodIndexes;
        }
        return cached;
    }
}
