package de.mideno.cs.sc.casim;

 /**
 * <p>This abstract class is the basic container for 2-dimensional cellular
 * automata cells and it manages the access to these cells and their
 * boundaries.</p>
 *
 * <p>The following picture gives an overview of subclass hierarchy:</p>
 *
 * <PRE>
 *         +------- Lattice -------+
 *        1D                     (2D)
 *                               2D
 *      Triangular             Square
 * </PRE>
 */
public abstract class Lattice2D extends CALattice {

    // Attributes

    /**
     * the matrix of states (i.e. the "grid")
     *
     * Addresses should be normalized [0, mx-1] [0, my-1].
     */
  protected Cell[][] cells;
  protected boolean backingUp = false;
  protected boolean transitioning = false;

  // Operations

  /**
   * Constructor: Initializes attributes, states, lx and ly
   *
   * @param state2Class the class of the states in this lattice.
   */
  public Lattice2D(Class state2Class,LatticeDefinition lp) throws CAException {
    super(state2Class, lp);
    // The array is sized once from lx and ly; reset fills it.
    cells = new Cell[lx][ly];
  }


  /**
   * Returns the Dimensionality
   */
  public final int getDimension() {
    return 2;
  }

  /**
   * Called in state class change and size change (i.e. numberOfStates).
   * Reinitializes the cells.
   */
  protected void reset() throws CAException {
    neighborhoodIndexes=null;
    // Any nonzero cache setting creates caching CellNC cells everywhere first.
    if (getDefinition().getCacheNeighborhood()!=LatticeDefinition.CACHE_OFF) {
      for (int x=0; x<lx; x++)
        for (int y=0; y<ly; y++)
          cells[x][y] = new CellNC(this, this.getStateClass(), x, y, 0);
    } else {
      for (int x=0; x<lx; x++)
        for (int y=0; y<ly; y++)
          cells[x][y] = new Cell(this, this.getStateClass(), x, y, 0);
    }
    // Setting 1 turns the whole outer ring into plain Cells; corner cells are replaced twice.
    if (getDefinition().getCacheNeighborhood()==LatticeDefinition.CACHE_INNER) {
      // border cells use plain, non-caching cells
      for (int x=0; x<lx; x++) {
        cells[x][0]         = new Cell(this, this.getStateClass(), x,0, 0);
        cells[x][ly-1]      = new Cell(this, this.getStateClass(), x, ly-1, 0);
      }
      for (int y=0; y<ly; y++) {
        cells[0][y]         = new Cell(this, this.getStateClass(), 0,y, 0);
        cells[lx-1][y]      = new Cell(this, this.getStateClass(), lx-1, y, 0);
      }
    }
    callInitialize();
  }

  /**
   * One-dimensional access is not allowed in a 2-dimensional lattice.
   */
  public State getState(int x) {
    throw new IllegalAccessDimension(1, 2);
  }
  /**
   * Returns the State in getDimension() direction
   */
  public State getState(int x, int y) {
    if (transitioning) {
      // a getState() during transition may hit a cell that is already
      // in the next generation
      Console.err.println("--internal error: getState during transition --");
      return getOldState(x, y, 0); // maybe not safest -- return in any case something
    }

    // x is checked before y, so at a corner outside in both, e.g. (-1,-1), the x-side handler
    // answers while y is still out of range.
    if(x < 0)
      return boundaryHandler[0].getOutsideState(-x, y);
    if(x >= lx)
      return boundaryHandler[1].getOutsideState(x+1-lx, y);
    if(y < 0)
      return boundaryHandler[2].getOutsideState(x, -y);
    if(y >= ly)
      return boundaryHandler[3].getOutsideState(x, y+1-ly);
    return cells[x][y].getState();
  }

  /**
   * Returns the State in getDimension() direction
   */
  public State getState(int x, int y, int z) {
    if (transitioning) {
      Console.err.println("--internal error: getState during transition --");
      return getOldState(x,y,z); //similar to 2D case
    }

    if(z == 0)
      return getState(x,y);
    throw new IllegalAccessDimension(3, 2);
  }

  /**
   * Returns the oldState
   */
  public State getOldState(int x, int y, int z) {
    // This is only a warning; the read goes on and may see cells that are already backed up next
    // to ones that are not.
    if (backingUp) {
      Console.err.println("---Internal error: getOldState during backup ---");
    }
    if(x < 0)
      return boundaryHandler[0].getOutsideState(-x, y);
    if(x >= lx)
      return boundaryHandler[1].getOutsideState(x+1-lx, y);
    if(y < 0)
      return boundaryHandler[2].getOutsideState(x, -y);
    if(y >= ly)
      return boundaryHandler[3].getOutsideState(x, y+1-ly);
    return  cells[x][y].getOldState();
  }



  protected State getNeighborRelative(Cell cell, int dx, int dy, int dz) {
    return getOldState(cell.x + dx, cell.y + dy, 0);
  }

  protected  State[] getNeighborsArbitrary( Cell cell) {
    State ret[] = new State[ neighborhoodIndexes.length];
    for (int k=0; k<ret.length; k++)
      ret[k]   = getOldState( cell.x + neighborhoodIndexes[k][0], cell.y + neighborhoodIndexes[k][1] , 0);
    return ret;
  }

  /**
   * Loops through all cells and makes them call their states backup method.
   */
  protected void backup() {
    // Cells calling getOldState while this flag is set only produce the warning.
    backingUp = true;
     for(int x=0; x<lx; x++)
       for(int y=0; y<ly; y++) {
         cells[x][y].backup();
       }
      backingUp =false;
  }

  /**
   * Loops through all cells and makes them call their cellAutomatons
   * transition method.
   */
  public void transition() {
    // While the flag is set, getState answers from old states. If a cell throws, the flag stays
    // set and later reads keep taking that path.
    transitioning = true;
     for(int x=0; x<lx; x++)
       for(int y=0; y<ly; y++)
         cells[x][y].transition();
    transitioning = false;
  }

    /**
     * Dumps the Values of all Cell's States
     */
    public String toString() {
      String o = "";
        // Rows are printed from the highest y down, so y grows upwards in the dump; each cell is
        // followed by ";".
        for(int y=ly-1; y>=0; y--) {
            for(int x=0; x<lx; x++)
                o=o+cells[x][y].toString()+";";
            o=o+"\n";
        }
        return o;
    }

    protected void setIs(int x,int y) {
    }

}
