package de.mideno.cs.sc.casim;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

 /**
 * - This abstract class is the basic container for cellular automata cells
 * and it manages the access to these cells and their boundaries.
 *
 * The following picture gives an overview of subclass hierarchy:
 *
 * <PRE>
 *         +------- Lattice -------+
 *        1D                     (2D)
 *                               2D
 *      Triangular             Square
 * </PRE>
 */
public abstract class Lattice implements Serializable {

    private Class stateClass;
    private LatticeDefinition definition;    //Lattice Definiton, never null
    protected int lx, ly, lz;
    /**
     * Six slots, two per dimension. A slot stays null until addBoundaryHandler fills it, and reads
     * that leave the lattice on that side need a handler there.
     */
    protected BoundaryHandler[] boundaryHandler= new BoundaryHandler[6];

    // Operations
     public Lattice(Class stateClass, LatticeDefinition definition) throws CAException {
         this.stateClass=stateClass;
         this.definition=definition;
         lx=definition.getX();
         ly=definition.getY();
         lz=definition.getZ();
     }


    /**
     * Store the boundary handler
     */
    public final void addBoundaryHandler(BoundaryHandler bh) {
      // Index 2*(dimension-1), plus 1 for the true side. For example, dimension 2 with true gives
      // 3, and dimension 1 with false gives 0. A later handler for the same side replaces the
      // earlier one.
      int index = 2*(bh.getDimension()-1) + (bh.getDirection() ? 1 : 0);
      boundaryHandler[index] = bh;
    }

    /**
     * Returns the BoundaryHandler if available; null if not.
     */
    public BoundaryHandler getBoundaryHandler(int dimension, boolean side) {
      // This uses the same mapping as addBoundaryHandler, so a handler is found under the side it
      // was added for. Dimensions outside 1..3 fall outside the array.
      int index = 2*(dimension-1) + (side ? 1 : 0);
      return boundaryHandler[index];
    }

    /**
     * Returns the Dimensionality
     */
    public abstract int getDimension();

    protected Class getStateClass() {
        return stateClass;
    }
    public final int getX() {
        return lx;
    }
    public final int getY() {
        return ly;
    }
    public final int getZ() {
        return lz;
    }

    protected final LatticeDefinition getDefinition() {
        return definition;
    }

    /**
     * Returns the State in getDimension() direction
     */
    public abstract State getState(int x);
    /**
     * Returns the State in getDimension() direction
     */
    public abstract State getState(int x, int y);
    /**
     * Returns the State in getDimension() direction
     */
    public abstract State getState(int x, int y, int z);

    /**
     * Returns the oldState
     */
    public abstract State getOldState(int x, int y, int z);

    /**
     * Loops through all cells and makes them call their states backup method.
     */
    protected abstract void backup();

    /**
     * Loops through all cells and makes them call their cellAutomatons
     * transition method.
     */
    protected abstract void transition();


    /**
     * Loops through all cells and makes them call their cellAutomatons
     * reversetransition method.
     */
    protected abstract void reversetransition();

    /**
     * Make sure that all cells window has finished reading my border STATES.
     * This is particularly of interest if an unsynchronized asynchronous update
     * method is implemented (BlockCA).
     */
    protected void waitForReadyForBackup(int count) {
        // Null slots are skipped, so sides without a handler do not block the wait.
        for(int i=0; i<boundaryHandler.length; i++)
            if(boundaryHandler[i] != null) {
                boundaryHandler[i].readyForBackup(count);
            }
    }

    /**
     * Make sure that all cells windows have finished reading my border STATES.
     * This is particularly of interest if an unsynchronized asynchronous update
     * method is implemented (BlockCA).
     */
    protected void waitForReadyForTransition(int count) {
        for(int i=0; i<boundaryHandler.length; i++)
            if(boundaryHandler[i] != null) {
                boundaryHandler[i].readyForTransition(count);
            }
    }




    public abstract void defineNeighborsArbitrary(int[][] neighbor);

    /**
      * Sets the neighborhood to neigh and, if radius>0, the neighborhood radius to radius.  */
    public final void setNeighborhood(int neigh, int radius) {
        // A radius of 0 or less keeps the radius already in the definition.
        definition.setNeighborhood(neigh);
        if (radius>0)
            definition.setNeighborhoodRadius(radius);
    }



    /**
     * Loops through all cells and makes them call their cell
     * automatons initialize method.
     */
    protected abstract void reset() throws CAException;

    protected void beginBlock() {
    }

    protected void endBlock() {
        // analyze runs after every block, as it does after initialization.
        callAnalyze();
    }

    /**
     * Calls the stateClasses static method
     * "public static void initialize(Lattice lattice, int initOption)"
     * if defined, otherwise the method
     * "initialize(Lattice lattice)".
     */
    protected void callInitialize() {
        Class[] paramTypes = { Lattice.class, Integer.TYPE};
        Object[] args = { this, new Integer(definition.getInitOption())};

        try {
            // getMethod finds only public methods, inherited ones included. Comparing the result
            // with State's own declaration tells whether the state class supplies its own version.
            Method initialize1 = stateClass.getMethod("initialize", paramTypes);
            Method initialize2 = State.class.getMethod("initialize", paramTypes);

            // The two-argument form is used only when the state class overrides it and it is
            // static. Otherwise the one-argument form is tried.
            if ((initialize1 != null) &&
                !initialize1.equals(initialize2) &&
                Modifier.isStatic(initialize1.getModifiers()) ) {
                initialize1.invoke(null, args);
            } else {
                // old style initialization...
                Class[] paramTypesOLD = { Lattice.class };
                Object[] argsOLD = { this };
                initialize1 = stateClass.getMethod("initialize", paramTypesOLD);
                if(Modifier.isStatic(initialize1.getModifiers())) {
                    initialize1.invoke(null, argsOLD);
                }
                else {
                    // A non-static one-argument initialize is called on the state at (0,0,0), so
                    // all cells must already exist at this point.
                    initialize1.invoke(getState(0,0,0), argsOLD);
                }
            }
        }
        catch(InvocationTargetException e1) {
            // Failures are printed and not rethrown, so reset returns normally and analyze still
            // runs.
            System.err.println(e1.getTargetException());
            e1.printStackTrace();
        }
        catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
        callAnalyze();
    }


    /**
     * Calls the stateClasses static method
     * "public static void analyze(Lattice lattice)"
     * if defined.
     */
    protected void callAnalyze() {
        Class[] paramTypes = { Lattice.class};
        Object[] args = { this };

        try {
            Method analyze = stateClass.getMethod("analyze", paramTypes);

            // Only a public static analyze(Lattice) is called; an instance method of that name is
            // ignored.
            if (analyze != null && Modifier.isStatic(analyze.getModifiers()) ) {
                analyze.invoke(null, args);
            }
        }
        catch(InvocationTargetException e1) {
            System.err.println(e1.getTargetException());
            e1.printStackTrace();
        }
        catch (IllegalAccessException e) {
            System.err.println(e);
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            // that is okay, the method is optional
        }
    }

    protected void finish() {
        // nothing to do here
    }
}
