package de.mideno.cs.sc.cdl;

import antlr.collections.AST;
import de.mideno.cs.sc.casim.CAException;

import java.lang.reflect.Method;

/**
 * Builds the transition table of a program: visiting the tree (after cdlProcess) registers in the
 * neighbour table every neighbour component the rules and functions read (*[x,y,z].c with
 * constant offsets) and every global variable they use, plus every component of the cell itself
 * (the new state starts as the old one). finish() assigns the table's bits and makes the TableCell
 * that runs the compiled state class (loaded by the program's name) on a table entry; oneEntry
 * gives the new cell code for an entry.
 */
public class TableVisitor extends ASTVisitor {

	SymbolTable st;
	NeighborTable nt;
	TableCell tc;
	RecordType celltype;
	CellSize cz;
	Method globalTransition;

	ConstantVisitor cv;

	/** set once the cell's own components are registered */
	boolean centerPut = false;

	public TableVisitor(SymbolTable st) {
		this.st = st;
		// The table needs celltype declared as a record.
		celltype = (RecordType)st.get("celltype").getType();
		cz = new CellSize(celltype);
		nt = new NeighborTableImpl(st);
		cv = new ConstantVisitor(st);
	}

	/** Registers what the rules and functions under n read; returns n unchanged. */
	public AST visit(AST n, Object arg) {
		// The cell's own components are registered once, on the first visit, since every new state
		// starts from the old one.
		if (!centerPut) {
			centerPut = true;
			Symbol[] c = celltype.getComponents();
			for (int i = 0; i < c.length; i++)
				nt.put(new NeighborComponent(0, 0, 0, c[i], false));
		}
		// Only names inside a rule or a function are registered; a visit may start at one or above
		// it.
		walk((CaNode)n, null, n.getType() == RULE || n.getType() == FUNCTION);
		return n;
	}

	private void walk(CaNode n, CaNode parent, boolean inRule) {
		switch (n.getType()) {
		case RULE:
		case FUNCTION:
			inRule = true;
			break;
		case RANDOM:
		case PROB:
			if (inRule)
				visit_random(n);
			break;
		case DEREF:
			if (inRule) {
				deref(n, parent);
				// The offsets under a DEREF are not walked, so names in them are never registered
				// as globals.
				return;
			}
			break;
		case IDENTIFIER:
			if (inRule) {
				Symbol s = st.get(n.getText());
				// Only global variables become table inputs; constants and locals do not.
				if (s instanceof VariableSymbol && ((VariableSymbol)s).isGlobal())
					nt.put(new NeighborComponent(0, 0, 0, s, true));
			}
			break;
		}
		CaNode[] c = n.getChildren();
		for (int i = 0; i < c.length; i++)
			walk(c[i], n, inRule);
	}

	/** Registers the components a dereference reads: the one its PERIOD names, or all. */
	private void deref(CaNode n, CaNode parent) {
		CaNode d = (CaNode)n.getChild(0);
		if (d == null || d.getType() != OPEN_BRACKET)
			throw new SemanticError(n.getLineNo(),
				"the neighbour table needs constant offsets, as in *[-1,0]");
		int[] xyz = new int[3];
		CaNode[] c = d.getChildren();
		// At most three offsets are read; missing ones stay 0.
		for (int i = 0; i < c.length && i < 3; i++) {
			ConstantValue v = cv.cVisit(c[i]);
			if (v == null)
				throw new SemanticError(n.getLineNo(),
					"the neighbour table needs constant offsets, as in *[-1,0]");
			xyz[i] = v.intValue();
		}
		Symbol[] comps = celltype.getComponents();
		// A DEREF that is the first child of a "." reads one component; any other reads the whole
		// cell.
		if (parent != null && parent.getType() == PERIOD && parent.getChild(0) == n) {
			String name = ((CaNode)parent.getChild(1)).getText();
			Symbol s = celltype.getComponent(name);
			if (s == null)
				throw new SemanticError(n.getLineNo(), "celltype has no component " + name);
			nt.put(new NeighborComponent(xyz[0], xyz[1], xyz[2], s, false));
		} else {
			for (int i = 0; i < comps.length; i++)
				nt.put(new NeighborComponent(xyz[0], xyz[1], xyz[2], comps[i], false));
		}
	}

	/** Called at every RANDOM and PROB in a rule; this version does nothing. */
	public void visit_random(CaNode n) {
	}

	/**
	 * Finishes the neighbour table and makes the TableCell for the compiled state class; looks up
	 * its globalTransition.
	 */
	public void finish() {
		// The bits are assigned before TableCell reads them.
		nt.finish();
		try {
			// The compiled state class must be loadable under the program's name.
			Class c = Class.forName(st.programName());
			tc = new TableCell(nt, c);
			try {
				// A class without a parameterless globalTransition leaves it null.
				globalTransition = c.getMethod("globalTransition", null);
			} catch (NoSuchMethodException e) {
				globalTransition = null;
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("class " + st.programName()
				+ " not found: translate and compile the program first");
		} catch (CAException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/** The new cell code for the table entry k. */
	protected long oneEntry(long k) {
		// The order is fixed: decode the entry, run the rule, then encode the new states.
		tc.setAddress(k);
		tc.transition();
		return tc.toInt();
	}
}
