package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.CAException;
import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.Console;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.StateSetDefinition;
import de.mideno.cs.sc.casim.TableState;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.Function;

/**
 * Runs the cellular automaton that the param tags of a page written by HTMLReadWrite describe,
 * on a CACanvas under a CASimToolBar. A parameter that is absent keeps the default of the
 * LatticeDefinition, the canvas or the tool bar.
 * <P>
 * init and start use nothing but getParameter, so a subclass that answers it itself
 * (ScreenSaverApplet) runs without an applet stub and without being added to a container.
 */
public class CASimApplet extends Applet implements ActionListener, Runnable
{
	CellularAutomaton ca;

	private CACanvas canvas;

	private CASimToolBar toolBar;

	/**
	 * The simulation thread; it runs while this field holds it.
	 */
	private volatile Thread runner;

	/**
	 * The simulation thread waits its delay on this, so that stop ends the wait.
	 */
	private final Object delayLock = new Object();

	/**
	 * The boundary parameters in the order of the LatticeDefinition slots: x-, x+, y-, y+, z-, z+.
	 */
	private static final String sBoundaries[] = {"boundaryl", "boundaryr", "boundaryt",
		"boundaryb", "boundaryf", "boundarya"};

	public CASimApplet()
	{
	}

	/**
	 * Builds the automaton, the canvas and the tool bar from the parameters.
	 */
	public void init()
	{
		// The lattice is set before the state class, which the automaton is built without.
		LatticeDefinition ld = latticeDefinition(this::getParameter);
		String s;

		try
		{
			ca = new CALocal(ld, null);
			if ((s = getParameter("class")) != null)
			{
				// class wins over stateset when a page names both.
				ca.setStateClass(Class.forName(s));
			}
			else if ((s = getParameter("stateset")) != null)
			{
				// a direct specification: the .ca file beside the page, with its lattice settings
				BufferedReader in = new BufferedReader(new InputStreamReader(new URL(getDocumentBase(), s).openStream()));
				StateSetDefinition ssd = StateSetDefinition.read(in, ld);
				in.close();
				// The table goes to TableState before the automaton gets TableState as its class,
				// in the same order as CASimFrame.setStateSetDefinition.
				TableState.setStateSetDefinition(ssd);
				ca.setStateClass(TableState.class);
				ca.setStateSetDefinition(ssd);
			}
			ca.initialize();
		}
		catch (Exception e)
		{
			// no state class or state set, or it cannot be loaded: the canvas stays empty
			Console.err.println(e);
		}

		canvas = new CACanvas(ca);
		setCanvasOptions(canvas, this::getParameter);

		// Step, Back (block automata only), Run, Stop and Reset; the lattice and state table
		// dialogs need a frame.
		toolBar = new CASimToolBar(this, new boolean[]{true, ca.isBlockCA(), true, true, true, false, false});
		if ((s = getParameter("steps")) != null) toolBar.setNrOfSteps(Integer.parseInt(s));
		if ((s = getParameter("delay")) != null) toolBar.setDelay(Integer.parseInt(s));

		setLayout(new BorderLayout());
		add("North", toolBar);
		add("Center", canvas);
	}

	/**
	 * The lattice definition that the parameters describe; CASimFrame reads its pages with it too.
	 */
	static LatticeDefinition latticeDefinition(Function<String, String> parameter)
	{
		LatticeDefinition ld = new LatticeDefinition();
		String s;

		s = parameter.apply("lattice");
		// An absent or unknown value keeps the definition's default kind.
		if ("1D".equals(s)) ld.setKind(1, CellularAutomaton.SQUARE);
		else if ("2DTriangle".equals(s)) ld.setKind(2, CellularAutomaton.TRIANGLE);
		else if ("2DSquare".equals(s)) ld.setKind(2, CellularAutomaton.SQUARE);
		else if ("2DHexagonal".equals(s)) ld.setKind(2, CellularAutomaton.HEXAGONAL);
		else if ("3D".equals(s)) ld.setKind(3, CellularAutomaton.SQUARE);

		if ((s = parameter.apply("x")) != null) ld.setX(Integer.parseInt(s));
		if ((s = parameter.apply("y")) != null) ld.setY(Integer.parseInt(s));
		if ((s = parameter.apply("z")) != null) ld.setZ(Integer.parseInt(s));

		// Index i is the LatticeDefinition slot sBoundaries lists for it.
		for (int i = 0; i < sBoundaries.length; i++)
		{
			if ((s = parameter.apply(sBoundaries[i])) != null) ld.setBoundary(i, LatticeDialog.loadClass(s));
		}

		// 1 is von Neumann, 2 is Moore.
		s = parameter.apply("neighborhood");
		// Any other value keeps the default neighbourhood.
		if ("vonNeumann".equals(s)) ld.setNeighborhood(LatticeDefinition.VON_NEUMANN);
		else if ("Moore".equals(s)) ld.setNeighborhood(LatticeDefinition.MOORE);

		if ((s = parameter.apply("radius")) != null) ld.setNeighborhoodRadius(Integer.parseInt(s));
		if ((s = parameter.apply("initoption")) != null) ld.setInitOption(Integer.parseInt(s));
		if ((s = parameter.apply("latticeclass")) != null) ld.setLatticeClass(LatticeDialog.loadClass(s));
		if ((s = parameter.apply("latticeoption")) != null) ld.setLatticeOption(Integer.parseInt(s));
		return ld;
	}

	/**
	 * Sets the canvas options that the parameters name.
	 */
	static void setCanvasOptions(CACanvas canvas, Function<String, String> parameter)
	{
		String s;
		// Only the exact text "true" turns an option on; any other present value turns it off.
		// drawcoordinates is not read.
		if ((s = parameter.apply("drawgrid")) != null) canvas.setDrawGrid(s.equals("true"));
		if ((s = parameter.apply("drawtext")) != null) canvas.setDrawText(s.equals("true"));
		if ((s = parameter.apply("clipcorner")) != null) canvas.setClipCorner(s.equals("true"));
		if ((s = parameter.apply("history1d")) != null) canvas.setHistory1D(s.equals("true"));
		if ((s = parameter.apply("circle1d")) != null) canvas.setCircle1D(s.equals("true"));
		if ((s = parameter.apply("showborder")) != null) canvas.setShowBorder(Integer.parseInt(s));
	}

	/**
	 * Runs the automaton.
	 */
	public void start()
	{
		if (!ca.isInitialized()) return;
		runner = new Thread(this);
		runner.start();
	}

	/**
	 * Stops the automaton and waits until the current steps are done.
	 */
	public void stop()
	{
		Thread t = runner;
		// runner is cleared and notified under delayLock, so the thread either sees null before it
		// waits or is woken from the wait.
		synchronized (delayLock)
		{
			runner = null;
			delayLock.notifyAll();
		}
		// Joining from the simulation thread itself would wait forever.
		if (t != null && t != Thread.currentThread())
		{
			try
			{
				t.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * The simulation loop: the tool bar's number of steps, a repaint, the tool bar's delay.
	 */
	public void run()
	{
		Thread me = Thread.currentThread();
		// stop clears runner; the loop ends after the steps under way.
		while (runner == me)
		{
			synchronized (ca)
			{
				ca.doNSteps(toolBar.getNrOfSteps());
			}
			canvas.newGeneration();
			synchronized (delayLock)
			{
				try
				{
					// at least 1 ms, to give the display a chance
					if (runner == me) delayLock.wait(Math.max(1, toolBar.getDelay()));
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}

	public Component getCanvas()
	{
		return canvas;
	}

	// implementation of ActionListener

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if (!ca.isInitialized()) return;
		if (command.equals(Static.sRun))
		{
			// Run while a thread runs does nothing.
			if (runner == null) start();
			return;
		}
		// Any other command stops the thread first, so Step, Back and Reset never run beside it.
		stop();
		synchronized (ca)
		{
			if (command.equals(Static.sStep))
			{
				ca.doNSteps(toolBar.getNrOfSteps());
			}
			else if (command.equals(Static.sBack))
			{
				ca.doBackStep();
			}
			else if (command.equals(Static.sReset))
			{
				try
				{
					ca.reset();
				}
				catch (CAException ce)
				{
					Console.err.println(ce);
				}
				// Dropped even when the reset generation equals the last one recorded.
				canvas.clearHistory();
			}
		}
		canvas.newGeneration();
	}
}
