package de.mideno.cs.sc.casim;

/**
 * - This concrete class is the basic container for 1-dimensional cellular automata cells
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
public class Lattice1D extends CALattice {

    // Attributes

    /**
     * the states (i.e. "the line")
     *
     * Addresses should be normalized [0, mx-1]
     */
    protected Cell[] cells = new Cell[lx];

    // Operations

    /**
     * Constructor: Initializes attributes, states and lx
     *
     * @param state1Class the class of the states in this lattice.
     */
    public Lattice1D(Class state1Class, LatticeDefinition lp) throws CAException {
        // The cells array is sized from lx only after this call returns, because field
        // initializers run after the superclass constructor sets lx.
        super(state1Class,lp);
    }

    /**
     * Returns the Dimensionality
     */
    public int getDimension() {
        return 1;
    }

    /**
     * Called in state class change and size change (i.e. numberOfStates).
     * Reinitializes the cells.
     */
    protected void reset() throws CAException {
        neighborhoodIndexes=null;
        // Any nonzero cache setting creates caching CellNC cells. Setting 1 then turns the two end
        // cells, whose neighbours lie outside, into plain Cells.
        if (getDefinition().getCacheNeighborhood()!=LatticeDefinition.CACHE_OFF) {
          for(int x=0; x<lx; x++)
            cells[x] = new CellNC(this, this.getStateClass(), x, 0, 0);
        } else {
          for(int x=0; x<lx; x++)
            cells[x] = new Cell(this, this.getStateClass(), x, 0, 0);
        }
        if (getDefinition().getCacheNeighborhood()==LatticeDefinition.CACHE_INNER) {
            // border cells use plain, non-caching cells
            cells[0]        = new Cell(this, this.getStateClass(), 0, 0, 0);
            // With lx of 1, both assignments replace the same cell.
            cells[lx-1]     = new Cell(this, this.getStateClass(), lx-1, 0, 0);
        }
        // All cells must exist before the state class initialize runs, since it may read them.
        callInitialize();
    }


    /**
     * Returns the State in getDimension() direction
     */
    public State getState(int x) {
        // Outside offsets start at 1. For example, x = -1 asks handler 0 for offset 1, and x = lx
        // asks handler 1 for offset 1.
        if(x < 0)
            return boundaryHandler[0].getOutsideState(-x);
        if(x >= lx)
            return boundaryHandler[1].getOutsideState(x+1-lx);
        return cells[x].getState();
    }

    /**
     * Returns the State in getDimension() direction
     */
    public State getState(int x, int y) {
        // A 2D access is accepted only on the line y == 0.
        if(y != 0) throw new IllegalAccessDimension(2, 1);
        return getState(x);
    }

    /**
     * Returns the State in getDimension() direction
     */
    public State getState(int x, int y, int z) {
        if(y != 0 || z!=0) throw new IllegalAccessDimension(3, 1);
        return getState(x);
    }

    /**
     * Returns the oldState
     */
    public State getOldState(int x, int y, int z) {
        if(x < 0)
            return boundaryHandler[0].getOutsideState(-x);
        if(x >= lx)
            return boundaryHandler[1].getOutsideState(x+1-lx);
        return cells[x].getOldState();
    }

    /**
     * Loops through all cells and makes them call their states backup method.
     */
    protected void backup() {
        for(int x=0; x<lx; x++)
            cells[x].backup();
    }

    /**
     * Loops through all cells and makes them call their cellAutomatons
     * transition method.
     */
    protected void transition() {
        for(int x=0; x<lx; x++)
            cells[x].transition();
    }
    protected void setIs(int x) { }

    protected int getNrOfNeighbors() {
        int r=getDefinition().getNeighborhoodRadius();
        // Moore and von Neumann both mean the cell plus r cells on each side, e.g. 5 for r = 2.
        if (getDefinition().getNeighborhood()==LatticeDefinition.MOORE)
            return 2*r+1;
        else if (getDefinition().getNeighborhood()==LatticeDefinition.VON_NEUMANN)
            return 2*r+1;
        else if (getDefinition().isNeighborhoodArbitrary())
            return  neighborhoodIndexes.length;
        else
            throw new RuntimeException("unknown neighborhood");
    }

    protected State[] getNeighborsMoore(Cell cell, int r) {
        int cr;
        int ctr=0;
        int x=cell.x;

        State ret[] = new State[2*r+1];


        // Array order is the cell itself, then left and right pairs by growing distance: x, x-1,
        // x+1, x-2, x+2.
        ret[ctr++]  = getOldState(x, 0, 0); // includes state of current cell


        // Old states are read, so neighbours already transitioned in this step do not change the
        // result.
        for(cr=1; cr<=r; cr++)  {
            // cr: current radius
            ret[ctr++]  = getOldState(x-cr, 0,0);
            ret[ctr++]  = getOldState(x+cr,0, 0);
        }
        return ret;
    }


    /**
     * In one dimension the von Neumann and Moore neighborhoods are the same set.
     */
    protected State[] getNeighborsvonNeumann(Cell cell, int r) {      return getNeighborsMoore( cell, r);    }

    protected State[] getNeighborsMoore(Cell cell) {             return getNeighborsMoore( cell, 1);   }

    protected State[] getNeighborsvonNeumann( Cell cell) { return getNeighborsMoore(cell,1);  }

    /**
     * dy and dz are ignored.
     */
    protected State getNeighborRelative(Cell cell, int dx, int dy, int dz) {
        return getOldState(cell.x + dx, 0, 0);
    }

    protected State[] getNeighborsArbitrary( Cell cell) {
        State ret[] = new State[this.getNrOfNeighbors()];
        for (int k=0; k<ret.length; k++)
            ret[k]   = getOldState( cell.x + neighborhoodIndexes[k][0], 0, 0);
        return ret;
    }
}
