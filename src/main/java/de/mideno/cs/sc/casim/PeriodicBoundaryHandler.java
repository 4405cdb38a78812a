package de.mideno.cs.sc.casim;

/**
 * - Periodic boundary: the lattice continues on its opposite side, so the
 * cell at distance d past the negative edge is the one at size-d, and past
 * the positive edge the one at d-1.
 */
public class PeriodicBoundaryHandler extends BoundaryHandler {

    public PeriodicBoundaryHandler(int dimension, boolean direction, Lattice lattice) {
        super(dimension, direction, lattice);
    }

    /** the coordinate inside the lattice for distance d past this side */
    protected int inside(int d) {
        int n = size();
        // Example with n = 5: d = 1 gives 4 on the negative side and 0 on the positive side. d = 7
        // on the negative side gives 3.
        int c = direction ? n - 1 + d : -d;
        // The double modulo keeps a negative c within 0..n-1. n must not be 0.
        return ((c % n) + n) % n;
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
