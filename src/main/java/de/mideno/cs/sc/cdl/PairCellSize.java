package de.mideno.cs.sc.cdl;

/**
 * The bit layout of a pair of cells (a block of two): the components of the first cell, then
 * those of the second, each named with the cell's number (s1, s2).
 */
public class PairCellSize extends CellSize {

	public PairCellSize(RecordType celltype) {
		super(pairNames(celltype), pairTypes(celltype));
	}

	private static String[] pairNames(RecordType t) {
		Symbol[] c = t.getComponents();
		// Components x, y give x1, y1, x2, y2: the first cell's names, then the second's.
		String[] n = new String[2 * c.length];
		for (int i = 0; i < c.length; i++) {
			n[i] = c[i].getName() + "1";
			n[i + c.length] = c[i].getName() + "2";
		}
		return n;
	}

	private static AType[] pairTypes(RecordType t) {
		Symbol[] c = t.getComponents();
		AType[] a = new AType[2 * c.length];
		// Both halves repeat the types in order, so names and types match by index.
		for (int i = 0; i < c.length; i++)
			a[i] = a[i + c.length] = c[i].getType();
		return a;
	}
}
