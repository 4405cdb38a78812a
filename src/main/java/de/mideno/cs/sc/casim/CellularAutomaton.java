package de.mideno.cs.sc.casim;

/**
 * A CellularAutomaton implements the basic cellular automaton.
 * Its prime interface is the generation of new states for the cells.
 */
public interface CellularAutomaton {
    /**
     * Geometry codes.
     */
    public static final int TRIANGLE = 1;
    public static final int SQUARE = 2;
    public static final int HEXAGONAL = 3;

    /**
     * Set the State.class for the CA.
     * In the View, we don't know about this class.
     */
    public void setStateClass(Class c);
    /**
     * Set lattice Parameters.
     * e.g.: set size. In the View, we don't know about such.
     */
    public void setLatticeDefinition(LatticeDefinition lp);
    /**
     * Set a textual description.  In the View, we don't know about such.
     */
    public void setDescription(CADescription cd);
    /**
     * Set property state set. In the View, we don't know about such.
     */
    public void setStateSetDefinition(StateSetDefinition p);

    /**
     * Initialize the CA with the given parameter.
     * @throws CAException if the parameter do not fit the state class
     * (Only if this is obviously wrong.
     * No exception does not mean that the parameter fits the class.)
     */
    public void initialize()
        throws CAException;
    /**
     * Is the CA initialized? I.e. are size etc. set to valid values?
     */
    public boolean isInitialized();

    /**
     * Returns the Dimensionality of the CA, e.g. 1, 2 or 3.
     * For 2-dimensional CA, getZ() should return 0.
     * 1-dimensional: getY() == 0 and getZ() == 0.
     */
    public int getDimension();
    /**
     * Returns the X-Size of the CA
     */
    public int getX();
    /**
     * Returns the Y-Size of the CA. For 1-dimensional CA, this should be 0.
     */
    public int getY();
    /**
     * Returns the Z-Size of the CA. For 1-and 2-dimensional CA, this should be 0.
     */
    public int getZ();
    /**
     * Returns Size of the CA as String.
     * e.g., 10x10x10
     */
    public String getSizeString();

    /**
     * Returns the geometry of the CA.
     */
    public int getGeometry();
    /**
     * Returns the State.class of the CA.
     */
    public Class getStateClass();

    /**
     * Returns the LatticeParameters.
     */
    public LatticeDefinition getLatticeDefinition();
    /**
     * Returns the state property.
     */
    public StateSetDefinition getStateSetDefinition();

    /**
     * Returns the BoundaryHandler if available; null if not.
     */
    public BoundaryHandler getBoundaryHandler(int dimension, boolean side);

    /**
     * Returns the state for some positions.
     */
    public State getState(int x);
    /**
     * One coordinate per dimension; the shown lattices throw IllegalAccessDimension when the count
     * is too high for the lattice or an extra coordinate is nonzero.
     */
    public State getState(int x, int y);
    /**
     * In a 2D lattice the z coordinate must be 0, and in a 1D lattice y and z must both be 0.
     */
    public State getState(int x, int y, int z);

    // old State

    /**
     * Returns the old state for some positions.
     */
    public State getOldState (int x);
    /**
     * Old states are the previous generation that transitions read neighbours from, so a rule sees
     * a consistent snapshot while the new generation is written.
     */
    public State getOldState(int x, int y);
    /**
     * Outside the lattice these go through the boundary handlers, just as getState does.
     */
    public State getOldState(int x, int y, int z);

    /**
     * Resets the CA and its cells to the initial state
     */
    public void reset() throws CAException;
    /**
     * Does n steps with backup and transition.
     */
    public void doNSteps(int n);
    /**
     * Does a single step, used for interactive steps.
     */
    public void doStep();
    /**
     * Do one step back. This is only possible if old generation is still valid.
     */
    void doBackStep();
    /**
     * Writes the new States into the old States.
     */
    void backup();
    /**
     * Writes the new Values into the States.
     */
    void transition() throws IllegalStateException;

    /**
     * Returns the number calculated transitions.
     */
    public int getGeneration();

    /**
     * Returns if block CA.
     */
    public boolean isBlockCA();
}
