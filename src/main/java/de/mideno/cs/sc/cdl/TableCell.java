package de.mideno.cs.sc.cdl;

import de.mideno.cs.sc.casim.CAException;
import de.mideno.cs.sc.casim.Cell;
import de.mideno.cs.sc.casim.State;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Runs the generated state class's rule on one entry of a neighbour table: setAddress decodes the
 * entry into the old states of the neighbours (and the values of the globals), transition runs
 * the rule, and toInt gives the new cell as a cell code (CellSize layout). As in the lattice after
 * a backup, the new state starts equal to the old state of its cell, so components the rule does
 * not assign keep their value.
 *
 * <p>The cell stands at x = 1 (not at the origin, where the generated rule would run the global
 * transition itself; the caller runs it, see AnalyticVisitor.oneEntry).</p>
 */
public class TableCell {

	NeighborTable nt;
	Class caClass;
	CellSize cz;
	Symbol[] comps;

	/** the field mystate of the state class, and the fields of its record */
	Field mystate;
	Field[] fields;

	/** the components of the table, and for each its field (record or static) */
	NeighborComponent[] ncs;
	Field[] ncFields;

	/** the old states of the neighbours, by offset "x,y,z" */
	HashMap states = new HashMap();

	/** the cells the rule runs for: their offsets, their cells and their new states */
	int[][] sites;
	Cell[] cells;
	State[] newStates;

	public TableCell(NeighborTable nt, Class caClass) throws CAException {
		// By default the rule runs for the one cell at offset 0,0,0.
		this(nt, caClass, new int[][] { { 0, 0, 0 } });
	}

	TableCell(NeighborTable nt, Class caClass, int[][] sites) throws CAException {
		this.nt = nt;
		this.caClass = caClass;
		this.sites = sites;
		RecordType celltype = ((NeighborTableImpl)nt).celltype;
		cz = ((NeighborTableImpl)nt).cz;
		comps = celltype.getComponents();
		try {
			mystate = caClass.getField("mystate");
			fields = new Field[comps.length];
			for (int i = 0; i < comps.length; i++)
				fields[i] = mystate.getType().getField(JavaPrinter.fieldName(comps[i]));
			Vector v = new Vector();
			for (Enumeration e = nt.elements(); e.hasMoreElements();)
				v.addElement(e.nextElement());
			ncs = new NeighborComponent[v.size()];
			v.copyInto(ncs);
			ncFields = new Field[ncs.length];
			for (int i = 0; i < ncs.length; i++) {
				NeighborComponent c = ncs[i];
				if (c.global) {
					// A global is a static field of the state class; setAddress passes a null
					// target for it.
					ncFields[i] = caClass.getField(JavaPrinter.id(c.symbol.getName()));
				} else {
					ncFields[i] = fields[celltype.componentNumber((ComponentSymbol)c.symbol)];
					String key = key(c.x, c.y, c.z);
					// One State per distinct offset; all components at that offset are decoded
					// into it.
					if (states.get(key) == null)
						states.put(key, newState());
				}
			}
		} catch (NoSuchFieldException e) {
			throw new CAException(caClass.getName() + " is not the class generated for "
				+ "this program: no field " + e.getMessage());
		}
		cells = new Cell[sites.length];
		newStates = new State[sites.length];
		for (int k = 0; k < sites.length; k++) {
			// Each site's own state must be in the table, since its new state is copied from it.
			if (states.get(key(sites[k][0], sites[k][1], sites[k][2])) == null)
				throw new CAException("the neighbour table lacks the cell at "
					+ key(sites[k][0], sites[k][1], sites[k][2]));
			newStates[k] = newState();
			cells[k] = new SiteCell(sites[k]);
		}
	}

	private State newState() throws CAException {
		try {
			return (State)caClass.newInstance();
		} catch (Exception e) {
			throw new CAException("cannot instantiate " + caClass.getName() + ": " + e);
		}
	}

	static String key(int x, int y, int z) {
		return x + "," + y + "," + z;
	}

	/** Sets the old states (and globals) to the table entry config. */
	public void setAddress(long config) {
		try {
			for (int i = 0; i < ncs.length; i++) {
				NeighborComponent c = ncs[i];
				// Take the component's bits and subtract rangeOffset; with bitTable 3, bits 2,
				// rangeOffset 1 and config 0b11000, value = 3 - 1 = 2.
				long value = ((config >>> c.bitTable) & CellSize.createMask(c.bits)) - c.rangeOffset;
				Object target = c.global ? null : mystate.get(states.get(key(c.x, c.y, c.z)));
				// For a boolean, any nonzero value is true.
				if (ncFields[i].getType() == boolean.class)
					ncFields[i].setBoolean(target, value != 0);
				else
					ncFields[i].setInt(target, (int)value);
			}
			// The copies are made after all components are decoded, so each new state starts equal
			// to the whole old state of its cell.
			for (int k = 0; k < sites.length; k++)
				newStates[k].copy((State)states.get(key(sites[k][0], sites[k][1], sites[k][2])));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/** Runs the rule for every cell. */
	public void transition() {
		for (int k = 0; k < cells.length; k++)
			newStates[k].transition(cells[k]);
	}

	/** The new states as a code: the first cell's code, then the next cell's above it. */
	public long toInt() {
		long code = 0;
		try {
			for (int k = 0; k < newStates.length; k++) {
				Object r = mystate.get(newStates[k]);
				for (int i = 0; i < fields.length; i++) {
					long v = fields[i].getType() == boolean.class
						? (fields[i].getBoolean(r) ? 1 : 0) : fields[i].getInt(r);
					// Each value is shifted by its offset and cut to its bits, so a value outside
					// the range wraps. Cell k is placed k * totalNumberOfBits higher: with 5 bits
					// per cell, shift 2 in the second cell lands at bit 7.
					code |= ((v + cz.getOffset(i)) & CellSize.createMask(cz.getBits(i)))
						<< (cz.getShift(i) + k * cz.totalNumberOfBits());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e.toString());
		}
		return code;
	}

	/** A cell whose neighbours are the decoded old states around its offset. */
	class SiteCell extends Cell {
		int[] site;

		SiteCell(int[] site) throws CAException {
			// x is shifted by 1, so the cell never stands at the origin; y and z are not shifted.
			super(null, caClass, 1 + site[0], site[1], site[2]);
			this.site = site;
		}

		public State getNeighborRelative(int dx, int dy, int dz) {
			// Offsets are relative to this site; one not in the table ends the run with an
			// exception.
			State s = (State)states.get(key(site[0] + dx, site[1] + dy, site[2] + dz));
			if (s == null)
				throw new RuntimeException("the rule reads the cell at offset "
					+ key(site[0] + dx, site[1] + dy, site[2] + dz) + ", which the neighbour table lacks");
			return s;
		}

		public State getOldState() {
			return getNeighborRelative(0, 0, 0);
		}
	}
}
