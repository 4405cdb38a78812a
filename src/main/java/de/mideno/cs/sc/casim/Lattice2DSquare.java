/*
 * Supplies neighbor states for a square grid. Each getter first writes the requested neighborhood
 * type and radius into the lattice definition. It then sizes its result with getNrOfNeighbors,
 * which reads that same definition, and fills it from getOldState, so rules see the previous
 * generation. The radius-1 cells come first in a fixed order, followed by the wider cells in
 * column-by-column scan order.
 */
package de.mideno.cs.sc.casim;

public class Lattice2DSquare extends Lattice2D {


  public Lattice2DSquare(Class cellStateClass, LatticeDefinition ldef) throws CAException {


	  super(cellStateClass, ldef);
  }
  
  /** Number of neighbors.
   *
   * @return number of neighbors including the cell itself
   */
  protected int getNrOfNeighbors() {
	  // Moore counts the full (2d+1) by (2d+1) square, e.g. d = 2 gives 4*6+1 = 25. Von Neumann
	  // counts the cells with |dx|+|dy| <= d, e.g. d = 2 gives 2*2*3+1 = 13. An arbitrary
	  // neighborhood without an index table yields 0.
	  int d = getDefinition().getNeighborhoodRadius();
	  
	  
	  // 2: Moore, 1: von Neumann.
	  if (getDefinition().getNeighborhood() == LatticeDefinition.MOORE) {
		  return 	4 * (d * d + d) + 1;
	  } else  if (getDefinition().getNeighborhood() == LatticeDefinition.VON_NEUMANN) {
		  return 	2 * d * (d + 1) + 1;
	  } else      if (getDefinition().isNeighborhoodArbitrary()) {
		  if (neighborhoodIndexes != null) {
			  return  neighborhoodIndexes.length;
		  } else {
			  return 0;
		  }
	  } else {
		  throw new RuntimeException("unknown neighborhood");
	  }
	  
  }
  
  /** The rule. Gets the states of all neighbors, including self.
   */
  protected final State [] getNeighborsMoore(Cell cell, int d) {
	  // The definition must hold MOORE and d before getNrOfNeighbors runs, since the array length
	  // is read from it.
	  if (getDefinition().getNeighborhood() != LatticeDefinition.MOORE || getDefinition().getNeighborhoodRadius() != d) {
		  getDefinition().setNeighborhood(LatticeDefinition.MOORE);
		  getDefinition().setNeighborhoodRadius(d);
	  }
	  int len = getNrOfNeighbors();
	  State [] ret = new State[len];
	  int x = cell.x;
	  int y = cell.y;
	  int k = 0;
	  ret[k++] = getOldState(x, y, 0);
	  ret[k++] = getOldState(x - 1, y, 0);
	  ret[k++] = getOldState(x, y - 1, 0);
	  ret[k++] = getOldState(x, y + 1, 0);
	  ret[k++] = getOldState(x + 1, y, 0);
	  ret[k++] = getOldState(x - 1, y - 1, 0);
	  ret[k++] = getOldState(x + 1, y - 1, 0);
	  ret[k++] = getOldState(x + 1, y + 1, 0);
	  ret[k++] = getOldState(x - 1, y + 1, 0);
	  // Scans the whole square and skips the inner 3x3 block already filled above, so each cell is
	  // stored once.
	  if (d > 1) {
		  for (int i = x - d; i <= x + d; i++) {
			  for (int j = y - d; j <= y + d; j++) {
				  if (Math.abs(i - x) > 1 || Math.abs(j - y) > 1) {
					  ret[k++] = getOldState(i, j, 0);
				  }
			  } 
		  }
	  }
	  // A count mismatch is only reported on standard output; the array is still returned.
	  if (k != len) {
		  System.out.println("Error in get NeighborsMoore: len " + len + " a "+ k);
	  }
	  return ret;
  }
  
  

  protected final State [] getNeighborsvonNeumann(Cell cell, int d) {
	  if (getDefinition().getNeighborhood() != LatticeDefinition.VON_NEUMANN || getDefinition().getNeighborhoodRadius() != d) {
		  getDefinition().setNeighborhood(LatticeDefinition.VON_NEUMANN); 
		  getDefinition().setNeighborhoodRadius(d);
	  }
	  
	  State [] ret = new State[getNrOfNeighbors()];
	  int x = cell.x;
	  int y = cell.y;
	  int k = 0;
	  ret[k++] = getOldState(x, y, 0);
	  ret[k++] = getOldState(x - 1, y, 0);
	  ret[k++] = getOldState(x, y - 1, 0);
	  ret[k++] = getOldState(x, y + 1, 0);
	  ret[k++] = getOldState(x + 1, y, 0);
	  if (d > 1) {
		  for (int i = x - d; i <= x + d; i++) {
			  // Half-height of column i is d - |x - i|, which shrinks to 0 at the left and right
			  // tips of the diamond.
			  int dx = Math.abs(d - Math.abs(x-i));
			  for (int j = y - dx; j <= y + dx; j++) {
				  if (Math.abs(i - x) + Math.abs(j - y) > 1) {
					  ret[k++] = getOldState(i, j, 0);
				  }
			  } 
		  }
	  }
	  return ret;
  }
  
  
  
  
  final protected State [] getNeighborsvonNeumann(Cell cell) {
	  return getNeighborsvonNeumann(cell, 1);
	  
  }
  
  /** Gets the old states of all neighbors,
   *  including self.
   */
  
  final protected State [] getNeighborsMoore(Cell cell) {
	  return  getNeighborsMoore(cell, 1);
  }
  
}
