package de.mideno.cs.sc.cdl;

/**
 * Iterates over a set of long values, e.g. the used entries of a neighbour table or the states of
 * a cell (see {@link NeighborTable#getEntryIterator()}, {@link CellSize#getStateIterator()}).
 */
public interface LongIterator {

	/** The number of values the iteration delivers, or -1 if it is unbounded. */
	long getTotal();

	boolean hasNext();

	/**
	 * Returns the current value and moves on; call it only while hasNext() is true.
	 */
	long next();

	/** Starts the iteration again from its first value. */
	void reset();
}
