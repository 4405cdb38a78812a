package de.mideno.cs.sc.casim;

/**
 * - This class determines the cellular automaton's boundary behaviour
 * if no other exists.
 *
 * Returns as outside State always the same constant.
 */
public class ConstantBoundaryHandler extends BoundaryHandler {

    // Attributes

    /**
     * the stored constant state
     */
    private State constantState;

    // Operations

    /**
     * Constructor: obtains the constant state from a fresh instance of the state class.
     */
    public ConstantBoundaryHandler(int dimension, boolean direction, Lattice lattice) {
        super(dimension, direction, lattice);

        // c is assigned before newInstance so that the error messages can name the class.
        Class c = null;
        State state = null;
        try {
            c = lattice.getStateClass();
            // The state class needs an accessible no-argument constructor; failures are rethrown
            // as unchecked RuntimeExceptions.
            state = (State)lattice.getStateClass().newInstance();
        } catch(InstantiationException e1) {
            throw new RuntimeException("cannot instantiate state class " + c.toString());
        } catch(IllegalAccessException e2) {
            throw new RuntimeException("cannot access state class " + c.toString());
        }
        // The constant is computed once per handler, so every outside position on this dimension
        // and side yields the same State object.
        constantState = state.getConstant(dimension, direction);
    }

    /**
     * Returns the State at the 1 dimensional position x from which the
     * cell at position x in this 1-dimensional lattice is to inherit.
     *
     * Here it just returns the constant state.
     *
     * @param x state at position x is to returned
     * @return the state of the cells that the cell would inherit
     */
    public State getOutsideState(int x) {
        // The offset is ignored and the shared instance is returned; changing that object changes
        // every outside read on this side.
        return constantState;
    }

    /**
     * Returns the State at the 2 dimensional position (x, y) from which the
     * cell at position (x, y) in this 2-dimensional lattice is to inherit.
     *
     * Here it just returns the constant state.
     *
     * @param x see above
     * @param y  see above
     * @return the state of the cells that the cell would inherit
     * @see #getOutsideState(int x)
     */
    public State getOutsideState(int x, int y) {
        return constantState;
    }

    /**
     * Returns the State at the 3 dimensional position (x, y, z) from which the
     * cell at position x in this 3-dimensional lattice is to inherit.
     *
     * Here it just returns the constant state.
     *
     * @param x, y, z see above
     * @return the state of the cells that the cell would inherit
     * @see #getOutsideState(int x)
     */
    public State getOutsideState(int x, int y, int z) {
        return constantState;
    }
}
