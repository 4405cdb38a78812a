package de.mideno.cs.sc.casim;

import java.util.StringTokenizer;

/**
 * One row of a StateSetDefinition: if a cell is in the old state and its neighbors are in the
 * given states, the cell goes to the new state. The neighbors are listed in the order in which
 * the lattice returns them (von Neumann or Moore, as the lattice is set). ANY (shown as "*")
 * matches every state.
 */
public class TransitionRule {

    /** Matches any state. */
    public static final int ANY = -1;

    private int state;
    private int[] neighbor;
    private int newState;

    /**
     * A rule for nrOfNeighbors neighbors that matches every cell and gives state 0.
     */
    public TransitionRule(int nrOfNeighbors) {
        state = ANY;
        neighbor = new int[nrOfNeighbors];
        for (int i = 0; i < nrOfNeighbors; i++) {
            neighbor[i] = ANY;
        }
        newState = 0;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNrOfNeighbors() {
        return neighbor.length;
    }

    public int getNeighbor(int index) {
        return neighbor[index];
    }

    public void setNeighbor(int index, int state) {
        neighbor[index] = state;
    }

    public int getNewState() {
        return newState;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    /**
     * Changes the number of neighbors; added neighbors match any state.
     */
    void setNrOfNeighbors(int n) {
        int[] old = neighbor;
        neighbor = new int[n];
        for (int i = 0; i < n; i++) {
            // Kept neighbors keep their values in order; the added ones match anything.
            neighbor[i] = i < old.length ? old[i] : ANY;
        }
    }

    /**
     * Does the rule apply to a cell in state s whose neighbors are in the states n?
     */
    public boolean matches(int s, int[] n) {
        if (state != ANY && state != s) {
            return false;
        }
        // Only the shorter of the two lengths is compared; extra neighbors on either side are
        // ignored.
        for (int i = 0; i < neighbor.length && i < n.length; i++) {
            if (neighbor[i] != ANY && neighbor[i] != n[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rule in the form "old state ( neighbors ) -> new state", e.g. "0 ( 1 * * * ) -> 1".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(toString(state)).append(" (");
        for (int i = 0; i < neighbor.length; i++) {
            sb.append(' ').append(toString(neighbor[i]));
        }
        // newState is printed as a plain number; parse reads it with parseInt, so it is never "*".
        sb.append(" ) -> ").append(newState);
        return sb.toString();
    }

    private static String toString(int s) {
        return s == ANY ? "*" : Integer.toString(s);
    }

    /**
     * Reads a rule back from the text toString() gives.
     * @throws NumberFormatException if the text is not in that form
     */
    public static TransitionRule parse(String text) {
        StringTokenizer st = new StringTokenizer(text);
        // Five tokens are not neighbors: the old state, "(", ")", "->" and the new state. "0 ( 1 *
        // * * ) -> 1" has 9 tokens, so n = 4.
        int n = st.countTokens() - 5;
        if (n < 0) {
            throw new NumberFormatException("not a transition rule: " + text);
        }
        TransitionRule tr = new TransitionRule(n);
        tr.state = parseState(st.nextToken());
        // Tokens split on whitespace only, so "(1" stays one token and fails here.
        expect(st.nextToken(), "(", text);
        for (int i = 0; i < n; i++) {
            tr.neighbor[i] = parseState(st.nextToken());
        }
        expect(st.nextToken(), ")", text);
        expect(st.nextToken(), "->", text);
        tr.newState = Integer.parseInt(st.nextToken());
        return tr;
    }

    private static int parseState(String s) {
        return s.equals("*") ? ANY : Integer.parseInt(s);
    }

    private static void expect(String token, String expected, String text) {
        if (!token.equals(expected)) {
            throw new NumberFormatException("not a transition rule: " + text);
        }
    }
}
