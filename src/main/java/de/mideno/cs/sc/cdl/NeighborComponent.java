package de.mideno.cs.sc.cdl;

/**
 * One component of one neighbour that a rule reads, e.g. *[-1].s, or a global variable. The
 * neighbour table assigns its place in the table word: it occupies bits bits at bitTable there,
 * and bits at bitInput in its own cell (mask is the cell-position mask, shift the distance from
 * the table position to the cell position). The stored value is the value plus rangeOffset.
 */
public class NeighborComponent {

	/** the offset of the neighbour (0 for a global) */
	int x, y, z;

	/** the component (a ComponentSymbol), or the global variable */
	Symbol symbol;

	boolean global;

	long mask;
	/**
	 * shift is bitTable minus bitInput and may be negative. For example, a component at cell bit 4
	 * placed at table bit 1 has shift -3, which a left shift undoes.
	 */
	int bits, shift, bitInput, bitTable;
	int rangeOffset;

	/** the number of values the component can take */
	int numberOfStates;

	/** the product of the numbers of states of the components placed before this one */
	long partialProduct;

	/** the number of the neighbour this component belongs to, -1 until assigned */
	int stateNumber = -1;

	public NeighborComponent(int x, int y, int z, Symbol symbol, boolean global) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.symbol = symbol;
		// A global never gets a state number, so its stateNumber stays -1.
		this.global = global;
	}

	/**
	 * The key of the component at offset (x,y,z) with symbol s, equal to toString() of such a
	 * component.
	 */
	static String hashString(int x, int y, int z, Symbol s) {
		// The kind suffix keeps a global apart from a component of the same name at offset 0.
		return "*[" + x + "," + y + "," + z + "]." + s.getName()
			+ (s.getKind() == Symbol.COMPONENT ? "" : " (" + Symbol.kindStrings[s.getKind()] + ")");
	}

	public String toString() {
		return hashString(x, y, z, symbol);
	}
}
