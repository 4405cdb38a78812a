package de.mideno.cs.sc.casim;

import java.io.Serializable;

/**
 * - Answers for the states outside one side of a lattice. The coordinate on
 * the handler's own axis is the distance past the edge, starting at 1; the
 * other coordinates are passed as they are and may lie outside themselves
 * (corners). Handlers answer with old states, which transitions read, and
 * with the same objects on every call, so that cells may cache them.
 */
public abstract class BoundaryHandler implements Serializable {

    /** 1..3 */
    protected int dimension;
    /** true: the positive side */
    protected boolean direction;
    protected Lattice lattice;

    /**
     * CALocal builds handlers through a public constructor with exactly these parameter types, so
     * every subclass needs one.
     */
    public BoundaryHandler(int dimension, boolean direction, Lattice lattice) {
        this.dimension = dimension;
        this.direction = direction;
        this.lattice = lattice;
    }

    public int getDimension() {
        return dimension;
    }

    public boolean getDirection() {
        return direction;
    }

    /** Called before the backup of generation count; nothing to wait for here. */
    public void readyForBackup(int count) {
    }

    /** Called before the transition of generation count; nothing to wait for here. */
    public void readyForTransition(int count) {
    }

    /**
     * x is the distance past the edge, 1 for the first outside cell.
     */
    public abstract State getOutsideState(int x);

    public abstract State getOutsideState(int x, int y);

    public abstract State getOutsideState(int x, int y, int z);

    /** The size of the lattice along this handler's axis. */
    protected int size() {
        // Dimension 1 gives X, 2 gives Y, and any other value gives Z.
        return dimension == 1 ? lattice.getX() : dimension == 2 ? lattice.getY() : lattice.getZ();
    }
}
