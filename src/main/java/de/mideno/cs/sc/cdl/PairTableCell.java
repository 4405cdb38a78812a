package de.mideno.cs.sc.cdl;

import de.mideno.cs.sc.casim.CAException;

/**
 * A TableCell for a block of two cells, the one at the origin and the one at offset (see
 * NeighborTableBlock): the rule runs for both, and toInt gives the pair's code (PairCellSize).
 */
public class PairTableCell extends TableCell {

	public PairTableCell(NeighborTable nt, Class caClass, int[] offset) throws CAException {
		// Row 0 is the origin, row 1 the offset; only the first three entries of offset are read
		// and copied.
		super(nt, caClass, new int[][] { { 0, 0, 0 }, { offset[0], offset[1], offset[2] } });
	}
}
