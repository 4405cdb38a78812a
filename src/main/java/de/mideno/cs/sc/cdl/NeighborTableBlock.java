package de.mideno.cs.sc.cdl;

/**
 * The neighbour table of a block of two cells, the cell at the origin and the one at offset: every
 * component the rule reads at (x,y,z) is read by the second cell at (x,y,z)+offset too.
 */
public class NeighborTableBlock extends NeighborTableImpl {

	int[] offset;

	public NeighborTableBlock(SymbolTable st, int[] offset) {
		super(st);
		this.offset = offset;
	}

	public void put(NeighborComponent c) {
		super.put(c);
		// Globals have no position, so only cell components get a shifted copy. offset needs three
		// entries even for 1-D.
		if (!c.global)
			super.put(new NeighborComponent(c.x + offset[0], c.y + offset[1], c.z + offset[2],
				c.symbol, false));
	}

	/** The number of the neighbour at (x,y,z), or -1 if the block does not read that cell. */
	public int stateNumber(int x, int y, int z) {
		if (!finished)
			finish();
		// A linear scan replaces the inherited lookup, so an offset the block does not read gives
		// -1 rather than an exception.
		for (java.util.Enumeration e = elements(); e.hasMoreElements();) {
			NeighborComponent c = (NeighborComponent)e.nextElement();
			if (!c.global && c.x == x && c.y == y && c.z == z)
				return c.stateNumber;
		}
		return -1;
	}
}
