package de.mideno.cs.sc.casim;

import java.awt.Color;
import java.awt.image.ImageProducer;
import java.io.Serializable;

/**
 * - The base class of every state class. A state class describes the
 * values one cell holds and the rule that computes them.
 *
 * <p><b>The objects.</b> Every cell (see {@link Cell}) holds two instances of
 * the state class: the state of the new generation and the old state of the
 * previous one. Both are made with the public no-argument constructor, so a
 * state class needs one. A step first calls {@link #transition(Cell)} on the
 * new state of every cell; the rule reads only old states, and writes only
 * the fields of <code>this</code>. Then {@link #copy(State)} writes the new
 * state into the old state of every cell (backup). The objects themselves are
 * never exchanged, so references to old states stay valid for the whole run.
 * In lattices where each cell keeps a single state (Lattice2DAsync and the
 * generated logic lattices) <code>this</code> is also the old state, so a rule
 * reads all it needs before it assigns its fields.</p>
 *
 * <p><b>Reading the neighbours</b> inside <code>transition(Cell cell)</code>,
 * through the public accessors of the cell:</p>
 * <PRE>
 *   State[] n = cell.getNeighborsMoore();         // radius 1
 *   State[] n = cell.getNeighborsMoore(r);        // radius r
 *   State[] n = cell.getNeighborsvonNeumann();    // radius 1
 *   State[] n = cell.getNeighborsvonNeumann(r);   // radius r
 *   State[] n = cell.getNeighbors();              // as the lattice definition says
 *   State[] n = cell.getNeighborsArbitrary();     // as set by Lattice.defineNeighborsArbitrary
 *   State   s = cell.getNeighborRelative(dx, dy, dz);
 *   State   o = cell.getOldState();               // equals n[0]
 *   int x = cell.x, y = cell.y, z = cell.z;       // the cell's position
 * </PRE>
 * <p>All returned states are old states of the previous generation; every
 * array has the cell itself at index 0, then the neighbours in the order of
 * the lattice (2D square von Neumann: self, (x-1,y), (x,y-1), (x,y+1),
 * (x+1,y); Moore adds (x-1,y-1), (x+1,y-1), (x+1,y+1), (x-1,y+1)). Neighbours
 * outside the lattice come from the boundary handlers. The arrays may be
 * cached by the cell (CellNC), so a rule must not write into them.</p>
 *
 * <p><b>Initialization.</b> After all cells exist, the lattice calls the
 * state class's <code>public static void initialize(Lattice lattice, int
 * initOption)</code> if the class declares it, otherwise
 * <code>initialize(Lattice lattice)</code>. It sets the start configuration
 * by changing the states that <code>lattice.getState(x)</code>,
 * <code>getState(x,y)</code> or <code>getState(x,y,z)</code> return, within
 * <code>lattice.getX()</code>, <code>getY()</code> and <code>getZ()</code>.
 * A freshly constructed state is what cells hold when initialize leaves them
 * alone. An optional <code>public static void analyze(Lattice)</code> runs
 * after the initialization and after every block of steps.</p>
 *
 * <p><b>Shown as</b> {@link #toString()} (the state's name, used in the text
 * output and the statistics; a state class should override it),
 * {@link #getColor()} and {@link #getIcon()}.</p>
 */
public abstract class State implements Serializable {

    /**
     * Kept public with no arguments: cells make both their states by class, and getConstant makes
     * one through newInstance.
     */
    public State() {
    }

    /**
     * Sets the start configuration; this version does nothing. A state class
     * overrides it with a static method of the same signature.
     */
    public static void initialize(Lattice lattice, int initOption) {
    }

    /**
     * The old-style initialization, used when the state class does not
     * declare initialize(Lattice, int); this version does nothing.
     */
    public static void initialize(Lattice lattice) {
    }

    /**
     * The rule: computes the new values of this state from the old states
     * that the cell's accessors return.
     */
    public abstract void transition(Cell cell);

    /**
     * The rule backwards, for reversible (block) CAs: computes the previous
     * generation from the old states. A state class that overrides it can
     * step back; this version throws UnsupportedOperationException.
     */
    public void reversetransition(Cell cell) {
        // This default has no step back to give, so a reversible state class overrides it without
        // calling it.
        throw new UnsupportedOperationException("no reversetransition in " + getClass().getName());
    }

    /**
     * Makes this state equal to <code>source</code>, an instance of the same
     * class (copies the values, not the reference).
     */
    public abstract void copy(State source);

    /**
     * The state outside the lattice for a ConstantBoundaryHandler on side
     * <code>direction</code> (true: positive) of <code>dimension</code>
     * (1..3). It is asked once per handler. This version returns a freshly
     * constructed state.
     */
    public State getConstant(int dimension, boolean direction) {
        try {
            // newInstance needs a public no-argument constructor; an abstract class or a missing
            // constructor fails here.
            return (State) getClass().newInstance();
        } catch (Exception e) {
            // Whatever failed, the exception carries only the class name in its message.
            throw new RuntimeException("cannot instantiate state class " + getClass().getName());
        }
    }

    /**
     * The colour the state is drawn with, or null.
     */
    public Color getColor() {
        // Null is the default; TableState also returns null for a state beyond its definition.
        return null;
    }

    /**
     * An icon to draw the state with, or null.
     */
    public ImageProducer getIcon() {
        // Null is the default for classes that draw with colours only.
        return null;
    }
}
