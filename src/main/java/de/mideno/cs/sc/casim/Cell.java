package de.mideno.cs.sc.casim;

import java.io.Serializable;

/**
 * - A cell of a lattice: its position, the state of the new generation and
 * the old state of the previous one. The public accessors are what a state
 * class's rule uses to read its neighbours (see {@link State}); all of them
 * return old states and put the cell itself at index 0.
 */
public class Cell implements Serializable {

    /** the position in the lattice (unused coordinates are 0) */
    public int x, y, z;

    protected CALattice lattice;
    protected State state;
    protected State oldState;

    /**
     * Creates the cell and both of its states with the state class's
     * no-argument constructor.
     */
    public Cell(CALattice lattice, Class stateClass, int x, int y, int z) throws CAException {
        this.lattice = lattice;
        this.x = x;
        this.y = y;
        this.z = z;
        state = newState(stateClass);
        // These are two distinct objects, so backup copies values between them. onlyOneState later
        // makes both fields point to one object.
        oldState = newState(stateClass);
    }

    private static State newState(Class stateClass) throws CAException {
        try {
            return (State) stateClass.newInstance();
        } catch (Exception e) {
            // Any failure, including a missing or inaccessible no-argument constructor, becomes a
            // CAException that names the class.
            throw new CAException("cannot instantiate state class " + stateClass.getName() + ": " + e);
        }
    }

    /** The state of the new generation. */
    public State getState() {
        return state;
    }

    /** The state of the previous generation, which rules read. */
    public State getOldState() {
        return oldState;
    }

    /** The lattice this cell belongs to. */
    public CALattice getLattice() {
        return lattice;
    }

    /**
     * Writes the new state into the old state; nothing to do when the cell
     * keeps only one state.
     */
    public void backup() {
        // The identity check skips the copy after onlyOneState, when both fields hold the same
        // object.
        if (oldState != state)
            oldState.copy(state);
    }

    /**
     * Calls the state's rule with this cell (its reverse rule while the
     * lattice runs reversetransition).
     */
    public void transition() {
        // The flag is read on every call, so the lattice can switch direction between steps
        // without rebuilding its cells.
        if (lattice.reverse)
            state.reversetransition(this);
        else
            state.transition(this);
    }

    /**
     * Each cell keeps a single state, so an update is seen at once by cells
     * updated later in the same step; backup does nothing then.
     */
    public void onlyOneState() {
        // From here on getOldState returns the live state, so neighbour reads see updates already
        // made in the current step.
        oldState = state;
    }

    /** The old states of the Moore neighbourhood with radius 1. */
    public State[] getNeighborsMoore() {
        return lattice.getNeighborsMoore(this);
    }

    /** The old states of the Moore neighbourhood with radius r. */
    public State[] getNeighborsMoore(int r) {
        return lattice.getNeighborsMoore(this, r);
    }

    /** The old states of the von Neumann neighbourhood with radius 1. */
    public State[] getNeighborsvonNeumann() {
        return lattice.getNeighborsvonNeumann(this);
    }

    /** The old states of the von Neumann neighbourhood with radius r. */
    public State[] getNeighborsvonNeumann(int r) {
        return lattice.getNeighborsvonNeumann(this, r);
    }

    /** The old states of the neighbourhood set by Lattice.defineNeighborsArbitrary. */
    public State[] getNeighborsArbitrary() {
        return lattice.getNeighborsArbitrary(this);
    }

    /**
     * The old states of the neighbourhood the lattice definition names:
     * Moore or von Neumann with its radius, or arbitrary.
     */
    public State[] getNeighbors() {
        LatticeDefinition def = lattice.getDefinition();
        // Moore is checked first. A definition that is neither Moore nor von Neumann always falls
        // through to the arbitrary neighbourhood.
        if (def.isNeighborhoodMoore())
            return getNeighborsMoore(def.getNeighborhoodRadius());
        if (def.isNeighborhoodVonNeumann())
            return getNeighborsvonNeumann(def.getNeighborhoodRadius());
        return getNeighborsArbitrary();
    }

    /** The old state of the cell at offset (dx, dy, dz) from this one. */
    public State getNeighborRelative(int dx, int dy, int dz) {
        return lattice.getNeighborRelative(this, dx, dy, dz);
    }

    /** The number of cells in the neighbourhood the definition names, self included. */
    public int getNrOfNeighbors() {
        return lattice.getNrOfNeighbors();
    }

    /** The name of the new state. */
    public String toString() {
        return state.toString();
    }
}
