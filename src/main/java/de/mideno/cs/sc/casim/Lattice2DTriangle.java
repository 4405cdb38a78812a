package de.mideno.cs.sc.casim;

/** Neighborhoods in 2D organized in triangles.
 *  The parity of x+y gives the orientation
 *  of a cell.
 *
 */
public final class Lattice2DTriangle extends Lattice2D {
  
  public Lattice2DTriangle(Class cellStateClass, LatticeDefinition ldef) throws CAException{
  	super(cellStateClass, ldef);
  }
  
  /**
   * Moore and von Neumann read the same cells on this lattice.
   */
  protected State [] getNeighborsMoore(Cell c, int r) {
	  return getNeighborsvonNeumann(c, r);
  }
  
  protected int getNrOfNeighbors() {


 	  
	  int d = getDefinition().getNeighborhoodRadius();
	  if (getDefinition().getNeighborhood() == LatticeDefinition.MOORE) {
		  // d * d + d is always even, so the division is exact. Example: d = 1 gives 4, d = 2
		  // gives 10, d = 3 gives 19.
		  return 	3* (d * d + d)/2 + 1;
	  } 
	  if (getDefinition().getNeighborhood() == LatticeDefinition.VON_NEUMANN) {
		  return 	3* (d * d + d)/2 + 1;
	  }
	  
 	  if (getDefinition().isNeighborhoodArbitrary()) {
		  return  neighborhoodIndexes.length;
	  } else {
		  throw new RuntimeException("unknown neighborhood");
      }
  }
  
  
  /** The rule. Gets the states of all neighbors, including self.
   */
  protected State [] getNeighborsvonNeumann(Cell cell, int radius) {
	  // Must be stored before getNrOfNeighbors() sizes the array.
	  if (getDefinition().getNeighborhoodRadius() != radius) {
		  getDefinition().setNeighborhoodRadius(radius);
	  }
	  // For radius = 1 simpler.
	  if (radius == 1) {
		  return getNeighborsvonNeumann(cell);
	  }
	  
	  State [] ret = new State[getNrOfNeighbors()];
	  // s is the number of cells in the neighborhood without the cell itself.
	  int s = 3 * (radius * radius + radius)/2;
	  int k = 0;
	  int x0 = cell.x;
	  int y0 = cell.y;

	  int halfWidth;
	  int ymax;
	  // For odd radius, two rows of the maximal length,
	  // for even radius only one. Therefore some
	  // rows have to be incremented with 2.
	  int ylong1 = (radius + 1)/2;
	  int ylong2;
	  int ylong3;
	  int yss;
	  boolean even = ((radius & 1) == 0);
	  // Cells with even x + y.
	  if (((x0+y0 & 1) == 0)) {
		  if (even) {
			  ylong2 = y0 - ylong1;
			  ymax = y0 + ylong1;
			  yss = ymax;
		  } else {
			  ylong2 = y0 - ylong1;
			  ymax   = y0 + ylong1 - 1;
			  yss = ylong2;
		  }
	  } else {
		  if (even) {
			  ylong2 = y0 - ylong1;
			  ymax    = y0 + ylong1;
			  yss = ylong2;		  
		  } else {
			  ylong2 = y0 - ylong1 + 1;
			  ymax   = y0 + ylong1;
			  yss = ymax;
		  }
	  }

	  ret[k++] = getOldState(x0, y0, 0);

	  for (int y = ylong2; y <= ymax ; y++) {      
		  // Half width of row y.
		  halfWidth = radius - Math.abs(y0 - y);

			  // Example: radius 2 with even x0 + y0 reads rows y0 - 1, y0 and y0 + 1 as 3 + 4 + 2
			  // cells plus self, which is 10.
			  for (int x = x0 - halfWidth; x <= x0 + halfWidth; x += ((y == yss) ? 2 : 1)) {
				  if (!(x == x0 && y == y0)) {
					  ret[k++] = getOldState(x, y, 0);
				  }
			  }
	  }

	  return ret;
  }

  /** The rule. Gets the states of all neighbors, including self.
   */
  protected State [] getNeighborsMoore(Cell cell) {

	  return getNeighborsvonNeumann(cell);
  }


  /** Gets the old states of all neighbors within radius 1,
   *  including self.
   */
  protected State [] getNeighborsvonNeumann(Cell cell) {
	  int k = 0;
	  int x = cell.x;
	  int y = cell.y;
	  int s = x+y;
	  // Makes getNrOfNeighbors() return 4 for this array.
	  if (getDefinition().getNeighborhoodRadius() != 1) {
		  getDefinition().setNeighborhoodRadius(1);
	  }
	  State [] ret = new State[getNrOfNeighbors()];
	  ret[k++] = getOldState(x, y, 0);

	  // The sum may be negative, and s % 2 is then -1, so the test is != 0 rather than == 1.
	  if (s%2 != 0) {
		  // Wenn die Summe ungerade war
		  ret[k++] = getOldState(x - 1, y, 0);
		  ret[k++] = getOldState(x + 1, y, 0);
		  ret[k++] = getOldState(x, y + 1, 0);		
	  }
	  else {
		  ret[k++] = getOldState(x - 1, y, 0);
		  ret[k++] = getOldState(x + 1, y, 0);
		  ret[k++] = getOldState(x, y - 1, 0);
	  }
	  return ret;
  }
  
}
