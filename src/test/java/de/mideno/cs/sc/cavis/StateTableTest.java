/*
 * Tests direct state-table specification in the main frame. frame() opens frames and records them
 * so tearDown can stop and dispose each one. open() starts a menu handler on its own thread and
 * polls for the modal StateTableDialog it shows. pick and press feed events straight to the
 * dialog's listeners, on the AWT event thread through invokeAndWait. The test thread then polls or
 * sleeps until the frame shows the result of OK or Cancel.
 */
package de.mideno.cs.sc.cavis;

import static org.junit.Assert.*;

import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.StateSetDefinition;
import de.mideno.cs.sc.casim.TableState;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

/**
 * Direct specification in the main window (run under xvfb-run): File->New, the rules made in
 * StateTableDialog through TransitionRulePanel, OK, steps by the table, Save As .ca and Open in a
 * new window; Edit->Direct Specification with Cancel and with Delete.
 */
public class StateTableTest {

	/**
	 * Only CASimFrames are added, which the cast in tearDown relies on.
	 */
	private java.util.List<Window> windows = new ArrayList<Window>();
	/**
	 * Set only by the first test, so tearDown deletes a file only when one was saved.
	 */
	private File file;

	private CASimFrame frame() {
		CASimFrame f = new CASimFrame();
		f.setSize(600, 500);
		f.setVisible(true);
		windows.add(f);
		return f;
	}

	@After
	public void tearDown() {
		for (Window w : windows) {
			((CASimFrame) w).onSimulationStop();
			w.dispose();
		}
		if (file != null) file.delete();
	}

	/**
	 * Searches depth first with each parent before its children, so get(i) on the result counts
	 * matches in that order.
	 */
	private static java.util.List<Component> all(Container c, Class<?> k) {
		java.util.List<Component> r = new ArrayList<Component>();
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) r.add(x);
			if (x instanceof Container) r.addAll(all((Container) x, k));
		}
		return r;
	}

	/** Starts the handler in its own thread and returns the modal state table dialog it shows. */
	private static StateTableDialog open(Runnable handler) throws Exception {
		// The handler blocks while its modal dialog is open, so it must not run on the test
		// thread.
		new Thread(handler).start();
		// Waits at most 200 × 25 ms, about five seconds, before failing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof StateTableDialog && w.isShowing()) return (StateTableDialog) w;
			Thread.sleep(25);
		}
		fail("no state table dialog");
		// Never reached because fail throws; the compiler still needs a return.
		return null;
	}

	/** Picks item k of choice i of the rule panel as a user would. */
	private static void pick(StateTableDialog d, int i, int k) {
		TransitionRulePanel p = (TransitionRulePanel) all(d, TransitionRulePanel.class).get(0);
		Choice c = (Choice) all(p, Choice.class).get(i);
		c.select(k);
		// Choice.select fires no ItemEvent, so the event is built here and passed to the panel as
		// a user's selection would be.
		p.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getSelectedItem(), ItemEvent.SELECTED));
	}

	private static void press(StateTableDialog d, String button) {
		// The dialog dispatches on the command string, which is the button's label constant.
		d.actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, button));
	}

	private static int v(CellularAutomaton ca, int x, int y) {
		return ((TableState) ca.getState(x, y)).getState();
	}

	@Test
	public void newTableCARunsSavesAndOpens() throws Exception {
		final CASimFrame f = frame();
		final StateTableDialog d = open(() -> f.onFileNew());
		EventQueue.invokeAndWait(() -> {
			((TextField) all(d, TextField.class).get(0)).setText("copy left");
		});
		EventQueue.invokeAndWait(() -> {   // after the text event
			press(d, Static.sAdd);
			pick(d, 1, 2);          // neighbor 0 (the cell at x-1) in state 1
			pick(d, 5, 1);          // -> 1
			press(d, Static.sAdd);  // * ( * * * * ) -> 0
			List l = (List) all(d, List.class).get(0);
			assertEquals("* ( 1 * * * ) -> 1", l.getItem(0));
			assertEquals("* ( * * * * ) -> 0", l.getItem(1));
			press(d, Static.sOK);
		});
		// OK hands the definition to the frame asynchronously, so poll up to about five seconds.
		for (int i = 0; i < 200 && f.getStateSetDefinition() == null; i++) Thread.sleep(25);
		StateSetDefinition ssd = f.getStateSetDefinition();
		assertEquals("copy left", ssd.getName());
		assertNull(f.getPathName());
		CellularAutomaton ca = f.getCellularAutomaton();
		assertEquals(TableState.class, ca.getStateClass());
		assertSame(ssd, ca.getStateSetDefinition());

		// every cell takes its left neighbour's state (periodic)
		int[][] before = new int[40][32];
		// Under the two rules a cell becomes 1 only if its left neighbour was 1. For example, cell
		// (0,y) takes before[39][y], since (0+39)%40 is 39.
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 32; y++) before[x][y] = v(ca, x, y);
		f.onSimulationStepGUI();
		assertEquals(1, ca.getGeneration());
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 32; y++)
				assertEquals(before[(x + 39) % 40][y] == 1 ? 1 : 0, v(ca, x, y));

		file = File.createTempFile("copyleft", ".ca");
		f.saveCAFile(file);
		CASimFrame g = frame();
		// Opening the saved file in a fresh frame checks that the name, both rules and the
		// 40-column lattice survive the round trip.
		g.openFile(file.getPath());
		assertEquals(file.getPath(), g.getPathName());
		assertEquals(TableState.class, g.getCellularAutomaton().getStateClass());
		assertEquals("copy left", g.getStateSetDefinition().getName());
		assertEquals(2, g.getStateSetDefinition().getNrOfTransitionRules());
		assertEquals("* ( 1 * * * ) -> 1", g.getStateSetDefinition().getTransitionRule(0).toString());
		assertEquals(40, g.getCellularAutomaton().getX());
		assertTrue(g.getToolBar().getButton(6).isEnabled());
	}

	@Test
	public void editCancelKeepsTheTableDeleteShowsTheNextRule() throws Exception {
		final CASimFrame f = frame();
		StateSetDefinition ssd = new StateSetDefinition(4);
		// The two rules differ in their first choice, the centre state, and both output 0.
		ssd.addTransitionRule().setState(0);
		ssd.addTransitionRule().setState(1);
		f.setStateSetDefinition(ssd, f.getCellularAutomaton().getLatticeDefinition());

		final StateTableDialog d = open(() -> f.onStateSetDefinition());
		EventQueue.invokeAndWait(() -> {
			List l = (List) all(d, List.class).get(0);
			assertEquals("0 ( * * * * ) -> 0", l.getItem(0));
			// Deleting the first, selected rule leaves the rule with centre 1, and the panel shows
			// that rule.
			press(d, Static.sDelete);
			assertEquals(1, l.getItemCount());
			// the rule panel now shows the rule left, so editing changes that one
			TransitionRulePanel p = (TransitionRulePanel) all(d, TransitionRulePanel.class).get(0);
			assertEquals("1", ((Choice) all(p, Choice.class).get(0)).getSelectedItem());
			pick(d, 5, 1);
			assertEquals("1 ( * * * * ) -> 1", l.getItem(0));
			press(d, Static.sCancel);
		});
		// A fixed pause lets Cancel close the dialog before the frame is checked.
		Thread.sleep(100);
		assertSame(ssd, f.getStateSetDefinition());
		assertEquals(2, ssd.getNrOfTransitionRules());
		// After Cancel the frame still has its own definition with both rules, and rule 1 still
		// yields 0, so the delete and edit above never reached ssd.
		assertEquals("1 ( * * * * ) -> 0", ssd.getTransitionRule(1).toString());

		// Edit->Lattice to Moore: still the table, its rules now list 8 neighbours
		f.getCellularAutomaton().getLatticeDefinition().setNeighborhood(2);
		// Applying the new neighbourhood keeps the same definition object and widens each rule's
		// neighbour pattern from four wildcards to eight.
		f.applyLatticeDefinition();
		assertSame(ssd, f.getCellularAutomaton().getStateSetDefinition());
		assertEquals(TableState.class, f.getCellularAutomaton().getStateClass());
		assertEquals("0 ( * * * * * * * * ) -> 0", ssd.getTransitionRule(0).toString());
	}
}
