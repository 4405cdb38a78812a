package de.mideno.cs.sc.casim;

/**
 * - Reflecting boundary: the lattice is mirrored at its edge, so the cell at
 * distance d past an edge is the one at distance d-1 inside it (x = -1 reads
 * x = 0, x = -2 reads x = 1, x = size reads size-1).
 */
public class ReflectivBoundaryHandler extends BoundaryHandler {

    public ReflectivBoundaryHandler(int dimension, boolean direction, Lattice lattice) {
        super(dimension, direction, lattice);
    }

    /** the coordinate inside the lattice for distance d past this side */
    private int inside(int d) {
        int n = size();
        int c = direction ? n - 1 + d : -d;
        // mirror at the edges, period 2n: -1 -> 0, n -> n-1
        int m = ((c % (2 * n)) + 2 * n) % (2 * n);
        return m < n ? m : 2 * n - 1 - m;
    }

    public State getOutsideState(int x) {
        return lattice.getOldState(inside(x), 0, 0);
    }

    public State getOutsideState(int x, int y) {
        if (dimension == 1)
            return lattice.getOldState(inside(x), y, 0);
        return lattice.getOldState(x, inside(y), 0);
    }

    public State getOutsideState(int x, int y, int z) {
        if (dimension == 1)
            return lattice.getOldState(inside(x), y, z);
        if (dimension == 2)
            return lattice.getOldState(x, inside(y), z);
        return lattice.getOldState(x, y, inside(z));
    }
}
