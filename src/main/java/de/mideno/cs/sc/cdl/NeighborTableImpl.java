package de.mideno.cs.sc.cdl;

import java.util.Enumeration;
import java.util.Hashtable;

public class NeighborTableImpl implements NeighborTable {

	static final boolean debug = false;

	SymbolTable st;

	RecordType celltype;

	Hashtable neighbors; // all used neigbhors

	Hashtable components; //all used components

	CellSize cz;


	private class Neighbor {
		int x, y , z;

		int stateNumber = -1;

		Neighbor(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		/*
		 * For Hashtable.
		 */
		public boolean equals(Object obj) {
			Neighbor neighbor = (Neighbor)obj;
			return ((x == neighbor.x) && (y==neighbor.y) && (z==neighbor.z));
		}

		public String toString() {
			return "["+x+","+y+","+z+":"+stateNumber+"]";
		}

		/*
		 * For Hashtable.
		 */
		public int hashCode() {
			// Must agree with equals: equal coordinates always give equal hashes; 257 keeps small
			// offsets apart.
			return ((x*257 + y)*257 + z);
		}
	}

	/* The number of dimensions of this CA, 1 = 1d, 2 = 2d etc. */
	int dimension = 0;

	/* The total number of neighbors (number of states we collect
	 * using the neighborcomponentsmasks to at one long position. */
	int totalNeighbors = 0;

	/* The number of bits this array needs for computation. */
	int totalBits = 0;

	/* Mask of the input bits of the center cell's components. */
	long cellMask = 0;

	/**
	 * The bitmask to select the input bits for the global variables.
	 */
	long globalMask = 0;

	/*
	 * The total number of configurations.
	 * This is the product of all numbers
	 * of possible values for each component of the cell.
	 */
	long totalConfigs = 1;

	/* The power two of totalBits, the upper bound for the entry iterator. */
	long totalPowerBits = 0;

	/* The class is finished or not. */
	boolean finished = false;

	// =========== public methods

	public NeighborTableImpl(SymbolTable st) {
		this.st = st;
		celltype = (RecordType)st.get("celltype").getType();
		neighbors = new Hashtable();
		components = new Hashtable();
		cz = new CellSize(celltype);
		dimension = ((ConstantSymbol)st.get("dimension")).getConstantValue().intValue();
	}

	public void put(NeighborComponent c) {
		if(finished)
			throw new RuntimeException("Put called after finish!");

		// Keyed by toString, so a second component with the same text replaces the first.
		components.put(c.toString(), c);
	}

	public NeighborComponent get(NeighborComponent c) {
		return (NeighborComponent)components.get(c.toString());
	}

	public int stateNumber(int x, int y, int z) {
		try {
			// An offset that was never registered makes get return null, and the resulting
			// NullPointerException is logged and rethrown.
			return ((Neighbor)neighbors.get(new Neighbor(x,y,z))).stateNumber;
		} catch (NullPointerException e) {
			System.out.println("can't get Neighbor "+ new Neighbor(x,y,z));
			throw e;
		}
	}

	public Enumeration elements() {
		return components.elements();
	}

        /**
	 * Nur zum Drucken.
	 */
	public String toString() {
		if(!finished)
			finish();

		StringBuffer s = new StringBuffer();

		s.append("Neighborhood accesses:\n");
		for (Enumeration e = components.elements() ; e.hasMoreElements() ;)
			s.append(e.nextElement()+"\n");

		s.append("Neighbors:\n");
		for (Enumeration e = neighbors.elements() ; e.hasMoreElements() ;)
			s.append(e.nextElement()+"\n");

		return s.toString();
	}

	public final void finish() {
		// finish is idempotent; the getters call it lazily, and after it runs put, assignBits and
		// assignStates throw.
		if(finished)
			return;

		assignBits();
		assignStates();

		finished = true;
	}

	public final int getTotalBits() {
		if(!finished)
			finish();

		return totalBits;
	}

	public final int getTotalNeighbors() {
		if(!finished)
			finish();

		return totalNeighbors;
	}

	public final long getCellMask() {
		if(!finished)
			finish();

		return cellMask;
	}

	public final long getCellGlobalMask() {
		if(!finished)
			finish();

		return cellMask | globalMask;
	}


	public final void assignBits() {
		int counter = 0;

		if(finished)
			throw new RuntimeException("asignBits called after finish!");

		Symbol[] components_local = celltype.getComponents();
		for (int i = 0; i < components_local.length; i++) {
			NeighborComponent c;
			c = (NeighborComponent)
					components.get(NeighborComponent.hashString(0,0,0,components_local[i]));
			if(c != null) {
				c.mask = cz.getMask(i);
				c.bits = cz.getBits(i);
				// Distance to move the component from its cell position to its slot in the packed
				// table word; it is 0 when both start at the same bit, and only then do the bits
				// count as part of cellMask.
				c.shift = counter - cz.getShift(i);
				c.bitInput = cz.getShift(i);
				c.bitTable = counter;
				c.rangeOffset = cz.getOffset(i);
				c.numberOfStates = cz.getStates(i);
				counter += c.bits;
				c.partialProduct = totalConfigs;
				totalConfigs *= c.numberOfStates;
				if (c.shift==0) {
					cellMask|=c.mask;
				}
			}
		}

		// Center-cell components were placed in the first loop, so they are skipped here to avoid
		// claiming a second slot; the rest follow in Hashtable order, so their bit positions are
		// not fixed between runs.
		for (Enumeration e = components.elements(); e.hasMoreElements();) {
 			NeighborComponent c = (NeighborComponent)e.nextElement();
			if (!c.global) {
				if (c.x == 0 && c.y == 0 && c.z == 0)
					continue;
				int i = celltype.componentNumber((ComponentSymbol)c.symbol);
				c.mask = cz.getMask(i);
				c.bits = cz.getBits(i);
				c.shift = counter - cz.getShift(i);
				c.bitInput = cz.getShift(i);
				c.numberOfStates = cz.getStates(i);
				c.bitTable = counter;
				c.rangeOffset = cz.getOffset(i);
				counter += c.bits;

				c.partialProduct = totalConfigs;
				totalConfigs *= c.numberOfStates;
			}
 		}

		// Globals are placed after all cell components, so globalMask covers the top bits of the
		// table word.
		for (Enumeration e = components.elements(); e.hasMoreElements();) {
 			NeighborComponent c = (NeighborComponent)e.nextElement();
			if (c.global) {
				c.bits = CellSize.log2(CellSize.countStates(c.symbol));
				c.mask = CellSize.createMask(c.bits);
				c.shift = counter;
				c.bitInput = 0; // nishts rotieren
				c.bitTable = counter;
				c.numberOfStates = CellSize.countStates(c.symbol);
				globalMask|= c.mask << counter;
				c.rangeOffset = (new CellSize(c.symbol.getType())).getOffset(0); //Parameter wird nicht benotigt
				counter += c.bits;

				c.partialProduct = totalConfigs;
				totalConfigs *= c.numberOfStates;
			}
 		}

		totalBits = counter;
		// Everything is packed into one long, so more than 64 bits cannot be represented.
		if(totalBits > 64)
			throw new RuntimeException("Attention: Overflow, totalBits  = " + totalBits + " > 64");
		// Only reached when totalBits is at most 64; a shift of exactly 64 wraps to 1L << 0 in
		// Java, so with all 64 bits used totalPowerBits is 1, not 2^64.
		totalPowerBits = 1L << counter;
	}



	public final void assignStates() {
		int globalCount = 0;

		Symbol[] components_local = celltype.getComponents();

		if(finished)
			throw new RuntimeException("asignBits called after finish!");

		// nullste Componente
 		for (int i = 0; i < components_local.length; i++) {
			NeighborComponent c;
			c = (NeighborComponent)components.get(NeighborComponent.hashString(0,0,0,
																			   components_local[i]));
			if(c != null) {   
				c.stateNumber = 0;
			}
		}

		// nullsten Nachbar
 		Neighbor n = new Neighbor(0,0,0);
 		n.stateNumber = globalCount;
 		neighbors.put(n,n);
 		globalCount++;

		switch (dimension) {
		case 2:
			// Reihenfolge der Nachbarn definieren:

			{
				int neighbor[][] = {
					// first center cell 
					{0,0},
					// second comes von neumann neighborhood
					{-1,0}, { 0,-1}, {0,1}, {1,0},
					// then moore
					{-1,-1}, {1,-1}, {1,1},{-1,1}
				};
				int counter=0;

				for (int i = 0; i < neighbor.length; i++) {
					for (int j = 0; j < components_local.length; j++) {
						NeighborComponent c;
						c = (NeighborComponent)components.get(NeighborComponent.hashString(neighbor[i][0],
																						   neighbor[i][1],
																						   0,components_local[j]));

						if(c != null) {         
							System.out.println("Assign state number " + i + " to " + c);
							c.stateNumber = i;
							counter = i;
							Neighbor n2 = new Neighbor(neighbor[i][0], neighbor[i][1], 0);
							n2.stateNumber = i;
							neighbors.put(n2, n2);
						}
					}
				}
				// Becomes one more than the highest fixed position that was actually used, so
				// positions that were skipped leave gaps in the numbering and are not reused.
				globalCount = counter + 1;
			}
			break;
		case 1:
			// Reihenfolge der Nachbarn definieren:     

			{
				// Fixed order for 1D: center, then ±1 up to ±5, alternating sides; offsets outside
				// this range get numbers in the loop further below.
				int neighbor[] = {0,  -1,  1,  -2,  2,  -3,  3,  -4,  4,  -5,  5};
				int counter=0;

				for (int i = 0; i < neighbor.length; i++) {
					for (int j = 0; j < components_local.length; j++) {
						NeighborComponent c;
						c = (NeighborComponent) components.get(NeighborComponent.hashString(neighbor[i],0,0,components_local[j]));

						if(c != null) {         
							System.out.println("Assign state number " + i + " to " + c);
							c.stateNumber = i;
							counter = i;
							Neighbor n2 = new Neighbor(neighbor[i], 0, 0);
							n2.stateNumber = i;
							neighbors.put(n2, n2);
						}
					}
				}
				globalCount = counter + 1;
			}
			break;
		}

		// assign state numbers for rest of the neighborhood and create neighbors

		for (Enumeration e = components.elements(); e.hasMoreElements();) {
			NeighborComponent c = (NeighborComponent)e.nextElement();
			// Each offset not yet numbered receives the next free number, shared by all of its
			// components, plus a Neighbor entry so stateNumber(x,y,z) can look it up.
			if(c.stateNumber == -1 && !c.global) {
				c.stateNumber = globalCount;

				for (int i = 0; i < components_local.length; i++) {
					NeighborComponent c2;
					c2 = (NeighborComponent) components.get(NeighborComponent.hashString(c.x,
																						 c.y,
																						 c.z,components_local[i]));
					if(c2 != null) {   
						c2.stateNumber = globalCount;
					} 
				}

				Neighbor n3 = new Neighbor(c.x,c.y,c.z);
				n3.stateNumber = globalCount;

				neighbors.put(n3, n3);

				globalCount++;
			}
		}

		this.totalNeighbors = globalCount;
	}


	/**
	 * The inverse of {@link #stateNumber(int,int,int)}. Returns the x, y and z offsets for a state. 
	 * @param stateNumber
	 * @return the x, y and z offsets for a state.
	 */
	public final int[] getPosition(int stateNumber) {
	    // simply do a linear search.
	    int[] xyz = new int[dimension];
	    for (Enumeration e = components.elements() ; e.hasMoreElements() ;) {
		NeighborComponent c = (NeighborComponent)e.nextElement();
		if (c.stateNumber==stateNumber) {
		    xyz[0] = c.x;
		    if (dimension>1) {
			xyz[1] = c.y;
			if (dimension>2) {
			    xyz[2] = c.z;
			}
		    }
		    return xyz;
		}
	    }
	    // Returns null when no component has that state number, including the center when no
	    // center component was registered.
	    return null;
	}


	/**
	 * @param neighborStateNumber specifies the offset
	 * @return the filtered array representing the single neighbor components for one neighbor specified by the ofset 
	 * or null if this neighbor set is unused.
	 */
	public final long[] getNeighborComponents(long config, int neighborStateNumber) {

		long[] neighborComponents;
		Symbol[] components_loc = celltype.getComponents();
		neighborComponents = new long[components_loc.length];

		for (int i = 0; i < neighborComponents.length; i++) {
			neighborComponents[i] =  0xFFFFFFFFFFFFFFFFL;
		}

		boolean found = false;

		for (Enumeration e = components.elements() ; e.hasMoreElements() ;) {
			NeighborComponent c = (NeighborComponent)e.nextElement();
			
			if(c.stateNumber == neighborStateNumber) {
				for (int i = 0; i < components_loc.length; i++) {
					NeighborComponent c2 = (NeighborComponent)
							components.get(NeighborComponent.hashString(c.x,c.y,c.z,components_loc[i]));
					if(c2 != null) {
						// Brings the component to bit 0 of its own field: first shift by c2.shift
						// to move it from its table slot back to its cell position, then mask,
						// then shift right by the cell offset; a component that is absent at this
						// neighbor keeps the all-ones marker.
						neighborComponents[i] = 0xFFFFFFFFFFFFFFFFL & shift_right(shift_right( (config), c2.shift) & (c2.mask),cz.getShift(i));
						found = true;
					}
				}
				break;
			}
		}
      
		if(found)
			return neighborComponents;
		else
			return null;
	}


        /**
	 * Return true if the state is selected otherwise false
	 * True means: index >= 0
	 */
	public final boolean isUsed(long config) {
		return (getIndex(config)>=0);
	}

	/**
	 * @return a long which represents
	 * the state table index, used
	 * to access the next state,
	 * or -1 if a component value is out of range.
	 */
	public final long getIndex(long config) {
		long index = 0;

		for (Enumeration e = components.elements() ; e.hasMoreElements() ;) {
			NeighborComponent c = (NeighborComponent)e.nextElement();
			// The same two-step extraction as in getIndex's callers: shift by c.shift (negative
			// means a left shift), mask, then drop the cell offset bitInput (0 for globals).
			long x = shift_right(shift_right( (config), c.shift) & (c.mask), c.bitInput);
			if(x < c.numberOfStates)
				index += c.partialProduct * x;
			else
				return -1;
		}
		return index;
	}


	private class EntryIterator implements LongIterator {

		long next=0;
		NeighborTableImpl nt;

		public EntryIterator(NeighborTableImpl nt) {
			this.nt = nt;
		}

		public long getTotal() {
			return nt.totalConfigs;
		}

		public boolean hasNext() {
			return next < nt.totalPowerBits;
		}

		public long next() {
			long result = next;

			next++;
			// skip configurations that are not used
			while (!nt.isUsed(next) && next < nt.totalPowerBits) {
				next++;
			}
			return result;
		}

		public void reset() {
			next = 0;
		}
	}

	/**
	 * @return an iterator that iterates over all entries in the table.
	 */
	public LongIterator getEntryIterator() {
		return new EntryIterator(this);
	}


	/*
	 * Java is missing an extended shift left and right.
	 * ein negativer Wert bedeutet nach rechts schieben
	 * auffuellen mit Nullen
	 */
	static final long shift_left(long int_value , int bits) {
		// Only bits > 0 counts as a left shift; zero and negative values go to the unsigned right
		// shift.
		if(bits > 0)
			return int_value << bits; //no modulo-division like Java!
		else
			return int_value >>> -bits;//no modulo-division like Java!
	}

	/*
	 * Java is missing an extended shift left and right.
	 */
	static final long shift_right(long int_value , int bits) {
		if(bits > 0)
			return int_value >>> bits;
		else
			return int_value << -bits; //no modulo-division like Java!
	}

}
