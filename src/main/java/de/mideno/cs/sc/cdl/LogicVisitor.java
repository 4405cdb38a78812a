package de.mideno.cs.sc.cdl;

import de.mideno.cs.sc.logic2.Bdd;
import de.mideno.cs.sc.logic2.Node;
import de.mideno.cs.sc.logic2.Variable;

/**
 * The rule of a program as logic, for JavaLogicLatticePrinter: finish() runs the compiled state
 * class on every used entry of the neighbour table and builds one BDD per bit of the new cell
 * (CellSize bit order) over the table's bits, variable k named in&lt;k&gt;, as the printer declares
 * them. Entries that are not used (a component beyond its number of states) are don't-cares: a
 * branch with only such entries takes the other branch. The BDD is optimized;
 * toStringLogic prints it with Bdd.toJava1, assigning out0, out1, ...
 *
 * <p>Only deterministic 1-D and 2-D rules without globals, whose components store their values
 * unchanged (booleans, enumerations, ranges from 0), can run as logic.</p>
 */
public class LogicVisitor extends TableVisitor {

	/**
	 * Null until finish() has run, so toStringLogic must come after it.
	 */
	Bdd bdd;

	/** set when a rule draws random numbers */
	boolean random = false;

	public LogicVisitor(SymbolTable st) {
		super(st);
	}

	public void visit_random(CaNode n) {
		random = true;
	}

	public NeighborTable getNeighborTable() {
		return nt;
	}

	public int getOutputBits() {
		return cz.totalNumberOfBits();
	}

	/** Builds the BDDs. */
	public void finish() {
		if (random)
			throw new RuntimeException("a rule with random choices cannot run as logic");
		int dim = ((ConstantSymbol)st.get("dimension")).getConstantValue().intValue();
		if (dim != 1 && dim != 2)
			throw new RuntimeException("logic lattices are made for 1-D and 2-D programs only");
		// The truth table holds raw stored values, so every component must store its value
		// unchanged: a state count of at least 0 and a range offset of 0.
		for (int i = 0; i < cz.getNumberOfComponents(); i++)
			if (cz.getStates(i) < 0 || cz.getOffset(i) != 0)
				throw new RuntimeException("the cell components must be booleans, enumerations or "
					+ "ranges from 0 to run as logic");
		super.finish();
		for (java.util.Enumeration e = nt.elements(); e.hasMoreElements();)
			if (((NeighborComponent)e.nextElement()).global)
				throw new RuntimeException("a rule with global variables cannot run as logic");

		int inputs = nt.getTotalBits();
		// The table takes one long and one boolean per table word. 24 inputs give 2^24 =
		// 16,777,216 entries, about 144 MiB together.
		if (inputs > 24)
			throw new RuntimeException("too many input bits for a logic table: " + inputs);
		// Indexed by the raw table word; bit o of table[k] is output bit o for that word. Unused
		// entries stay 0 and are never read.
		long[] table = new long[1 << inputs];
		boolean[] used = new boolean[table.length];
		for (int k = 0; k < table.length; k++) {
			used[k] = nt.isUsed(k);
			if (used[k])
				table[k] = oneEntry(k);
		}

		bdd = new Bdd();
		for (int v = 0; v < inputs; v++)
			bdd.addVariable(new Variable("in" + v, v));
		Node[] roots = new Node[getOutputBits()];
		for (int o = 0; o < roots.length; o++) {
			roots[o] = build(table, used, inputs, o, 0, 0);
			// This happens only when no table entry is used at all; the output is then constant 0.
			if (roots[o] == null)
				roots[o] = bdd.zero;
		}
		bdd.setRoots(roots);
		bdd.optimize();
	}

	/**
	 * The BDD of output bit o over the variables from v on, the variables below v fixed as in
	 * address; null if every entry there is unused.
	 */
	private Node build(long[] table, boolean[] used, int inputs, int o, int v, int address) {
		// All variables are fixed here, so address is one complete table word.
		if (v == inputs) {
			if (!used[address])
				return null;
			return ((table[address] >>> o) & 1) != 0 ? bdd.one : bdd.zero;
		}
		Node low = build(table, used, inputs, o, v + 1, address);
		Node high = build(table, used, inputs, o, v + 1, address | (1 << v));
		// A half with only unused entries is a don't-care and takes the other half's BDD, so the
		// variable drops out of this branch. Each output bit visits all 2^inputs leaves.
		if (low == null)
			return high;
		if (high == null)
			return low;
		return bdd.iteCompact(v, low, high);
	}

	/** The logic as Java statements on variables of the given type (see Bdd.toJava1). */
	public String toStringLogic(String type) {
		return bdd.toJava1(type);
	}
}
