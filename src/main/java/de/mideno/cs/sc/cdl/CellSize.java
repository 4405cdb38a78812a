package de.mideno.cs.sc.cdl;

/**
 * The bit layout of a cell record: component i takes getBits(i) bits at getShift(i), the first
 * component at bit 0. A component stores its value plus getOffset(i) (a range lo..hi stores
 * value-lo, so its values become 0..hi-lo), and has getStates(i) values: 2 for a boolean, the
 * number of elements of an enumeration or a range; an integer or float component has no finite
 * number of states (-1, and 32 or 64 bits). A cell code is the long with every component at its
 * place; a code is used when every component is below its number of states. The used codes are
 * numbered in mixed radix, the first component fastest, which is their ascending order.
 */
public class CellSize {

	/** the names and types of the components */
	String[] names;
	AType[] types;

	int[] bits, shift, offset, states;

	/** the product of the numbers of states of the components before component i */
	long[] partialProduct;

	int totalBits = 0;

	/** -1 if a component has no finite number of states */
	long totalStates = 1;

	/**
	 * The layout of a record type's components, or of a single value of a simple type (a global
	 * variable, for instance).
	 */
	public CellSize(AType t) {
		// A record is laid out component by component; any other type becomes a single component
		// named after the type.
		if (t instanceof RecordType) {
			Symbol[] c = ((RecordType)t).getComponents();
			names = new String[c.length];
			types = new AType[c.length];
			for (int i = 0; i < c.length; i++) {
				names[i] = c[i].getName();
				types[i] = c[i].getType();
			}
		} else {
			names = new String[] { t.getName() };
			types = new AType[] { t };
		}
		layout();
	}

	CellSize(String[] names, AType[] types) {
		this.names = names;
		this.types = types;
		layout();
	}

	private void layout() {
		int n = types.length;
		bits = new int[n];
		shift = new int[n];
		offset = new int[n];
		states = new int[n];
		partialProduct = new long[n];
		for (int i = 0; i < n; i++) {
			states[i] = countStates(types[i]);
			if (types[i] instanceof RangeType)
				offset[i] = -((RangeType)types[i]).getLower();
			// A range 3..7 has 5 states and offset -3, so it stores 0..4 in 3 bits.
			if (states[i] > 0)
				bits[i] = log2(states[i]);
			else
				bits[i] = types[i] instanceof FloatType ? 64 : 32;
			shift[i] = totalBits;
			totalBits += bits[i];
			// Taken before multiplying, so it covers only the earlier components. After an
			// infinite component it stays -1 for every later one.
			partialProduct[i] = totalStates;
			if (totalStates > 0)
				totalStates = states[i] > 0 ? totalStates * states[i] : -1;
		}
	}

	/** The number of bits that hold the values 0..n-1 (0 for n = 1). */
	public static int log2(long n) {
		int b = 0;
		// Capped at 63 so the shift never reaches 64. For n = 5 this stops at 3, because 1 << 3 =
		// 8 >= 5.
		while (b < 63 && (1L << b) < n)
			b++;
		return b;
	}

	/** A mask of the lowest bits bits. */
	public static long createMask(int bits) {
		// Java uses a long shift count modulo 64, so 1L << 64 would be 1 and give a mask of 0; 64
		// bits is handled apart.
		return bits >= 64 ? -1L : (1L << bits) - 1;
	}

	/** The number of values of the symbol's type. */
	public static int countStates(Symbol s) {
		return countStates(s.getType());
	}

	static int countStates(AType t) {
		if (t instanceof BooleanType)
			return 2;
		if (t instanceof EnumerationType)
			return ((EnumerationType)t).getNumberOfElements();
		if (t instanceof RangeType)
			return ((RangeType)t).getNumberOfElements();
		return -1;
	}

	public int getNumberOfComponents() {
		return types.length;
	}

	/** The mask of component i at its place in the cell code. */
	public long getMask(int i) {
		return createMask(bits[i]) << shift[i];
	}

	public int getBits(int i) {
		return bits[i];
	}

	public int getShift(int i) {
		return shift[i];
	}

	public int getOffset(int i) {
		return offset[i];
	}

	public int getStates(int i) {
		return states[i];
	}

	public int totalNumberOfBits() {
		return totalBits;
	}

	/** The number of used codes, -1 if it is not finite. */
	public long totalNumberOfStates() {
		return totalStates;
	}

	/** The stored value of each component in the code. */
	public long[] getComponentStates(long code) {
		long[] v = new long[types.length];
		for (int i = 0; i < v.length; i++)
			v[i] = (code >>> shift[i]) & createMask(bits[i]);
		return v;
	}

	public boolean isUsed(long code) {
		return getIndex(code) >= 0;
	}

	/** The number of the used code among all used codes, -1 for an unused code. */
	public long getIndex(long code) {
		long[] v = getComponentStates(code);
		long index = 0;
		for (int i = 0; i < v.length; i++) {
			// An infinite component makes every code unused.
			if (states[i] < 0 || v[i] >= states[i])
				return -1;
			// With 3 and 2 states, partialProduct is 1 and 3, so stored values (2, 1) give index 2
			// + 1*3 = 5.
			index += v[i] * partialProduct[i];
		}
		return index;
	}

	/** The code's components as a condition, e.g. "s==1 && b==0" (values, not stored values). */
	public String getText(int code) {
		long[] v = getComponentStates(code);
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < v.length; i++) {
			if (i > 0)
				s.append(" && ");
			// Subtracting the offset turns the stored value back into the value: stored 2 with
			// offset -3 prints 5.
			s.append(names[i] + "==" + (v[i] - offset[i]));
		}
		return s.toString();
	}

	/** An iterator over the used codes, ascending. */
	public LongIterator getStateIterator() {
		return new LongIterator() {
			long next = 0;

			public long getTotal() {
				return totalStates;
			}

			public boolean hasNext() {
				// There are no codes to iterate when the number of states is infinite. Code 0 is
				// always used when the number is finite.
				return totalStates > 0 && next < (1L << totalBits);
			}

			public long next() {
				long result = next;
				next++;
				// Moves on to the next used code right away, so next is always a used code or the
				// end bound.
				while (next < (1L << totalBits) && !isUsed(next))
					next++;
				return result;
			}

			public void reset() {
				next = 0;
			}
		};
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < types.length; i++)
			s.append(names[i] + ": " + states[i] + " states, " + bits[i] + " bits at " + shift[i]
				+ (offset[i] != 0 ? ", offset " + offset[i] : "") + "; ");
		return s.toString();
	}
}
