package de.mideno.cs.sc.casim;

import java.awt.Color;

/**
 * - The state class of a cellular automaton defined by a table
 * (a StateSetDefinition, "Direct Specification"). A state is a number
 * 0 .. n-1. A cell takes the new state of the first transition rule that
 * matches its old state and the old states of its neighbours (in the order of
 * cell.getNeighbors(), without the cell itself), or keeps its state if no
 * rule matches.
 *
 * <p>Cells are made by class, so a new TableState takes the definition that
 * {@link #setStateSetDefinition} set last; the cells of a lattice keep the
 * definition they were made with.</p>
 */
public class TableState extends State {

    /**
     * Shared by all cells made afterwards; only new TableState objects see a change.
     */
    private static StateSetDefinition current;

    private StateSetDefinition definition;
    private int state = 0;

    public TableState() {
        // Captured once: later calls to setStateSetDefinition leave this cell's definition as it
        // is.
        definition = current;
    }

    /**
     * Sets the definition that the cells made from now on run.
     */
    public static synchronized void setStateSetDefinition(StateSetDefinition ssd) {
        current = ssd;
    }

    public StateSetDefinition getStateSetDefinition() {
        return definition;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Every cell gets a random state, state i with the probability the
     * definition gives it (relative to the sum of all probabilities).
     */
    public static void initialize(Lattice lattice, int initOption) {
        // With no definition set when the cells were made, every cell keeps state 0.
        if (((TableState) lattice.getState(0, 0, 0)).definition == null)
            return;
        for (int x = 0; x < lattice.getX(); x++) {
            // Math.max(1, ...) lets a dimension of 0 still run index 0 once.
            for (int y = 0; y < Math.max(1, lattice.getY()); y++) {
                for (int z = 0; z < Math.max(1, lattice.getZ()); z++) {
                    TableState s = (TableState) lattice.getState(x, y, z);
                    s.state = s.randomState();
                }
            }
        }
    }

    private int randomState() {
        int n = definition.getNrOfStates();
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += definition.getProbability(i);
        }
        // With probabilities 0.2, 0.3, 0.5 and r = 0.45: after state 0 r is 0.25, after state 1 it
        // is -0.05, so state 1.
        double r = Functions.drandom() * sum;
        for (int i = 0; i < n - 1; i++) {
            r -= definition.getProbability(i);
            if (r < 0) {
                return i;
            }
        }
        // The last state needs no test; rounding left in r, or a sum of 0, lands here.
        return n - 1;
    }

    public void transition(Cell cell) {
        State[] n = cell.getNeighbors();
        // n[0] is the cell itself, so s holds only the neighbours, in lattice order.
        int[] s = new int[n.length - 1];
        for (int i = 1; i < n.length; i++) {
            s[i - 1] = ((TableState) n[i]).state;
        }
        // Reads only old states, so writing this.state here does not change what other cells read.
        state = definition.getNewState(((TableState) n[0]).state, s);
    }

    public void copy(State source) {
        state = ((TableState) source).state;
    }

    public Color getColor() {
        // A state beyond the definition, for example after the states were reduced, has no colour.
        if (definition == null || state >= definition.getNrOfStates()) {
            return null;
        }
        return definition.getColor(state);
    }

    public String toString() {
        return Integer.toString(state);
    }

    /**
     * The number of neighbours (without the cell itself) that a rule lists in
     * the initialized automaton ca (a CALocal).
     */
    public static int getNrOfNeighbors(CellularAutomaton ca) {
        // The lattice's count includes the cell itself, hence the minus one.
        return ((CALattice) ((CALocal) ca).getLattice()).getNrOfNeighbors() - 1;
    }

    /**
     * The number of neighbours (without the cell itself) that a rule lists on
     * a lattice made from ld.
     */
    public static int getNrOfNeighbors(LatticeDefinition ld) throws CAException {
        // Builds and initializes an automaton only to count its neighbours.
        CALocal ca = new CALocal(ld, TableState.class);
        ca.initialize();
        return getNrOfNeighbors(ca);
    }
}
