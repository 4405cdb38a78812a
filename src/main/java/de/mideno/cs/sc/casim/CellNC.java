package de.mideno.cs.sc.casim;

/**
 * - A cell that caches its neighbour arrays. The first call of an accessor
 * asks the lattice; later calls with the same kind and radius return the same
 * array. This is right because the arrays hold old-state objects, which stay
 * the same objects for the whole run (backup copies values), and because the
 * boundary handlers answer with the same objects each time.
 */
public class CellNC extends Cell {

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
        if (cachedKind != 2 || cachedRadius != 0) {
            cached = super.getNeighborsMoore();
            cachedKind = 2;
            cachedRadius = 0;
        }
        return cached;
    }

    public State[] getNeighborsMoore(int r) {
        if (cachedKind != 2 || cachedRadius != r) {
            cached = super.getNeighborsMoore(r);
            cachedKind = 2;
            cachedRadius = r;
        }
        return cached;
    }

    public State[] getNeighborsvonNeumann() {
        if (cachedKind != 1 || cachedRadius != 0) {
            cached = super.getNeighborsvonNeumann();
            cachedKind = 1;
            cachedRadius = 0;
        }
        return cached;
    }

    public State[] getNeighborsvonNeumann(int r) {
        if (cachedKind != 1 || cachedRadius != r) {
            cached = super.getNeighborsvonNeumann(r);
            cachedKind = 1;
            cachedRadius = r;
        }
        return cached;
    }

    public State[] getNeighborsArbitrary() {
        if (cachedKind != 3 || cachedIndexes != lattice.neighborhoodIndexes) {
            cached = super.getNeighborsArbitrary();
            cachedKind = 3;
            cachedIndexes = lattice.neighborhoodIndexes;
        }
        return cached;
    }
}
