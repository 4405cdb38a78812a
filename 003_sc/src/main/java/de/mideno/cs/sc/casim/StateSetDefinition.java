package de.mideno.cs.sc.casim;

import java.awt.Color;
import java.util.Vector;

/**
 * A cellular automaton defined by a table ("Direct Specification"): a name, a number of states
 * 0 .. n-1, a colour and an initial probability per state, and an ordered list of transition
 * rules. A cell takes the new state of the first rule that matches it; if none matches, it keeps
 * its state. The rules are found by their text (TransitionRule.toString()), as the state table
 * dialog shows them.
 */
public class StateSetDefinition {

	/** Colours given to new states, in order; further states get grey shades. */
	private static final Color[] defaultColors = { Color.white, Color.black, Color.red, Color.green,
			Color.blue, Color.yellow, Color.magenta, Color.cyan, Color.orange, Color.pink };

	private String name = "";
	private int nrOfStates;
	private int nrOfNeighbors;
	private Color[] colors = new Color[0];
	private double[] probabilities = new double[0];
	private Vector rules = new Vector();
	private String fileName;

	/**
	 * A definition with 2 states (white and black, each with probability 0.5), no rules, and
	 * rules with nrOfNeighbors neighbors.
	 */
	public StateSetDefinition(int nrOfNeighbors) {
		this.nrOfNeighbors = nrOfNeighbors;
		setNrOfStates(2);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNrOfStates() {
		return nrOfStates;
	}

	/**
	 * Sets the number of states. Colours and probabilities of the states kept stay as they were;
	 * new states get a default colour and probability 0 (all states 1/n if none had any).
	 * Rules that name a state no longer present never apply.
	 */
	public void setNrOfStates(int n) {
		Color[] oldColors = colors;
		double[] oldProbabilities = probabilities;
		colors = new Color[n];
		probabilities = new double[n];
		double sum = 0;
		for (int i = 0; i < n; i++) {
			if (i < oldColors.length) {
				colors[i] = oldColors[i];
				probabilities[i] = oldProbabilities[i];
			} else if (i < defaultColors.length) {
				colors[i] = defaultColors[i];
			} else {
				int g = 255 * (i % 8) / 8;
				colors[i] = new Color(g, g, g);
			}
			sum += probabilities[i];
		}
		if (sum == 0) {
			for (int i = 0; i < n; i++) {
				probabilities[i] = 1.0 / n;
			}
		}
		nrOfStates = n;
	}

	public int getNrOfNeighbors() {
		return nrOfNeighbors;
	}

	/**
	 * Sets the number of neighbors every rule lists (it follows the lattice's neighborhood).
	 */
	public void setNrOfNeighbors(int n) {
		nrOfNeighbors = n;
		for (int i = 0; i < rules.size(); i++) {
			((TransitionRule) rules.elementAt(i)).setNrOfNeighbors(n);
		}
	}

	public Color getColor(int state) {
		return colors[state];
	}

	public void setColor(int state, Color c) {
		colors[state] = c;
	}

	/**
	 * The probability of the state in a random initial configuration.
	 */
	public double getProbability(int state) {
		return probabilities[state];
	}

	public void setProbability(int state, double p) {
		probabilities[state] = p;
	}

	public int getNrOfTransitionRules() {
		return rules.size();
	}

	public TransitionRule getTransitionRule(int i) {
		return (TransitionRule) rules.elementAt(i);
	}

	/**
	 * The first rule whose text is ruleText, or null.
	 */
	public TransitionRule getTransitionRule(String ruleText) {
		int i = indexOf(ruleText);
		return i == -1 ? null : getTransitionRule(i);
	}

	private int indexOf(String ruleText) {
		for (int i = 0; i < rules.size(); i++) {
			if (rules.elementAt(i).toString().equals(ruleText)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Appends a new rule and returns it. Its text differs from the texts of the rules present
	 * where the states allow it (lookups go by text): it matches any cell and gives the first
	 * new state that no such rule gives yet.
	 */
	public TransitionRule addTransitionRule() {
		TransitionRule tr = new TransitionRule(nrOfNeighbors);
		for (int s = 0; s < nrOfStates && indexOf(tr.toString()) != -1; s++) {
			tr.setNewState(s);
		}
		rules.addElement(tr);
		return tr;
	}

	/**
	 * Appends the rule given (used when a definition is read).
	 */
	public void addTransitionRule(TransitionRule tr) {
		tr.setNrOfNeighbors(nrOfNeighbors);
		rules.addElement(tr);
	}

	/**
	 * Deletes the first rule whose text is ruleText; false if there is none.
	 */
	public boolean deleteTransitionRule(String ruleText) {
		int i = indexOf(ruleText);
		if (i == -1) {
			return false;
		}
		rules.removeElementAt(i);
		return true;
	}

	/**
	 * Moves the rule with the text one place up (earlier, so it is tried sooner); false if it is
	 * not found or already first.
	 */
	public boolean moveUp(String ruleText) {
		int i = indexOf(ruleText);
		if (i < 1) {
			return false;
		}
		Object o = rules.elementAt(i);
		rules.removeElementAt(i);
		rules.insertElementAt(o, i - 1);
		return true;
	}

	/**
	 * Moves the rule with the text one place down; false if it is not found or already last.
	 */
	public boolean moveDown(String ruleText) {
		int i = indexOf(ruleText);
		if (i == -1 || i == rules.size() - 1) {
			return false;
		}
		Object o = rules.elementAt(i);
		rules.removeElementAt(i);
		rules.insertElementAt(o, i + 1);
		return true;
	}

	/**
	 * The new state of a cell in state s whose neighbors are in the states n: the new state of
	 * the first rule that matches, or s if none does.
	 */
	public int getNewState(int s, int[] n) {
		for (int i = 0; i < rules.size(); i++) {
			TransitionRule tr = (TransitionRule) rules.elementAt(i);
			if (tr.getNewState() >= 0 && tr.getNewState() < nrOfStates && tr.matches(s, n)) {
				return tr.getNewState();
			}
		}
		return s;
	}

	/**
	 * The .ca file the definition was last read from or written to, or null.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
