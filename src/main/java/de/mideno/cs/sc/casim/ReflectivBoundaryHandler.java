package de.mideno.cs.sc.casim;

/**
 * - Reflecting boundary: the lattice is mirrored at its edge, so the cell at
 * distance d past an edge is the one at distance d-1 inside it (x = -1 reads
 * x = 0, x = -2 reads x = 1, x = size reads size-1). Only the mapping of
 * the coordinate differs from the periodic boundary.
 */
public class ReflectivBoundaryHandler extends PeriodicBoundaryHandler {

    public ReflectivBoundaryHandler(int dimension, boolean direction, Lattice lattice) {
        super(dimension, direction, lattice);
    }

    /** the coordinate inside the lattice for distance d past this side */
    protected int inside(int d) {
        int n = size();
        // d counts from 1: on the positive side d = 1 gives c = n, on the negative side c = -1.
        int c = direction ? n - 1 + d : -d;
        // mirror at the edges, period 2n: -1 -> 0, n -> n-1
        int m = ((c % (2 * n)) + 2 * n) % (2 * n);
        // Values of m from n up fold back: with n = 5, c = -2 gives m = 8 and 9 - 8 = 1.
        return m < n ? m : 2 * n - 1 - m;
    }
}
