/*
 * Tests CASimApplet in three ways. A page written by HTMLReadWrite is opened in AppletViewer, and
 * the running applet's automaton and canvas must write back the same parameters. A state-table
 * page reads the .ca file saved beside it. An applet fed a fixed parameter map falls back to
 * defaults. ScreenSaver runs in a child JVM under Harness, and the parent reads the child's exit
 * code and printed output.
 */
package de.mideno.cs.sc.cavis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.StateSetDefinition;
import de.mideno.cs.sc.casim.TableState;
import de.mideno.cs.sc.casim.TransitionRule;

import java.awt.Frame;
import java.awt.Panel;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;

/**
 * CASimApplet from a page's parameters, its defaults, and the screen saver (in a child JVM, since
 * it ends with System.exit).
 */
public class CASimAppletTest {

	/**
	 * Fische is loaded by name from the default package. The automaton is initialized so that its
	 * cells hold their starting states before the page is written.
	 */
	private static CellularAutomaton fische(LatticeDefinition ld) throws Exception {
		CellularAutomaton ca = new CALocal(ld, Class.forName("Fische"));
		ca.initialize();
		return ca;
	}

	/**
	 * Writes the applet page for this automaton and canvas into a string, so it can be saved or
	 * its parameters compared.
	 */
	private static String page(CellularAutomaton ca, CACanvas canvas) {
		StringWriter sw = new StringWriter();
		HTMLReadWrite.generateHTMLFile(ca, new PrintWriter(sw), canvas);
		return sw.toString();
	}

	@Test
	public void pageRunsInViewerWithItsSizeAndLattice() throws Exception {
		LatticeDefinition ld = new LatticeDefinition();
		ld.setKind(2, 2);
		ld.setX(30);
		ld.setY(20);
		// Handlers are set on boundary indexes 0 and 3 only, so the page must carry per-side
		// boundary settings.
		ld.setBoundary(0, Class.forName("de.mideno.cs.sc.casim.ReflectivBoundaryHandler"));
		ld.setBoundary(3, Class.forName("de.mideno.cs.sc.casim.ConstantBoundaryHandler"));
		ld.setInitOption(2);
		CellularAutomaton ca = fische(ld);
		CACanvas canvas = new CACanvas(ca);
		canvas.setDrawGrid(true);
		canvas.setShowBorder(1);
		canvas.setSize(300, 200);
		new Panel().add(canvas);
		String html = page(ca, canvas);
		File file = File.createTempFile("casim", ".html");
		// deleteOnExit removes the page when the JVM ends, because the viewer may still hold it
		// open when the test finishes.
		file.deleteOnExit();
		try (PrintWriter pw = new PrintWriter(file)) {
			// tags are read in any case
			pw.print(html.replace("<applet", "<APPLET").replace("</applet>", "</APPLET>"));
		}

		// The viewer reads the page and exposes the applet it created as a field, so the test can
		// reach the automaton directly.
		AppletViewer viewer = new AppletViewer(file);
		try {
			CASimApplet applet = viewer.applet;
			Thread.sleep(500);
			// Two samples half a second apart must show the generation rising, which shows the
			// applet is stepping on its own.
			int generation = applet.ca.getGeneration();
			Thread.sleep(500);
			assertTrue(applet.ca.getGeneration() > generation);
			assertEquals(300, applet.getWidth());
			assertEquals(200, applet.getHeight());
			assertEquals(300, applet.getCanvas().getWidth());
			// Component 0 is the tool bar. The tool bar and the canvas share the 200 pixels of
			// height given by the page.
			assertEquals(200, applet.getCanvas().getHeight() + applet.getComponent(0).getHeight());
			// the applet's automaton and canvas write back the page's parameters
			assertEquals(HTMLReadWrite.getHTMLparameters(html),
				HTMLReadWrite.getHTMLparameters(page(applet.ca, (CACanvas) applet.getCanvas())));
		} finally {
			// The applet is stopped before the viewer is disposed, so that stepping ends even when
			// an assertion failed.
			viewer.applet.stop();
			viewer.dispose();
		}
	}

	@Test
	public void statesetPageRunsTheTableBesideIt() throws Exception {
		// The page points to a .ca file beside it, so both go into a fresh directory, which is
		// emptied and removed at the end.
		File dir = Files.createTempDirectory("casim").toFile();
		LatticeDefinition ld = new LatticeDefinition();
		ld.setX(6);
		ld.setY(4);
		// Four neighbour slots, matching the four * in each parsed rule. Between them the two
		// rules flip every cell between 0 and 1 whatever its neighbours hold.
		StateSetDefinition ssd = new StateSetDefinition(4);
		ssd.setName("blink");
		ssd.setNrOfStates(2);
		ssd.addTransitionRule(TransitionRule.parse("0 ( * * * * ) -> 1"));
		ssd.addTransitionRule(TransitionRule.parse("1 ( * * * * ) -> 0"));
		ssd.save(new File(dir, "blink.ca").getPath(), ld);
		TableState.setStateSetDefinition(ssd);
		CellularAutomaton ca = new CALocal(ld, TableState.class);
		// The automaton is also given the definition so that the page it writes refers to the
		// table.
		ca.setStateSetDefinition(ssd);
		ca.initialize();
		File file = new File(dir, "blink.html");
		try (PrintWriter pw = new PrintWriter(file)) {
			HTMLReadWrite.generateHTMLFile(ca, pw, 200, 150);
		}
		// The static rule set is cleared, so the "blink" table the applet reports must come from
		// reading blink.ca.
		TableState.setStateSetDefinition(null);

		AppletViewer viewer = new AppletViewer(file);
		try {
			CASimApplet applet = viewer.applet;
			// Stopping the run leaves stepping to the test, so exactly one doStep happens between
			// the two reads.
			applet.stop();
			assertEquals("blink", applet.ca.getStateSetDefinition().getName());
			String before = applet.ca.getState(0, 0).toString();
			applet.ca.doStep();
			assertEquals(before.equals("0") ? "1" : "0", applet.ca.getState(0, 0).toString());
		} finally {
			viewer.dispose();
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}

	/** An applet that answers only the parameters it is given. */
	private static CASimApplet applet(final Map<String, String> parameters) {
		// With no browser, getParameter answers from the map, and any key not in it gives null,
		// just as an absent page parameter would.
		CASimApplet applet = new CASimApplet() {
			public String getParameter(String key) {
				return parameters.get(key);
			}
		};
		// init runs here, so the applet is built from the map before it is returned.
		applet.init();
		return applet;
	}

	@Test
	public void absentParametersGiveDefaults() throws Exception {
		Hashtable<String, String> p = new Hashtable<>();
		p.put("class", "Fische");
		p.put("x", "7");
		p.put("y", "5");
		CASimApplet applet = applet(p);
		LatticeDefinition def = new LatticeDefinition();
		def.setX(7);
		def.setY(5);
		// The expected automaton uses a default LatticeDefinition apart from x and y, so any
		// parameter the applet filled in differently shows up in the comparison.
		CellularAutomaton expected = fische(def);
		CACanvas canvas = new CACanvas(expected);
		// The canvas is given the applet canvas's size so that the size parameters agree, and only
		// the defaults can differ.
		canvas.setSize(applet.getCanvas().getSize());
		new Panel().add(canvas);
		assertEquals(HTMLReadWrite.getHTMLparameters(page(expected, canvas)),
			HTMLReadWrite.getHTMLparameters(page(applet.ca, (CACanvas) applet.getCanvas())));
		CASimToolBar toolBar = (CASimToolBar) applet.getComponent(0);
		// Without steps and delay parameters the tool bar defaults to 1 step and no delay.
		assertEquals(1, toolBar.getNrOfSteps());
		assertEquals(0, toolBar.getDelay());

		p.put("steps", "5");
		p.put("delay", "100");
		toolBar = (CASimToolBar) applet(p).getComponent(0);
		assertEquals(5, toolBar.getNrOfSteps());
		assertEquals(100, toolBar.getDelay());
	}

	/** Runs ScreenSaver with args in a child JVM through Harness and returns its exit code and output. */
	private static String child(String... args) throws Exception {
		// Four fixed entries (java, -cp, the class path, Harness) come before the arguments, which
		// are copied after them.
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = Harness.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		// stderr is merged into stdout, so one reader sees all the child's output.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			for (String line; (line = r.readLine()) != null;)
				out.append(line).append('\n');
		}
		// The whole output is read before waitFor, so a full pipe cannot block the child. The exit
		// code forms the first line of the result.
		return p.waitFor() + "\n" + out;
	}

	@Test
	public void screenSaverRunsFischeAndEndsOnAKey() throws Exception {
		// Exit code 0 means the saver ended the JVM itself. If it does not, Harness exits with 3.
		String out = child("key");
		assertTrue(out, out.startsWith("0\n"));
		assertTrue(out, out.contains("class Fische running"));
		// /c shows its notice; closing the box ends the program
		out = child("close", "/c");
		assertTrue(out, out.startsWith("0\n"));
		assertTrue(out, out.contains("There are no options available for this screen saver"));
	}

	/**
	 * Starts ScreenSaver.main in this JVM, then acts as the user: "key" presses a key on the
	 * running saver, "close" closes the notice box. Exits with 3 if the program does not end.
	 */
	public static class Harness {
		public static void main(String[] args) throws Exception {
			// args[0] names the action, and the rest are passed on to ScreenSaver.
			final String[] saverArgs = new String[args.length - 1];
			System.arraycopy(args, 1, saverArgs, 0, saverArgs.length);
			// The saver runs on its own thread, which leaves this thread free to find its windows
			// and act.
			new Thread(() -> ScreenSaver.main(saverArgs)).start();
			try {
				act(args[0]);
			} finally {
				// The saver is expected to end the JVM first. Reaching this exit, whether act
				// returned or failed, marks the run with code 3.
				System.exit(3);
			}
		}

		private static void act(String what) throws Exception {
			Robot robot = new Robot();
			// Polls every 100 ms, up to 100 times, for about ten seconds in all.
			for (int i = 0; i < 100; i++) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					// The component count check waits until the canvas has been added to the saver
					// frame before reading it.
					if (what.equals("key") && w instanceof ScreenSaver && ((Frame) w).getComponentCount() > 0) {
						CACanvas c = (CACanvas) ((Frame) w).getComponent(0);
						// The "running" line is printed only if the generation rose during the
						// half-second wait, which shows the saver is stepping.
						int generation = c.getCellularAutomaton().getGeneration();
						Thread.sleep(500);
						if (c.getCellularAutomaton().getGeneration() > generation)
							System.out.println(c.getCellularAutomaton().getStateClass() + " running");
						robot.keyPress(KeyEvent.VK_SPACE);
						robot.keyRelease(KeyEvent.VK_SPACE);
					}
					if (what.equals("close") && w instanceof MessageBox && w.isShowing()) {
						// The notice text is the first label in the box's first container. It is
						// printed for the parent to check.
						System.out.println(((java.awt.Label) ((java.awt.Container) ((MessageBox) w).getComponent(0)).getComponent(0)).getText());
						// A WINDOW_CLOSING event closes the box the same way the window's close
						// button would.
						w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
					}
				}
			}
		}
	}
}
