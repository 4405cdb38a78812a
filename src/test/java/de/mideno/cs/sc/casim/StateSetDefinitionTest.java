/*
 * Tests an automaton whose cells follow a rule table. A StateSetDefinition holds ordered
 * TransitionRules and is installed as the static rule set of TableState, and CALocal steps a
 * lattice of TableState cells. shift, line, run and cells build a two-neighbour rule set and a
 * one-row lattice, run it from a single live cell, and read back the cells as semicolon text.
 * Other tests round-trip the .ca text through save, load and read, check that bad input names its
 * line, and look up, move and delete rules by their text.
 */
package de.mideno.cs.sc.casim;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * A cellular automaton defined by a state table (StateSetDefinition run by TableState through
 * CALocal), its .ca file, and the rule list the state table dialog works on.
 */
public class StateSetDefinitionTest {

    /** 1D, 8 cells, periodic: a 1 moves one cell to the right per step. */
    private static StateSetDefinition shift() {
        // The argument gives every rule two neighbour slots, shown as ( left right ) in the rule
        // text and matching the two neighbours counted on a line.
        StateSetDefinition ssd = new StateSetDefinition(2);
        ssd.setName("shift");
        TransitionRule r = ssd.addTransitionRule();   // * ( 1 * ) -> 1: left neighbour is x-1
        r.setNeighbor(0, 1);
        r.setNewState(1);
        // Rules are tried in order and the first match wins, so this catch-all only applies when
        // the first rule does not match.
        ssd.addTransitionRule();                      // * ( * * ) -> 0
        return ssd;
    }

    private static LatticeDefinition line(int x) {
        LatticeDefinition ld = new LatticeDefinition();
        // One dimension with Y and Z set to 1 makes the lattice a single row of x cells.
        ld.setKind(1, CellularAutomaton.SQUARE);
        ld.setX(x);
        ld.setY(1);
        ld.setZ(1);
        return ld;
    }

    private static CALocal run(StateSetDefinition ssd, LatticeDefinition ld, int start, int steps) throws CAException {
        // The rule set is static on TableState, so run installs it each time before the automaton
        // is built rather than relying on what an earlier test left behind.
        TableState.setStateSetDefinition(ssd);
        CALocal ca = new CALocal(ld, TableState.class);
        ca.initialize();
        for (int x = 0; x < ca.getX(); x++)
            ((TableState) ca.getState(x)).setState(x == start ? 1 : 0);
        ca.backup();
        ca.doNSteps(steps);
        return ca;
    }

    /**
     * The expected strings show out writing each cell followed by a semicolon. trim strips the
     * surrounding whitespace so that only the cell text is compared.
     */
    private static String cells(CALocal ca) {
        StringWriter sw = new StringWriter();
        ca.out(new PrintWriter(sw));
        return sw.toString().trim();
    }

    @Test
    public void tableCARunsByItsRules() throws Exception {
        StateSetDefinition ssd = shift();
        // Rule text reads "state ( left right ) -> new state", with * matching any value.
        assertEquals("* ( 1 * ) -> 1", ssd.getTransitionRule(0).toString());
        CALocal ca = run(ssd, line(8), 2, 7);
        // A radius-1 line gives each cell two neighbours, the same number as the rule slots.
        assertEquals(2, TableState.getNrOfNeighbors(ca));
        assertEquals(7, ca.getGeneration());
        assertEquals("0;1;0;0;0;0;0;0;", cells(ca));       // (2 + 7) % 8
        // No colours were set, so states 0 and 1 take their default colours.
        assertEquals(Color.black, ca.getState(1).getColor());
        assertEquals(Color.white, ca.getState(0).getColor());
    }

    @Test
    public void caFileKeepsColorsProbabilitiesAndLattice() throws Exception {
        StateSetDefinition ssd = shift();
        // Raising the count to 3 adds state 2. It needs a colour of its own and appears in the
        // probability list.
        ssd.setNrOfStates(3);
        ssd.setColor(2, new Color(0x12, 0x34, 0x56));
        ssd.setProbability(0, 0.8);
        ssd.setProbability(1, 0.2);
        ssd.setProbability(2, 0);
        TransitionRule r = ssd.addTransitionRule();
        r.setState(2);
        r.setNeighbor(1, 2);
        // Only the slots that were set appear: state 2 and the right neighbour, 2. The rest stay
        // *.
        assertEquals("2 ( * 2 ) -> 1", r.toString());
        LatticeDefinition ld = line(9);
        // The constant handler goes on boundary index 1 only, so the file must keep per-side
        // handlers as well as the radius and the init option.
        ld.setBoundary(1, ConstantBoundaryHandler.class);
        ld.setNeighborhoodRadius(2);
        ld.setInitOption(3);

        File f = File.createTempFile("table", ".ca");
        try {
            ssd.save(f.getPath(), ld);
            LatticeDefinition ld2 = new LatticeDefinition();
            StateSetDefinition back = StateSetDefinition.load(f.getPath(), ld2);
            // Comparing the written text of the original with that of the reloaded copy covers
            // everything the file holds. In the run that follows, the single 1 starts at 3 and
            // after 4 steps sits at index 7 = 3 + 4, still one cell per step.
            assertEquals(text(ssd, ld), text(back, ld2));
            // radius 2 gives 4 neighbours; the rules follow the lattice
            assertEquals("0;0;0;0;0;0;0;1;0;", cells(run(back, ld2, 3, 4)));
        } finally {
            // The delete is in finally, so the temp file goes even when an assertion fails.
            f.delete();
        }
    }

    private static String text(StateSetDefinition ssd, LatticeDefinition ld) {
        StringWriter sw = new StringWriter();
        ssd.write(new PrintWriter(sw), ld);
        return sw.toString();
    }

    @Test
    public void badCAFileNamesItsLine() throws Exception {
        // Each string has exactly one bad line. For one-line strings that line is 1, and for
        // two-line strings it is 2.
        String[] bad = { "states=2\nrule=0 ( 1 ) 1", "x=3\nlattice=4D", "states=2\ncolor5=#ffffff", "name" };
        for (String s : bad) {
            try {
                StateSetDefinition.read(new BufferedReader(new StringReader(s)), new LatticeDefinition());
                fail(s);
            } catch (IOException e) {
                // The expected prefix is "line N:". N is 1 when the string has no newline and 2
                // otherwise.
                assertTrue(e.getMessage(), e.getMessage().startsWith("line " + (s.indexOf('\n') < 0 ? 1 : 2) + ":"));
            }
        }
    }

    @Test
    public void rulesAreFoundMovedAndDeletedByText() {
        StateSetDefinition ssd = new StateSetDefinition(2);
        TransitionRule a = ssd.addTransitionRule();
        // a already has the text "-> 0", so b is given "-> 1" to keep the two texts distinct.
        TransitionRule b = ssd.addTransitionRule();
        // new rules get texts of their own, so the dialog can tell them apart
        assertEquals("* ( * * ) -> 0", a.toString());
        assertEquals("* ( * * ) -> 1", b.toString());
        a.setState(1);
        a.setNeighbor(1, 0);
        TransitionRule c = ssd.addTransitionRule();
        // a's text has changed, so "-> 0" is free again and c receives it.
        assertEquals("* ( * * ) -> 0", c.toString());
        assertEquals("1 ( * 0 ) -> 0", a.toString());
        assertSame(a, ssd.getTransitionRule("1 ( * 0 ) -> 0"));
        assertSame(b, ssd.getTransitionRule(b.toString()));
        assertNull(ssd.getTransitionRule("0 ( 0 0 ) -> 0"));

        // first match wins: a 1 with right neighbour 0 becomes 0 while a is before b
        assertEquals(0, ssd.getNewState(1, new int[] { 1, 0 }));
        // State 0 does not match a, which needs state 1. It falls through to b, which gives 1.
        assertEquals(1, ssd.getNewState(0, new int[] { 1, 0 }));
        // a is already first, so moving it up fails and the order stays a, b, c.
        assertFalse(ssd.moveUp(a.toString()));
        // After this move the order is b, a, c.
        assertTrue(ssd.moveDown(a.toString()));
        assertSame(b, ssd.getTransitionRule(0));
        assertSame(a, ssd.getTransitionRule(1));
        // Now b comes first and matches before a, so state 1 becomes 1.
        assertEquals(1, ssd.getNewState(1, new int[] { 1, 0 }));
        // The first call gives b, c, a. The second fails because a is last. The following moveUp
        // gives c, b, a.
        assertTrue(ssd.moveDown(a.toString()));
        assertFalse(ssd.moveDown(a.toString()));
        assertTrue(ssd.moveUp(c.toString()));
        assertSame(c, ssd.getTransitionRule(0));
        assertFalse(ssd.moveUp("no such rule"));

        // Deleting b leaves c, a. Deleting it again finds no rule with that text and returns
        // false.
        assertTrue(ssd.deleteTransitionRule(b.toString()));
        assertFalse(ssd.deleteTransitionRule(b.toString()));
        assertEquals(2, ssd.getNrOfTransitionRules());
        assertSame(c, ssd.getTransitionRule(0));
        // no rule matches: the cell keeps its state; a rule for a state no longer present never applies
        ssd.getTransitionRule(0).setState(0);
        ssd.getTransitionRule(0).setNewState(1);
        // c now reads 0 ( * * ) -> 1 and would match state 0. With state 1 gone it does not apply,
        // so the cell stays 0.
        ssd.setNrOfStates(1);
        assertEquals(0, ssd.getNewState(0, new int[] { 0, 0 }));
        assertEquals(1, ssd.getNrOfStates());
    }
}
