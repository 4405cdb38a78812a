/*
 * Holds a three-dimensional array of cells and answers state queries for it. Coordinates outside
 * the box go to one of six boundary handlers, chosen by face. Backup and transition each visit
 * every cell, and while transition runs getState answers with old states. The neighbor getters
 * write the requested type and radius into the lattice definition before sizing their arrays via
 * getNrOfNeighbors. Reset rebuilds every cell, choosing the cell class from the cache setting, and
 * only then calls callInitialize.
 */
package de.mideno.cs.sc.casim;

/**
 * Three-dimensional lattice.
 */

public class Lattice3D extends CALattice {


    private Cell [][][] cells;

    private boolean backingUp = false;
    private boolean transitioning = false;
    
  public Lattice3D(Class cellStateClass, LatticeDefinition ldef) throws CAException {
	    super(cellStateClass, ldef);

    // Sized from the extents lx, ly and lz held by the superclass; the array slots are filled by
    // reset.
    cells = new Cell[lx][ly][lz];
  }
  
  
  public int getDimension() {
      return 3;
  }
  
  
    
  protected void reset() throws CAException{
    neighborhoodIndexes = null;
    
    // Here we create all cells.
    if (getDefinition().getCacheNeighborhood() != LatticeDefinition.CACHE_OFF) {
      // Any cache setting other than CACHE_OFF creates CellNC cells; CACHE_OFF creates plain Cell
      // objects.
      for (int i = 0; i < lx; i++) {
    	for (int j = 0; j < ly; j++) {
          for (int k = 0; k < lz; k++) {
            cells[i][j][k] = new CellNC(this, getStateClass(), i, j, k);
          }
        }
      }
    } else {
      for (int i = 0; i < lx; i++) {
    	for (int j = 0; j < ly; j++) {
          for (int k = 0; k < lz; k++) {
            cells[i][j][k] = new Cell(this, getStateClass(), i, j, k);
          }
        }
      }
    }
    // With CACHE_INNER the face cells built above are overwritten, so only interior cells keep the
    // CellNC type.
    if (getDefinition().getCacheNeighborhood() == LatticeDefinition.CACHE_INNER) {
      // The cells on the six faces of the lattice are plain cells.
      for (int i = 0; i < lx; i++) {
    	for (int j = 0; j < ly; j++) {
	      cells[i][j][0] = new Cell(this, getStateClass(), i, j, 0);
	      cells[i][j][lz - 1] = new Cell(this, getStateClass(), i, j, lz - 1);
    	}
      }
      for (int i = 0; i < lx; i++) {
        for (int j = 0; j < lz; j++) {
	      cells[i][0][j] = new Cell(this, getStateClass(), i, 0, j);
	      cells[i][ly - 1][j] = new Cell(this, getStateClass(), i, ly - 1, j);
	    }
      }
      for (int i = 0; i < ly; i++) {
        for (int j = 0; j < lz; j++) {
	      cells[0][i][j] = new Cell(this, getStateClass(), 0, i, j);
	      cells[lx - 1][i][j] = new Cell(this, getStateClass(), lx - 1, i, j);
	    }
      }
     
    }


    callInitialize();
  }



  public State getState(int x) {
    throw new IllegalAccessDimension(1, 3); 
  }

  public State getState(int x, int y) {
    throw new IllegalAccessDimension(2, 3); 
  }

  public State getState(int x, int y, int z) {

    // During transition, queries are redirected to getOldState, so every read in that sweep sees
    // the backed-up generation.
    if (transitioning) {
    	return getOldState(x, y, z);
    }
    // Boundary handlers: 0/1 x min/max, 2/3 y min/max, 4/5 z min/max.
    if (x < 0) {

    	// Offsets passed to the handlers count from 1 beyond the face: x = -1 gives 1, and x = lx
    	// gives lx + 1 - lx = 1.
    	return boundaryHandler[0].getOutsideState(-x, y, z);
    }
    if (x >= lx) {

    	return boundaryHandler[1].getOutsideState(x + 1 - lx, y, z);

    }
    if (y < 0) {

    	return boundaryHandler[2].getOutsideState(x, -y, z);
    }
    if (y >= ly) {

    	return boundaryHandler[3].getOutsideState(x, y + 1 - ly, z);

    }

    if (z < 0) {

    	return boundaryHandler[4].getOutsideState(x, y, -z);
    }
    if (z >= lz) {

    	return boundaryHandler[5].getOutsideState(x, y, z + 1 - lz);

    }
    return cells[x][y][z].getState();

  }

  protected void setIs(int x, int y, int z) {
    ;
  }


  /**
   * Uses the same face dispatch as getState but without the transitioning check, and returns each
   * cell's backed-up state inside the box.
   */
  public State getOldState(int x, int y, int z) {


    if (x < 0) {
    	return boundaryHandler[0].getOutsideState(-x, y, z);
    }
    if (x >= lx) {
    	return boundaryHandler[1].getOutsideState(x + 1 - lx, y, z);

    }
    if (y < 0) {
    	return boundaryHandler[2].getOutsideState(x, -y, z);
    }
    if (y >= ly) {
    	return boundaryHandler[3].getOutsideState(x, y + 1 - ly, z);

    }
    if (z < 0) {
    	return boundaryHandler[4].getOutsideState(x, y, -z);
    }
    if (z >= lz) {
    	return boundaryHandler[5].getOutsideState(x, y, z + 1 - lz);
    }
    return cells[x][y][z].getOldState();
  }

  protected void backup() {
    backingUp = true;
    for (int i = 0; i < lx; i++) {
      for (int j = 0; j < ly; j++) {
        for (int k = 0; k < lz; k++) {
          cells[i][j][k].backup();
        }
      }
    }
    backingUp = false;
  }

  protected void transition() {
    // The flag is cleared only after the last cell, so getState redirects for the whole sweep.
    transitioning = true;
    for (int i = 0; i < lx; i++) {
      for (int j = 0; j < ly; j++) {
        for (int k = 0; k < lz; k++) {
          cells[i][j][k].transition();
        }
      }
    }
    transitioning = false;
  }
  
      /** Number of neighbors.
   * 
   * @return number of neighbors including the cell itself
   */
  protected int getNrOfNeighbors() {
    int d = getDefinition().getNeighborhoodRadius();
    // 2: Moore, 1: von Neumann.
    if (getDefinition().getNeighborhood() == LatticeDefinition.MOORE) {
      // Moore counts the full cube, (2d+1)^3 = 8d^3 + 12d^2 + 6d + 1; d = 1 gives 27.
      return 	(8 * d * d + 12 * d + 6)*d + 1;
    } else
	if (getDefinition().getNeighborhood() == LatticeDefinition.VON_NEUMANN) {
            // Octahedral count of |dx|+|dy|+|dz| <= d. Here 4d^3 + 8d is divisible by 3 for every
            // integer d, so the division is exact: d = 1 gives 4 + 2 + 1 = 7, and d = 2 gives 16 +
            // 8 + 1 = 25.
            return 	(4 * d * d * d + 8 * d)/3 + 2 * d * d + 1;
        } else
    if (getDefinition().isNeighborhoodArbitrary()) {
      return  neighborhoodIndexes.length;
    } else {
      throw new RuntimeException("unknown neighborhood");
    }
  }
  
  /** The rule. Gets the states of all neighbors, including self.
   */
  protected State [] getNeighborsMoore(Cell cell, int d) {
    int k = 0;
    // The definition must hold MOORE and d before getNrOfNeighbors sizes the array. The self state
    // sits at index 0, and the loop skips it.
    if (getDefinition().getNeighborhood() != LatticeDefinition.MOORE || getDefinition().getNeighborhoodRadius() != d) {
      getDefinition().setNeighborhood(LatticeDefinition.MOORE);
      getDefinition().setNeighborhoodRadius(d);
    }
    int x = cell.x;
    int y = cell.y;
    int z = cell.z;
    State [] ret = new State[getNrOfNeighbors()];
    ret[k++] = getOldState(x, y, z);
    for (int i = x - d; i <= x + d; i++) {
      for (int j = y - d; j <= y + d; j++) {
        for (int l = z -d; l <= z + d; l++) {
    	if (!(i == x && j == y && l == z)) {
    		ret[k++] = getOldState(i, j, l);
    	}
      }
    }
    }
    return ret;
  }
  
  /** The rule. Gets the states of all neighbors, including self.
   */
  protected State [] getNeighborsvonNeumann(Cell cell, int d) {
      int k = 0;
      if (getDefinition().getNeighborhood() != LatticeDefinition.VON_NEUMANN || getDefinition().getNeighborhoodRadius() != d) {
          getDefinition().setNeighborhood(LatticeDefinition.VON_NEUMANN);
          getDefinition().setNeighborhoodRadius(d);
      }
      int x = cell.x;
      int y = cell.y;
      int z = cell.z;
      State [] ret = new State[getNrOfNeighbors()];

      ret[k++] = getOldState(x, y, z);
      for (int i = x - d; i <= x + d; i++) {
    	  // This is the budget left for y once |x - i| is spent, and dxy below is what remains for
    	  // z. Together the loops trace the diamond |dx|+|dy|+|dz| <= d.
    	  int dx = Math.abs(d - Math.abs(x-i));
    	  for (int j = y - dx; j <= y + dx; j++) {
    		  int dxy = Math.abs(d - Math.abs(y - j) -Math.abs(x-i));
    		  for (int l = z - dxy; l <= z +dxy; l++) {
            	if (!(i == x && j == y && l == z)) {
    			  ret[k++] = getOldState(i, j, l);
    			}
    		  }
    	  }
      }
      return ret;
  }

  /** The rule. Gets the states of all neighbors, including self.
   */
  protected State [] getNeighborsMoore(Cell cell) {
    return getNeighborsMoore(cell, 1);
  }

  /** The rule. Gets the states of all neighbors, including self.
   */
  protected State [] getNeighborsvonNeumann(Cell cell) {
      int k = 0;
      int x = cell.x;
      int y = cell.y;
      int z = cell.z;
      // Self, then ±x, ±y, ±z: the 7 states of radius 1, whatever the definition.
      State [] ret = new State[7];
      ret[k++] = getOldState(x, y, z);
      ret[k++] = getOldState(x + 1, y, z);
      ret[k++] = getOldState(x - 1, y, z);
      ret[k++] = getOldState(x, y + 1, z);
      ret[k++] = getOldState(x, y - 1, z);
      ret[k++] = getOldState(x, y, z + 1);
      ret[k++] = getOldState(x, y, z - 1);
      return ret;
  }


  /**
   * The offsets are added without bounds checks, and getOldState routes out-of-range results to
   * the boundary handlers.
   */
  protected State getNeighborRelative(Cell cell, int dx, int dy, int dz) {
    return getOldState(cell.x + dx, cell.y + dy, cell.z + dz);
  }

  // For arbitrary neigborhoods.
  protected State [] getNeighborsArbitrary(Cell cell) {
      // When the definition is set to arbitrary, the length is the number of offset triples, so
      // entry k reads the cell displaced by neighborhoodIndexes[k].
      State [] ret = new State[getNrOfNeighbors()];
      int nx;
      int ny;
      int nz;


      for (int k = 0; k < ret.length; k++) {
    	  nx = cell.x + neighborhoodIndexes[k][0];
    	  ny = cell.y + neighborhoodIndexes[k][1];
    	  nz = cell.z + neighborhoodIndexes[k][2];
          ret[k] = getOldState(nx, ny, nz);
      }
      return ret;
    }



}
