package de.mideno.cs.sc.cdl;

import java.util.Enumeration;

/**
 * The neighbour components a rule reads, packed into one table word (a long). A table entry is a
 * value of that word; its index counts the used entries (every component within its number of
 * states) in mixed radix.
 */
public interface NeighborTable {

	/** Registers a component the rule reads; only before finish. */
	void put(NeighborComponent c);

	/** The registered component equal to c (same offset and symbol), or null. */
	NeighborComponent get(NeighborComponent c);

	/** Assigns the bit positions and the neighbour numbers; later calls do nothing. */
	void finish();

	/**
	 * The width of a table word; the entries are the values below 2 to this power.
	 */
	int getTotalBits();

	/** The number of neighbours (offsets), the centre included. */
	int getTotalNeighbors();

	/** The number of the neighbour at offset (x,y,z). */
	int stateNumber(int x, int y, int z);

	/** The offset of neighbour number stateNumber (dimension entries), or null. */
	int[] getPosition(int stateNumber);

	/**
	 * The stored value of each cell component of neighbour neighborStateNumber in the entry
	 * config, -1 for a component the rule does not read there; null if the neighbour is unused.
	 */
	long[] getNeighborComponents(long config, int neighborStateNumber);

	/**
	 * Equivalent to getIndex(config) >= 0.
	 */
	boolean isUsed(long config);

	/** The index of the entry config, -1 if it is not used. */
	long getIndex(long config);

	/** An iterator over the used entries. */
	LongIterator getEntryIterator();

	/** The NeighborComponents. */
	Enumeration elements();

	/**
	 * The centre-cell components whose table slot equals their place in the cell.
	 */
	long getCellMask();

	/**
	 * getCellMask() plus the bits of the global variables.
	 */
	long getCellGlobalMask();
}
