/*
 * Tests the CASimFrame main window and the parts it relies on: the canvas drawing, tool bar
 * enabling, HTML parameter parsing, statistics panels and render locking. Cycle, Max and BackCycle
 * are state classes with values that can be worked out by hand, and the expected colours and texts
 * are computed from them. frame records each window, and tmpDir makes a shared temporary directory
 * on first use. tearDown stops and disposes those windows and deletes that directory. waitFor
 * polls a condition, sync lets queued AWT events finish, and all collects components of a type
 * anywhere in a container.
 */
package de.mideno.cs.sc.cavis;

import static org.junit.Assert.*;

import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.CAStatistics;
import de.mideno.cs.sc.casim.Cell;
import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.Lattice;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.State;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Polygon;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The main window (run under xvfb-run): a state class loaded into the real frame, stepped, run,
 * stopped, reset, its lattice changed through LatticeDialog, the view options; statistics, the
 * applet page, saved images, a state class compiled from source; and the rules these rest on.
 */
public class CASimFrameTest {

	/**
	 * Indexed by a Cycle value: 0 red, 1 green, 2 blue.
	 */
	static final Color[] COLORS = {Color.red, Color.green, Color.blue};

	/** v cycles 0,1,2 each step; starts at (x + 2y + 4z) % 3. */
	public static class Cycle extends State {
		/**
		 * Always 0, 1 or 2. getColor and toString index by it.
		 */
		public int v;

		/**
		 * option is not used. The y and z loops collapse to a single pass below two and three
		 * dimensions, and the getState overload matching the dimension is chosen. For example,
		 * (1,2) starts at (1 + 4) % 3 = 2.
		 */
		public static void initialize(Lattice l, int option) {
			int d = l.getDimension();
			for (int x = 0; x < l.getX(); x++)
				for (int y = 0; y < (d > 1 ? l.getY() : 1); y++)
					for (int z = 0; z < (d > 2 ? l.getZ() : 1); z++)
						((Cycle) (d == 1 ? l.getState(x) : d == 2 ? l.getState(x, y) : l.getState(x, y, z))).v = (x + 2 * y + 4 * z) % 3;
		}

		/**
		 * Reads the old state, so every cell advances from the previous generation whatever order
		 * the cells are updated in.
		 */
		public void transition(Cell c) {
			v = (((Cycle) c.getOldState()).v + 1) % 3;
		}

		public void copy(State s) {
			v = ((Cycle) s).v;
		}

		public Color getColor() {
			return COLORS[v];
		}

		/**
		 * Values 0, 1 and 2 print as "a", "b" and "c". The statistics labels show these texts.
		 */
		public String toString() {
			return "" + (char) ('a' + v);
		}
	}

	/** Each cell takes the largest v of its von Neumann neighbourhood. */
	public static class Max extends Cycle {
		/**
		 * v is reset first and then takes the maximum over the neighbourhood, so an earlier value
		 * of this cell does not carry over.
		 */
		public void transition(Cell c) {
			v = 0;
			for (State s : c.getNeighborsvonNeumann()) v = Math.max(v, ((Cycle) s).v);
		}
	}

	/** Cycle that can step back: a block CA. */
	public static class BackCycle extends Cycle {
		/**
		 * Adding 2 modulo 3 undoes the forward +1. For example, 1 goes back to (1 + 2) % 3 = 0.
		 */
		public void reversetransition(Cell c) {
			v = (((Cycle) c.getOldState()).v + 2) % 3;
		}
	}

	/**
	 * Every frame the test opens is kept here so that tearDown can close it.
	 */
	private List<Window> windows = new ArrayList<Window>();
	private File tmp;

	private CASimFrame frame() {
		CASimFrame f = new CASimFrame();
		f.setSize(600, 500);
		f.setVisible(true);
		windows.add(f);
		return f;
	}

	/**
	 * The directory is created on first use and then shared by the rest of the test.
	 */
	private File tmpDir() throws Exception {
		if (tmp == null) tmp = Files.createTempDirectory("casimframe").toFile();
		return tmp;
	}

	@After
	public void tearDown() throws Exception {
		for (Window w : windows) {
			// The simulation is stopped before the window is disposed, so a run started by the
			// test does not outlive it.
			if (w instanceof CASimFrame) ((CASimFrame) w).onSimulationStop();
			w.dispose();
		}
		if (tmp != null) {
			File[] fs = tmp.listFiles();
			// Only plain files are deleted before the directory, since the directory must be empty
			// for its delete to succeed.
			for (File f : fs) f.delete();
			tmp.delete();
		}
	}

	private static int v(CellularAutomaton ca, int x, int y) {
		return ((Cycle) ca.getState(x, y)).v;
	}

	private static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
		// Checks up to 200 times, 25 ms apart, about five seconds in all. The final assert fails
		// the test if the condition never held.
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) Thread.sleep(25);
		assertTrue(c.getAsBoolean());
	}

	private static void sync() throws Exception {
		// An empty task run through invokeAndWait returns only after the events queued before it
		// have been handled.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
	}

	private static List<Component> all(Container c, Class<?> k) {
		List<Component> r = new ArrayList<Component>();
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) r.add(x);
			// A container that matches the type is both added and searched, so nested matches are
			// found too.
			if (x instanceof Container) r.addAll(all((Container) x, k));
		}
		return r;
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void frameStepsRunsStopsResetsAndChangesLattice() throws Exception {
		final CASimFrame f = frame();
		// Given a class name, openFile loads that state class into the frame.
		f.openFile(Cycle.class.getName());
		CellularAutomaton ca = f.getCellularAutomaton();
		assertEquals(Cycle.class, ca.getStateClass());
		assertEquals(0, ca.getGeneration());
		assertEquals(2, v(ca, 1, 2));   // (1 + 4) % 3

		// One step takes (1,2) from 2 to (2 + 1) % 3 = 0.
		f.onSimulationStepGUI();
		assertEquals(1, ca.getGeneration());
		assertEquals(0, v(ca, 1, 2));
		f.setNrOfSteps(3);
		assertEquals(3, f.getToolBar().getNrOfSteps());
		// With 3 steps per Step, the generation goes from 1 to 4.
		f.onSimulationStepGUI();
		assertEquals(4, ca.getGeneration());

		f.setDelay(10);
		assertEquals(10, f.getToolBar().getDelay());
		f.onSimulationRun();
		// During a run, button 0 is disabled and button 3 enabled. After the stop they swap back.
		assertFalse(f.getToolBar().getButton(0).isEnabled());
		assertTrue(f.getToolBar().getButton(3).isEnabled());
		waitFor(() -> f.getCellularAutomaton().getGeneration() > 20);
		f.onSimulationStop();
		// The thread is taken after the stop and waited on until it dies. sync then lets the tool
		// bar updates it queued be applied before the buttons are checked.
		final CASimThread t = f.getCASimThread();
		waitFor(() -> !t.isAlive());
		sync();
		assertTrue(f.getToolBar().getButton(0).isEnabled());
		assertFalse(f.getToolBar().getButton(3).isEnabled());
		int g = ca.getGeneration();
		Thread.sleep(100);
		assertEquals(g, ca.getGeneration());
		// The cell starts at 2, so after g steps it holds (2 + g) % 3, which equals (5 + g) % 3.
		assertEquals((5 + g) % 3, v(ca, 1, 2));

		f.onSimulationReset();
		assertEquals(0, ca.getGeneration());
		assertEquals(2, v(ca, 1, 2));

		// Edit->Lattice: the dialog shows modally; choose 1D with 7 cells and press OK
		Thread edit = new Thread(() -> f.onLatticeSettings());
		edit.start();
		LatticeDialog d = null;
		for (int i = 0; i < 200 && d == null; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof LatticeDialog && w.isShowing()) d = (LatticeDialog) w;
			Thread.sleep(25);
		}
		assertNotNull(d);
		final LatticeDialog dialog = d;
		// The dialog's fields are set and OK is sent on the event thread, where AWT components
		// expect to be changed.
		EventQueue.invokeAndWait(() -> {
			for (Component c : all(dialog, Checkbox.class))
				if (((Checkbox) c).getLabel().equals(Static.s1D)) ((Checkbox) c).setState(true);
			((TextField) all(dialog, TextField.class).get(0)).setText("7");
			dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, Static.sOK));
		});
		edit.join(5000);
		// The new lattice yields a new automaton, so it is fetched again from the frame.
		ca = f.getCellularAutomaton();
		assertEquals(1, ca.getDimension());
		assertEquals(7, ca.getX());
		assertEquals(Cycle.class, ca.getStateClass());
		// In one dimension cell 4 starts at 4 % 3 = 1. Three steps later it is again (1 + 3) % 3 =
		// 1.
		assertEquals(1, ((Cycle) ca.getState(4)).v);
		f.onSimulationStepGUI();   // three steps per Step
		assertEquals(3, ca.getGeneration());
		assertEquals(1, ((Cycle) ca.getState(4)).v);
	}

	@Test
	public void viewOptionsAndBorderToggle() throws Exception {
		CASimFrame f = frame();
		f.openFile(Cycle.class.getName());
		CACanvas c = f.getCanvas();
		f.onViewGrid();
		f.onViewCoordinates();
		f.onViewText();
		f.onClipCorner();
		f.onHistory1D();
		f.onCircle1D();
		assertTrue(c.getDrawGrid() && c.getDrawCoordinates() && c.getDrawText());
		assertTrue(c.getClipCorner() && c.getHistory1D() && c.getCircle1D());
		// A second call to each of these toggles turns the option back off.
		f.onViewGrid();
		f.onViewText();
		f.onCircle1D();
		assertFalse(c.getDrawGrid() || c.getDrawText() || c.getCircle1D());
		f.onBorderIncrease();
		f.onBorderIncrease();
		// Two increases from 0 give 2, and one decrease leaves 1.
		assertEquals(2, c.getShowBorder());
		f.onBorderDecrease();
		assertEquals(1, c.getShowBorder());
		// every option still draws
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		assertEquals(0, c.render(img.getGraphics(), 300, 200));
	}

	@Test
	public void statisticsCountAKnownLattice() throws Exception {
		CASimFrame f = frame();
		// This lattice definition is edited before openFile, and the loaded automaton takes its
		// size from it.
		LatticeDefinition ld = f.getCellularAutomaton().getLatticeDefinition();
		ld.setKind(1, CellularAutomaton.SQUARE);
		ld.setX(5);
		f.openFile(Cycle.class.getName());   // v = 0 1 2 0 1
		f.onViewStatistics(false);
		StatisticsPanel p = f.getStatisticsPanel();
		assertNotNull(p);
		assertFalse(p.isPairAnalysis());
		List<String> texts = new ArrayList<String>();
		for (Component c : all(p, Label.class)) texts.add(((Label) c).getText());
		// The values 0 1 2 0 1 give a 2 of 5 = 40%, b 2 of 5 = 40% and c 1 of 5 = 20%, after the
		// heading label.
		assertEquals(java.util.Arrays.asList(Static.sStatistics, "a", "40%", "b", "40%", "c", "20%"), texts);
		assertEquals(3, all(p, ColorField.class).size());

		// Neighbouring pairs along the row are a-b, b-c, c-a and a-b. That makes 4 pairs with no
		// wrap-around, and c-a is counted under the key "a-c".
		CAStatistics pairs = new CAStatistics(f.getCellularAutomaton(), true);
		pairs.analyse();
		assertEquals(3, pairs.getNrOfStates());
		assertEquals(2, pairs.getNrOfAppearances("a-b"));
		assertEquals(1, pairs.getNrOfAppearances("b-c"));
		assertEquals(1, pairs.getNrOfAppearances("a-c"));
		assertEquals(4, pairs.getNrOfCells());

		// pair statistics replace the single ones; choosing them again hides them
		f.onViewStatistics(true);
		assertTrue(f.getStatisticsPanel().isPairAnalysis());
		f.onViewStatistics(true);
		assertNull(f.getStatisticsPanel());
	}

	@Test
	public void pageWrittenAndReadBackGivesTheSameSettings() throws Exception {
		CASimFrame f = frame();
		LatticeDefinition ld = f.getCellularAutomaton().getLatticeDefinition();
		ld.setKind(2, CellularAutomaton.HEXAGONAL);
		ld.setX(6);
		ld.setY(5);
		// Neighbourhood 2 is checked after reloading as Moore. Radius, init option and boundaries
		// are all set away from their defaults so the round trip has something to lose.
		ld.setNeighborhood(2);
		ld.setNeighborhoodRadius(2);
		ld.setInitOption(1);
		ld.setBoundary(2, de.mideno.cs.sc.casim.ConstantBoundaryHandler.class);
		ld.setBoundary(1, de.mideno.cs.sc.casim.ReflectivBoundaryHandler.class);
		f.openFile(Cycle.class.getName());
		f.onViewGrid();
		f.onViewText();
		f.onBorderIncrease();
		f.onBorderIncrease();
		f.setNrOfSteps(5);
		f.setDelay(100);
		File page = new File(tmpDir(), "cycle.html");
		// The page holds the lattice, the view options, the steps and the delay. All of these are
		// read back into a second frame.
		f.saveHTML(page);
		// tags are read in any case
		Files.writeString(page.toPath(), Files.readString(page.toPath()).replace("applet", "APPLET"));

		CASimFrame g = frame();
		g.openFile(page.getPath());
		CellularAutomaton ca = g.getCellularAutomaton();
		LatticeDefinition l2 = ca.getLatticeDefinition();
		assertEquals(Cycle.class, ca.getStateClass());
		assertTrue(l2.is2DHexagonal());
		assertEquals(6, ca.getX());
		assertEquals(5, ca.getY());
		assertTrue(l2.isNeighborhoodMoore());
		assertEquals(2, l2.getNeighborhoodRadius());
		assertEquals(1, l2.getInitOption());
		for (int i = 0; i < 4; i++)
			assertEquals(ld.getBoundary(i), l2.getBoundary(i));
		assertTrue(g.getCanvas().getDrawGrid());
		assertTrue(g.getCanvas().getDrawText());
		// Clip corner was never switched on, so it must come back off.
		assertFalse(g.getCanvas().getClipCorner());
		assertEquals(2, g.getCanvas().getShowBorder());
		assertEquals(5, g.getNrOfSteps());
		assertEquals(100, g.getDelay());
		assertEquals(5, g.getToolBar().getNrOfSteps());
		// After opening, the frame's path is the page itself.
		assertEquals(g.getPathName(), page.getPath());
	}

	@Test(timeout = 20000)
	public void pageWithClosingParamTagsOpens() throws Exception {
		File page = new File(tmpDir(), "closed.html");
		// Each param tag here is followed by a closing </param>. The timeout fails the test if
		// opening such a page does not finish within 20 seconds.
		write(page, "<html><body><applet code=\"de.mideno.cs.sc.cavis.CASimApplet.class\" height=\"200\" width=\"300\">\n"
			+ "<param name=\"class\" value=\"" + Cycle.class.getName() + "\"></param>\n"
			+ "<param name=\"x\" value=\"6\"></param>\n<param name=\"y\" value=\"4\"></param>\n</applet></body></html>");
		CASimFrame f = frame();
		f.openFile(page.getPath());
		assertEquals(Cycle.class, f.getCellularAutomaton().getStateClass());
		assertEquals(6, f.getCellularAutomaton().getX());
	}

	@Test
	public void imagesAreWrittenPerGenerationAndTheCanvasPrints() throws Exception {
		CASimFrame f = frame();
		LatticeDefinition ld = f.getCellularAutomaton().getLatticeDefinition();
		ld.setX(3);
		ld.setY(3);
		f.openFile(Cycle.class.getName());
		CACanvas c = f.getCanvas();
		// Images go to the temporary directory so that tearDown removes them.
		c.imageDirectory = tmpDir();
		// Generations 0, 1 and 2 are expected to be saved while saving is on, and none after
		// stopSaveImages.
		c.startSaveImages();
		f.onSimulationStepGUI();
		f.onSimulationStepGUI();
		c.stopSaveImages();
		f.onSimulationStepGUI();
		String name = Cycle.class.getName();
		// Everything after the last dot is kept, so a nested class gives "CASimFrameTest$Cycle" as
		// the file prefix.
		name = name.substring(name.lastIndexOf('.') + 1);
		for (int gen = 0; gen < 3; gen++) {
			File img = new File(tmpDir(), name + "_" + gen + ".png");
			assertTrue(img.getName(), img.isFile());
			BufferedImage bi = javax.imageio.ImageIO.read(img);
			// cell (0,0) starts at 0: red, green, blue by generation; it is the bottom left cell
			int size = Math.min(bi.getWidth(), bi.getHeight()) / 3;
			int x0 = (bi.getWidth() - 3 * size) / 2 + size / 2;
			int y0 = (bi.getHeight() + 3 * size) / 2 - size / 2;
			assertEquals(COLORS[gen].getRGB(), bi.getRGB(x0, y0));
		}
		assertFalse(new File(tmpDir(), name + "_3.png").exists());

		// printing draws the canvas scaled onto the page
		BufferedImage page = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		f.printCanvas(page.getGraphics(), new java.awt.Dimension(300, 300));
		java.awt.Dimension d = c.getSize();
		// 270 is the 300-pixel page less a 15-pixel margin on each side. The canvas is scaled to
		// fit, and its centre lands at 15 plus half the scaled size.
		double scale = Math.min(270.0 / d.width, 270.0 / d.height);
		// the middle of the canvas is cell (1,1), at generation 3: (3 + 3) % 3
		assertEquals(Color.red.getRGB(), page.getRGB(15 + (int) (scale * d.width / 2), 15 + (int) (scale * d.height / 2)));
	}

	@Test
	public void stateClassCompiledFromSourceLoadsAndRuns() throws Exception {
		File src = new File(tmpDir(), "Flip.java");
		// The source is in the default package, extends State and has no initialize, so v starts
		// at 0 in every cell.
		write(src, "public class Flip extends de.mideno.cs.sc.casim.State {\n"
			+ " public int v;\n"
			+ " public void transition(de.mideno.cs.sc.casim.Cell c) { v = 1 - ((Flip) c.getOldState()).v; }\n"
			+ " public void copy(de.mideno.cs.sc.casim.State s) { v = ((Flip) s).v; }\n"
			+ " public String toString() { return \"v\" + v; }\n}\n");
		CASimFrame f = frame();
		f.openFile(src.getPath());
		CellularAutomaton ca = f.getCellularAutomaton();
		assertNotNull(ca.getStateClass());
		assertEquals("Flip", ca.getStateClass().getName());
		assertEquals("v0", ca.getState(0, 0).toString());
		f.onSimulationStepGUI();
		// One step turns 0 into 1 - 0 = 1.
		assertEquals("v1", ca.getState(3, 3).toString());

		// edited and compiled again, the class is loaded anew
		write(src, new String(Files.readAllBytes(src.toPath())).replace("\"v\" + v", "\"w\" + v"));
		f.openFile(src.getPath());
		assertEquals("w0", f.getCellularAutomaton().getState(0, 0).toString());
		assertNotSame(ca.getStateClass(), f.getCellularAutomaton().getStateClass());

		// File->New JAVA File: the template compiles (in the working directory) and runs
		StateSourceFrame s = new StateSourceFrame(f);
		windows.add(s);
		List<Component> areas = all(s, TextArea.class);
		try {
			s.actionPerformed(null);
			assertTrue(((TextArea) areas.get(2)).getText(), ((TextArea) areas.get(2)).getText().contains("successful"));
			ca = f.getCellularAutomaton();
			assertEquals("MyState", ca.getStateClass().getName());
			assertEquals("1", ca.getState(20, 16).toString());
			f.onSimulationStepGUI();
			assertEquals("1", ca.getState(20, 17).toString());
			// a source that does not compile loads nothing, not the class compiled before
			((TextArea) areas.get(1)).setText("public class MyState extends Nothing {}");
			s.actionPerformed(null);
			assertTrue(((TextArea) areas.get(2)).getText().contains("failed"));
			// After a failed compile the frame keeps the automaton it already had.
			assertSame(ca, f.getCellularAutomaton());
		} finally {
			// The template is compiled in the working directory, so its files are removed there.
			new File("MyState.java").delete();
			new File("MyState.class").delete();
		}
	}

	private static void write(File f, String s) throws Exception {
		// The FileWriter replaces any earlier content with the whole string.
		FileWriter w = new FileWriter(f);
		w.write(s);
		w.close();
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void menuAndToolBarEnablingFollowTheFrame() throws Exception {
		CASimFrame f = frame();
		CASimToolBar tb = f.getToolBar();
		// nothing loaded: no simulation control, no direct specification
		for (int i = 0; i < 5; i++) assertFalse(tb.getButton(i).isEnabled());
		assertTrue(tb.getButton(5).isEnabled());
		assertFalse(tb.getButton(6).isEnabled());
		f.openFile(Cycle.class.getName());
		assertTrue(tb.getButton(0).isEnabled());
		assertFalse("back only for block CAs", tb.getButton(1).isEnabled());
		assertTrue(tb.getButton(2).isEnabled());
		assertFalse(tb.getButton(3).isEnabled());
		assertTrue(tb.getButton(4).isEnabled());
		// BackCycle defines reversetransition, and only then is button 1 enabled.
		f.openFile(BackCycle.class.getName());
		assertTrue(tb.getButton(1).isEnabled());
		f.onSimulationStepGUI();
		f.onSimulationBack();
		assertEquals(0, f.getCellularAutomaton().getGeneration());
		// Back undoes the step, and (1,2) returns to its start value of 2.
		assertEquals(2, v(f.getCellularAutomaton(), 1, 2));
		f.setNrOfSteps(25);
		assertEquals(25, tb.getNrOfSteps());
		// a component added to a tool bar of named buttons goes after the choices, not over a button
		CASimToolBar named = new CASimToolBar(f, new String[]{"A", "B"});
		Label l = new Label("x");
		named.addComponent(l);
		// With two named buttons, the added component lands in grid column 6.
		assertEquals(6, ((java.awt.GridBagLayout) named.getLayout()).getConstraints(l).gridx);
	}

	private static CACanvas canvas(int dim, int geometry, int x, int y, int z) throws Exception {
		LatticeDefinition ld = new LatticeDefinition();
		ld.setKind(dim, geometry);
		ld.setX(x);
		ld.setY(y);
		ld.setZ(z);
		CALocal ca = new CALocal(ld, Cycle.class);
		ca.initialize();
		CACanvas c = new CACanvas(ca);
		// The size matches the 400 by 300 image that draw renders into.
		c.setSize(400, 300);
		return c;
	}

	private static int colorAt(BufferedImage img, Polygon p) {
		// The mean of the polygon's vertices is taken as a point inside the cell, where its fill
		// colour can be read.
		int sx = 0, sy = 0;
		for (int i = 0; i < p.npoints; i++) {
			sx += p.xpoints[i];
			sy += p.ypoints[i];
		}
		return img.getRGB(sx / p.npoints, sy / p.npoints);
	}

	private static BufferedImage draw(CACanvas c) {
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		c.render(img.getGraphics(), 400, 300);
		return img;
	}

	@Test
	public void canvasDrawsEachStatesColourAtItsCell() throws Exception {
		int[] geometries = {CellularAutomaton.SQUARE, CellularAutomaton.TRIANGLE, CellularAutomaton.HEXAGONAL};
		for (int geo : geometries) {
			CACanvas c = canvas(2, geo, 5, 4, 1);
			BufferedImage img = draw(c);
			for (int x = 0; x < 5; x++)
				for (int y = 0; y < 4; y++)
					assertEquals("geometry " + geo + " cell " + x + "," + y, COLORS[(x + 2 * y) % 3].getRGB(), colorAt(img, c.cellShape(x, y)));
			// y grows upwards
			assertTrue(c.cellShape(0, 0).getBounds().y > c.cellShape(0, 1).getBounds().y);
			if (geo == CellularAutomaton.HEXAGONAL) {
				// even rows lie half a cell right of odd rows
				assertTrue(c.cellShape(0, 0).getBounds().x > c.cellShape(0, 1).getBounds().x);
			}
			if (geo == CellularAutomaton.TRIANGLE) {
				// x + y even points up: its apex is above its base
				Polygon p = c.cellShape(0, 0);
				assertTrue(p.ypoints[2] < p.ypoints[0]);
				p = c.cellShape(1, 0);
				assertTrue(p.ypoints[2] > p.ypoints[0]);
			}
			// border cells come from the (periodic) boundary handlers
			c.setShowBorder(1);
			img = draw(c);
			// With periodic boundaries, column -1 shows (4,0) with v = 4 % 3 = 1. The checks
			// accept full green with a red part between 50 and 200, not plain green.
			int left = colorAt(img, c.cellShape(-1, 0));   // (4,0): green, shaded
			assertEquals(255, (left >> 8) & 255);
			assertTrue(((left >> 16) & 255) > 50 && ((left >> 16) & 255) < 200);
		}

		// 1D: a row, and as a circle
		CACanvas c = canvas(1, CellularAutomaton.SQUARE, 6, 1, 1);

		BufferedImage img = draw(c);
		for (int x = 0; x < 6; x++)
			assertEquals(COLORS[x % 3].getRGB(), colorAt(img, c.cellShape(x, 0)));
		c.setCircle1D(true);
		img = draw(c);
		// cell 0 is right of the top, cell 3 left of the bottom
		int r = 300 / 2 - 4 - 5;
		assertEquals(COLORS[0].getRGB(), img.getRGB(200 + (int) (r * Math.sin(Math.PI / 6)), 150 - (int) (r * Math.cos(Math.PI / 6))));
		assertEquals(COLORS[0].getRGB(), img.getRGB(200 - (int) (r * Math.sin(Math.PI / 6)), 150 + (int) (r * Math.cos(Math.PI / 6))));

		// 3D: the front face shows z = 0; with the corner cut away the inner wall shows z = cz
		c = canvas(3, CellularAutomaton.SQUARE, 4, 4, 4);
		img = draw(c);
		// Cell (3,3,0) is (3 + 6) % 3 = 0, red. Face 1 of (1,3,2) is (1 + 6 + 8) % 3 = 0, expected
		// as the brighter red.
		assertEquals(COLORS[(3 + 2 * 3) % 3].getRGB(), colorAt(img, c.facePolygon(3, 3, 0, 0)));
		assertEquals(COLORS[(1 + 2 * 3 + 4 * 2) % 3].brighter().getRGB(), colorAt(img, c.facePolygon(1, 3, 2, 1)));
		c.setClipCorner(true);
		img = draw(c);
		// With the corner cut, (3,3,2) shows (3 + 6 + 8) % 3 = 2, blue. The uncut cell (0,3,0) is
		// still (0 + 6) % 3 = 0, red.
		assertEquals(COLORS[(3 + 2 * 3 + 4 * 2) % 3].getRGB(), colorAt(img, c.facePolygon(3, 3, 2, 0)));
		assertEquals(COLORS[(0 + 2 * 3) % 3].getRGB(), colorAt(img, c.facePolygon(0, 3, 0, 0)));
	}

	@Test
	public void htmlParametersFromMalformedTags() {
		// A page without an applet tag gives null rather than an empty table.
		assertNull(HTMLReadWrite.getHTMLparameters("<html><body>no applet</body></html>"));
		Hashtable p = HTMLReadWrite.getHTMLparameters("<applet code=x>\n<PARAM NAME=\"Class\" VALUE=\"Fische\">\n"
			+ "<param name=\"x\" value=\"40\"></applet><param name=\"after\" value=\"1\">");
		// "Class" written in capitals is found under "class". The param after </applet> is not
		// read.
		assertEquals("Fische", p.get("class"));
		assertEquals("40", p.get("x"));
		assertNull(p.get("after"));
		// an unquoted name keeps the previous name: the value is stored under it again
		p = HTMLReadWrite.getHTMLparameters("<applet><param name=\"a\" value=\"1\"><param name=b value=\"2\"></applet>");
		assertEquals("2", p.get("a"));
		assertNull(p.get("b"));
		assertEquals(1, p.size());
	}

	@Test
	public void statisticsShowRelativeOrAbsoluteCounts() throws Exception {
		LatticeDefinition ld = new LatticeDefinition();
		ld.setKind(1, CellularAutomaton.SQUARE);
		ld.setX(7);   // v = 0 1 2 0 1 2 0: a 3, b 2, c 2
		CALocal ca = new CALocal(ld, Cycle.class);
		ca.initialize();
		CAStatistics s = new CAStatistics(ca, false);
		s.analyse();
		StatisticsPanel p = new StatisticsPanel(s);
		// Label 2 is the first percentage. a appears 3 times in 7, and 300 / 7 truncates to 42.
		assertEquals("42%", ((Label) all(p, Label.class).get(2)).getText());   // 300 / 7
		Checkbox absolute = (Checkbox) all(p, Checkbox.class).get(1);
		absolute.setState(true);
		// itemStateChanged is called directly, since setState on an AWT Checkbox sends no item
		// event.
		p.itemStateChanged(new java.awt.event.ItemEvent(absolute, 0, absolute, java.awt.event.ItemEvent.SELECTED));
		assertEquals("3  ", ((Label) all(p, Label.class).get(2)).getText());
		// a change in the number of states rebuilds the rows, with one pair of radio buttons (the old pair is removed)
		ca = new CALocal(ld, Max.class);
		ca.initialize();
		p = new StatisticsPanel(new CAStatistics(ca, false));
		p.actualize();
		ca.doStep();   // 1 2 2 2 2 2 2
		p.actualize();
		assertEquals(2, all(p, Checkbox.class).size());
		List<String> texts = new ArrayList<String>();
		for (Component c : all(p, Label.class)) texts.add(((Label) c).getText());
		// After the step one b and six c remain: 100 / 7 gives 14% and 600 / 7 gives 85%.
		assertEquals(java.util.Arrays.asList(Static.sStatistics, "b", "14%", "c", "85%"), texts);
		// as many states as before, but other ones: the rows are rebuilt too
		ld.setX(2);   // v = 0 1, then 1 2
		ca = new CALocal(ld, Cycle.class);
		ca.initialize();
		p = new StatisticsPanel(new CAStatistics(ca, false));
		p.actualize();
		ca.doStep();
		p.actualize();
		texts.clear();
		for (Component c : all(p, Label.class)) texts.add(((Label) c).getText());
		// The two cells are 0 1 and then 1 2, so there are two states before and after, but not
		// the same ones.
		assertEquals(java.util.Arrays.asList(Static.sStatistics, "b", "50%", "c", "50%"), texts);
	}

	@Test
	public void renderDrawsTheAutomatonItLocked() throws Exception {
		CACanvas c = canvas(2, CellularAutomaton.SQUARE, 5, 4, 1);
		CellularAutomaton a = c.getCellularAutomaton();
		CellularAutomaton b = canvas(2, CellularAutomaton.SQUARE, 5, 4, 1).getCellularAutomaton();
		b.doStep();
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		// The test holds a's lock while render starts, so render blocks on a. The automaton is
		// swapped to b during that wait.
		Thread t = new Thread(() -> c.render(g, 400, 300));
		synchronized (a) {
			t.start();
			waitFor(() -> t.getState() == Thread.State.BLOCKED);
			c.setCellularAutomaton(b);   // swapped while render waits for a
		}
		t.join();
		assertEquals(COLORS[0].getRGB(), colorAt(img, c.cellShape(0, 0)));   // a's (0,0), not b's
	}
}
