package de.mideno.cs.sc.casim;

/** Hexagonal neighborhoods in 2D.
 *  Even and odd rows are shifted against each other, so the
 *  neighbor offsets depend on the parity of the row.
 */
public final class Lattice2DHexagonal extends Lattice2D {
  

  public Lattice2DHexagonal(Class cellStateClass, LatticeDefinition ldef) throws CAException {
    super(cellStateClass, ldef);
  }
  
    /** Gets the old states of all neighbors within the Moore
     *  radius <code>r</code>, including self.
     */
    protected State [] getNeighborsMoore(Cell c, int r) {
        getDefinition().setNeighborhood(LatticeDefinition.MOORE);
        getDefinition().setNeighborhoodRadius(r);
        // neighborIndices and mooreRadius are static, so one table is shared by every instance of
        // this class. It is rebuilt only when the radius differs from the last build.
        if (r != mooreRadius || neighborIndices == null) {
        	// Create neigborhood information on the fly.
        	// If the radius did not change, the Indeces 
        	// can be used again.
        	makeMooreIndices(r);
        }
        State [] ret = new State[getNrOfNeighbors()];
        int x = c.x;
        int y = c.y;
        for (int i = 0; i < neighborIndices.length; i++) {
            // y % 2 selects the columns: an even row reads offsets from columns 0 and 1, an odd
            // row from columns 2 and 3. Row 0 of the table stays all zero, so ret[0] is the cell
            // itself.
            ret[i] = getOldState(x + neighborIndices[i][(2 * (y % 2)) + 0], y + neighborIndices[i][(2 * (y % 2)) + 1], 0);
        }
        return ret;
    }
    

  /** Number of neighbors.
   *  
   * @return number of neighbors including the cell itself
   */
  protected int getNrOfNeighbors() {
    int d = getDefinition().getNeighborhoodRadius();
    if (getDefinition().isNeighborhoodMoore()) {
    	// Example: d = 1 gives 13, d = 2 gives 37.
    	return 6 * (d * d + d) + 1;
    } else  if (getDefinition().isNeighborhoodVonNeumann()) {
    	// Example: d = 1 gives 7, d = 2 gives 19.
    	return 3 * (d * d + d) + 1;
    } else     if (getDefinition().isNeighborhoodArbitrary()) {
        return this.neighborhoodIndexes.length;
      } else {
        throw new RuntimeException("unknown neighborhood");
      }
  }


   /** Gets the old states of all neighbors within the von Neumann
     *  radius <code>d</code>, including self.
     */
    protected State [] getNeighborsvonNeumann(Cell cell, int d) 
    {
    	int k = 0;
    	int x = cell.x;
    	int y = cell.y;
    	int xmin = x;
    	int ymin = y;
    	int xmax = x;
    	int ymax = y;
    	// The radius must be stored before getNrOfNeighbors() sizes the array below.
    	getDefinition().setNeighborhood(LatticeDefinition.VON_NEUMANN);
    	if (getDefinition().getNeighborhoodRadius() != d) {
    		getDefinition().setNeighborhoodRadius(d);
    	}
    	if (d == 1) {
    		return getNeighborsvonNeumann(cell);
    	}
    	State [] ret = new State[getNrOfNeighbors()];
    	ret[k++] = getOldState(x, y, 0);

    	// Half width of the current row, shrinks every second row.
    	int w = d;
    	// Row offset i covers 2d + 1 - i cells in rows y - i and y + i. For d = 2 this reads 1 + 4
    	// + 2 * (4 + 3) = 19 states, matching getNrOfNeighbors().
    	for (int i = 0; i <= d; i++) {
    		xmin = x - w;
    		xmax = x + w;
    		ymin = y - i;
    		ymax = y + i;
    		if (i % 2 == 1) {
    			// In jeder zweiten Zeile mehr oder weniger.
    			if (y%2 == 0) {
    				xmax++;
    			} else {
    				xmin--;
    			}
    		} else {
    			w--;
    		}
    		for (int j = xmin; j <= xmax; j++) {
    			// ymin equals y only when i = 0, so this skips the cell itself, which is already
    			// in ret[0].
    			if (!(j == x && ymin == y)) 
    				ret[k++] = getOldState(j, y - i, 0);
    			// For i = 0 both rows are the centre row, which must be read only once.
    			if (i > 0 &&!(j == x && ymax == y)) {
    				ret[k++] = getOldState(j,y + i, 0);
    			}
    		}
    	}
    	return ret;
    }
    
    
    /** Gets the old states of all neighbors within Moore
     *  radius 1, including self.
     */
    protected State [] getNeighborsMoore(Cell cell) {
    	
	return getNeighborsMoore(cell, 1);
    }
    

    protected State [] getNeighborsvonNeumann(Cell cell) {
	int k = 0;
	int x = cell.x;
	int y = cell.y;
	getDefinition().setNeighborhood(LatticeDefinition.VON_NEUMANN);
	if (getDefinition().getNeighborhoodRadius() != 1) {
		getDefinition().setNeighborhoodRadius(1);
	}
	State [] ret = new State[getNrOfNeighbors()];
	ret[k++] = getOldState(x, y, 0);
	ret[k++] = getOldState(x + 1, y, 0);
	ret[k++] = getOldState(x - 1, y, 0);
	ret[k++] = getOldState(x, y + 1, 0);
	ret[k++] = getOldState(x, y - 1, 0);
	// Odd rows take their two diagonal neighbors on the left and even rows on the right, for 7
	// states in all.
	if (y%2 != 0) {
		ret[k++] = getOldState(x - 1, y - 1, 0);
		ret[k++] = getOldState(x - 1, y + 1, 0);
	}
	if (y%2 == 0) {
		ret[k++] = getOldState(x + 1, y - 1, 0);
		ret[k++] = getOldState(x + 1, y + 1, 0);
	}
	return ret;
    }
    
    
    /** Calculates teh distance between (x0, y0) and (x, y) and
     *  returns the number of these cells in the six directions.
     */
    private int [] dist(int x0, int y0,  int x, int y) {
    	int [] ret = new int[6];
    	
    	// Walks from (x, y) back to (x0, y0) and counts each step by direction in ret[0..5]. The
    	// walk first changes y by one per step until the rows agree, then changes x. Example:
    	// dist(2, 2, 3, 3) returns {0,1,0,0,0,0}.
    	while (y != y0 || x != x0) {
    		if (y - y0 > 0) {
    			// Go down and either left or right according to the parity of the
    			// line
    			if ((x - x0) > 0 || (x - x0 == 0 && y%2 == 0)) {
    				// Go down-left
    				ret[1]++;
    		    	x -= y%2;
    		    	y--;
    			} else {
    				// Go down-right.
    				ret[2]++;
    				x += 1 - y%2;
    				y--;
    			}
    		} else if (y - y0 < 0) {
    			// Go up and either left or right according to the parity of the
    			// line
    			if ((x - x0) > 0 || (x - x0 == 0 && y%2 == 0)) {
    				// Go right-up
    				ret[5]++;
    		    	x -= y%2;
    		    	y++;
    			} else {
    				// Go left-up.
    				ret[4]++;
    				x += 1 - y%2;
    				y++;
    			}
    		} else {
    			// Same y-coordinate
    			if ((x - x0) > 0) {
    				// Go right
    				ret[0]++;
    				x--;
    			} else if ((x - x0 < 0)){
    				// Go left.
    				ret[3]++;
    				x++;
    			}
    		}
    	}
    	return ret;
    }
    
    /**
     * Returns the largest count of steps taken in any one direction.
     */
    private int distMoore(int x0, int y0, int x, int y) {
    	int [] dst = dist( x0,  y0, x,  y);
    	int dx = 0;
    	for (int i = 0; i < 6; i++) {
    		dx = Math.max(dx, dst[i]);
    	}
    	return dx;
    }
    
    /**
     * Returns the total number of steps.
     */
    private int distNeumann(int x0, int y0, int x, int y) {
    	int [] dst = dist(x0, y0, x, y);
    	int dx = 0;
    	for (int i = 0; i < 6; i++) {
    		dx += dst[i];
    	}
    	return dx;
    }
   
    static int [][] neighborIndices;
    static int mooreRadius = 0;
    
    private void makeMooreIndices(int r) {
    	
    	// Who is a neighbor ?
    	int k = 1;
    	// Row 0 is skipped (k starts at 1), so at most getNrOfNeighbors() - 1 cells may qualify.
    	neighborIndices = new int[getNrOfNeighbors()][4];
    	
    	// For an evenline.
    	int x0 = 2*r;
    	int y0 = 2*r;
    	for (int x = x0 - 2*r; x <= x0 + 2*r; x++) {
    		for (int y = y0 - 2*r; y <= y0 + 2*r; y++) {
    			int dst = this.distMoore(x0, y0, x, y);
    			
    			if (dst <= r && dst != 0) {
    				neighborIndices[k][0] = x - x0;
    				neighborIndices[k][1] = y - y0;
    				k++;
    			}
    		}
    	}
    	
    	// For an oddline.
    	k = 1;
    	x0 = 2*r;
    	// This pass uses an odd reference row and fills columns 2 and 3.
    	y0 = 2*r + 1;
    	for (int x = x0 - 2*r; x <= x0 + 2*r; x++) {
    		for (int y = y0 - 2*r; y <= y0 + 2*r; y++) {
    			int dst = this.distMoore(x0, y0, x, y);
    			if (dst <= r && dst != 0) {
    				neighborIndices[k][2] = x - x0;
    				neighborIndices[k][3] = y - y0;
    				k++;
    			}
    		}
    	}
    	// The radius is recorded only after both passes, so getNeighborsMoore reuses a complete table.
    	mooreRadius = r;
    }
    
    
    /**
     * Example output: "(2 2) (3 3) {0,1,0,0,0,0}".
     */
    private String printdist(int x0, int y0,  int x, int y) {
    	int dst[] = this.dist(x0, y0, x, y);
    	return "(" + x0 +" "+ y0 +") "+ "(" + x +" "+ y +") "+ 
    			"{" +
    			dst[0] + "," +
    			dst[1] + "," +
    			dst[2] + "," +
    			dst[3] + "," +
    			dst[4] + "," +
    			dst[5] + "}";

    }
}
