package de.mideno.cs.sc.casim;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Counts how often each state appears in the current generation of a cellular automaton; states
 * are told apart by their names (toString). In pair analysis it counts instead the pairs of cells
 * that are neighbours along an axis ((x,y,z) with (x+1,y,z), (x,y+1,z) and (x,y,z+1), inside the
 * lattice), each pair named by its two state names in alphabetical order, e.g. "dead-live".
 * Nothing is counted until analyse() is called.
 */
public class CAStatistics {

	private CellularAutomaton ca;
	private boolean pair;

	/** name -> Integer count */
	private Hashtable counts = new Hashtable();
	/** names in alphabetical order */
	private Vector names = new Vector();
	/** name -> a copy of a state of that name (single-state analysis) */
	private Hashtable representatives = new Hashtable();
	private int total;

	public CAStatistics(CellularAutomaton ca, boolean pairAnalysis) {
		this.ca = ca;
		this.pair = pairAnalysis;
	}

	public boolean isPairAnalysis() {
		return pair;
	}

	/**
	 * Counts the current generation anew.
	 */
	public void analyse() {
		counts.clear();
		representatives.clear();
		total = 0;
		int lx = ca.getX();
		// In one or two dimensions the unused loops run once with 0, so state() calls the matching
		// getState; using getY() or getZ() there would give 0 iterations.
		int ly = ca.getDimension() >= 2 ? ca.getY() : 1;
		int lz = ca.getDimension() >= 3 ? ca.getZ() : 1;
		for (int x = 0; x < lx; x++) {
			for (int y = 0; y < ly; y++) {
				for (int z = 0; z < lz; z++) {
					State s = state(x, y, z);
					if (!pair) {
						String name = s.toString();
						count(name);
						if (!representatives.containsKey(name)) {
							// Only the first state seen under a name is kept. Later states with
							// the same name are counted but not stored.
							representatives.put(name, copyOf(s));
						}
					} else {
						// Each pair is counted once, from its lower cell, and never across the
						// edge. For example, a 3x2 lattice gives 4 pairs along x and 3 along y, so
						// 7 in all.
						if (x + 1 < lx) count(pairName(s, state(x + 1, y, z)));
						if (y + 1 < ly) count(pairName(s, state(x, y + 1, z)));
						if (z + 1 < lz) count(pairName(s, state(x, y, z + 1)));
					}
				}
			}
		}
		// The list is rebuilt from the keys on every call, so getStates and getNrOfStates reflect
		// only the latest analyse.
		names = new Vector(counts.keySet());
		java.util.Collections.sort(names);
	}

	private State state(int x, int y, int z) {
		switch (ca.getDimension()) {
			case 1:
				return ca.getState(x);
			case 2:
				return ca.getState(x, y);
			default:
				return ca.getState(x, y, z);
		}
	}

	private static String pairName(State a, State b) {
		String sa = a.toString(), sb = b.toString();
		// The smaller name goes first, so both orders give one key. For example, live next to dead
		// and dead next to live both give "dead-live".
		return sa.compareTo(sb) <= 0 ? sa + "-" + sb : sb + "-" + sa;
	}

	private void count(String name) {
		Integer n = (Integer) counts.get(name);
		counts.put(name, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
		// This runs once per count call, so in pair analysis total is the number of pairs, not of
		// cells.
		total++;
	}

	/** A copy that keeps its name when the lattice moves on. */
	private static State copyOf(State s) {
		try {
			State c = (State) s.getClass().newInstance();
			c.copy(s);
			return c;
		} catch (Exception e) {
			// If the class cannot be instantiated, the lattice's own state object is kept, and its
			// name follows later generations.
			return s;
		}
	}

	/**
	 * The number of different states (or state pairs) counted.
	 */
	public int getNrOfStates() {
		return names.size();
	}

	/**
	 * One element per counted name, in alphabetical order: a State in single-state analysis, the
	 * pair name (a String) in pair analysis.
	 */
	public Enumeration getStates() {
		if (pair) {
			return names.elements();
		}
		Vector v = new Vector();
		for (int i = 0; i < names.size(); i++) {
			v.addElement(representatives.get(names.elementAt(i)));
		}
		return v.elements();
	}

	public int getNrOfAppearances(State s) {
		return getNrOfAppearances(s.toString());
	}

	public int getNrOfAppearances(String name) {
		Integer n = (Integer) counts.get(name);
		return n == null ? 0 : n.intValue();
	}

	/**
	 * The number of cells counted, or in pair analysis the number of pairs; at least 1, since it
	 * divides the counts into shares.
	 */
	public int getNrOfCells() {
		return Math.max(1, total);
	}
}
