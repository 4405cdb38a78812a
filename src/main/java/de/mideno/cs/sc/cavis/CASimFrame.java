package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.CAException;
import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.CAStatistics;
import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.StateSetDefinition;
import de.mideno.cs.sc.casim.TableState;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.function.Function;

/**
 * The main window of the simulator: menu bar, tool bar, the canvas that draws the cellular
 * automaton, an optional statistics pane, and a status line with generation and memory. Started
 * by <code>java casim</code> (no argument starting with "-"), optionally with a file (.class,
 * .java, .html, .ca) or a state class name to open.
 */
public class CASimFrame extends Frame implements ActionListener {

	private CellularAutomaton ca;
	private CACanvas canvas;
	private CASimToolBar toolBar;
	private CASimMenuBar menuBar;
	private CASimThread thread;
	private StatisticsPanel statisticsPanel;
	private StatisticsScrollPane statisticsPane;
	private Label status;

	private StateSetDefinition stateSetDefinition;
	private String pathName;

	/**
	 * Guarded by the frame's lock; the simulation thread reads them through the getters.
	 */
	private int nrOfSteps = 1;
	private int delay = 0;

	/**
	 * True while a refresh waits on the event queue, so at most one is queued however fast steps
	 * come.
	 */
	private boolean refreshPending = false;

	public CASimFrame() {
		super("CASim");
		LatticeDefinition ld = new LatticeDefinition();
		// Sizes the definition leaves below 1 get 40 x 32 x 1.
		if (ld.getX() < 1) ld.setX(40);
		if (ld.getY() < 1) ld.setY(32);
		if (ld.getZ() < 1) ld.setZ(1);
		// No state class yet: the automaton is not initialized and the canvas stays empty.
		ca = newCA(ld, null);

		setLayout(new BorderLayout());
		toolBar = new CASimToolBar(this, new boolean[]{true, true, true, true, true, true, true});
		add("North", toolBar);
		canvas = new CACanvas(ca);
		add("Center", canvas);
		status = new Label();
		add("South", status);
		menuBar = new CASimMenuBar(this);
		setMenuBar(menuBar);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onFileExit();
			}
		});
		pack();
		checkMenuItems();
	}

	/**
	 * A cellular automaton for the definition and state class (which may be null), not yet
	 * initialized.
	 */
	private static CellularAutomaton newCA(LatticeDefinition ld, Class stateClass) {
		try {
			return new CALocal(ld, stateClass);
		} catch (CAException e) {
			// Unchecked, with only the exception's text.
			throw new IllegalStateException(e.toString());
		}
	}

	// --------------------------------------------------------------- getters

	public CellularAutomaton getCellularAutomaton() {
		return ca;
	}

	public CASimThread getCASimThread() {
		return thread;
	}

	public CASimToolBar getToolBar() {
		return toolBar;
	}

	public StateSetDefinition getStateSetDefinition() {
		return stateSetDefinition;
	}

	public String getPathName() {
		return pathName;
	}

	public CACanvas getCanvas() {
		return canvas;
	}

	public StatisticsPanel getStatisticsPanel() {
		return statisticsPanel;
	}

	public synchronized int getNrOfSteps() {
		return nrOfSteps;
	}

	public synchronized int getDelay() {
		return delay;
	}

	public void setNrOfSteps(int n) {
		synchronized (this) {
			nrOfSteps = n;
		}
		toolBar.setNrOfSteps(n);
		checkMenuItems();
	}

	public void setDelay(int d) {
		synchronized (this) {
			delay = d;
		}
		toolBar.setDelay(d);
		checkMenuItems();
	}

	/**
	 * Brings menu items and tool bar buttons in line with the frame, and updates the status line.
	 */
	void checkMenuItems() {
		menuBar.checkMenuItems();
		// the Direct Specification button follows its menu item
		toolBar.getButton(6).setEnabled(stateSetDefinition != null && pathName != null);
		updateStatus();
	}

	private void updateStatus() {
		Runtime rt = Runtime.getRuntime();
		// Memory in use: 64 MB total and 40 MB free show 24576 kB.
		long mem = (rt.totalMemory() - rt.freeMemory()) / 1024;
		String s = "";
		if (ca.getStateClass() != null) {
			s = ca.getStateClass().getName() + "  " + ca.getSizeString() + "   ";
		}
		if (ca.isInitialized()) {
			s += Static.sGeneration + ": " + ca.getGeneration() + "   ";
		}
		status.setText(s + Static.sMemory + ": " + mem + " kB");
	}

	// --------------------------------------------------------------- loading

	/**
	 * Runs the state class on the current lattice definition, from its start configuration.
	 */
	public void setStateClass(Class c) throws CAException {
		stopThread();
		LatticeDefinition ld = ca.getLatticeDefinition();
		// The new automaton is built and initialized before it replaces ca, so a failing
		// initialize leaves the old one in place.
		CellularAutomaton n = newCA(ld, c);
		n.initialize();
		ca = n;
		// A state class replaces any state table.
		stateSetDefinition = null;
		canvas.setCellularAutomaton(ca);
		setTitle("CASim - " + c.getName());
		replaceStatistics();
		checkMenuItems();
	}

	/**
	 * Opens a file by its suffix: a compiled state class (.class), a state class source (.java,
	 * compiled first), an applet page written by Save As (.html) or a direct specification (.ca).
	 * Any other name is taken as the name of a state class on the class path.
	 */
	public void openFile(String name) {
		File f = new File(name);
		try {
			if (name.endsWith(".class")) {
				// The class name is the file name without ".class": /d/Life.class loads Life from
				// /d.
				String cn = f.getName().substring(0, f.getName().length() - 6);
				Class c = new CompilePanel().loadClass(cn, f.getAbsoluteFile().getParentFile());
				if (c == null) {
					throw new CAException("no state class in " + name);
				}
				setStateClass(c);
				// Set only after the class is running; a failure keeps the old path.
				pathName = name;
			} else if (name.endsWith(".java")) {
				String cn = new CompilePanel().compileFile(f);
				if (cn == null) {
					throw new CAException("compilation of " + name + " failed");
				}
				Class c = new CompilePanel().loadClass(cn, f.getAbsoluteFile().getParentFile());
				setStateClass(c);
				pathName = name;
			} else if (name.endsWith(".html") || name.endsWith(".htm")) {
				openHTML(f);
				pathName = name;
			} else if (name.endsWith(".ca")) {
				openCAFile(f);
			} else {
				// For example "Life"; pathName stays as it was.
				setStateClass(Class.forName(name));
			}
		} catch (Throwable e) {
			showError(e.toString());
		}
		checkMenuItems();
	}

	/**
	 * Sets up the automaton a page written by Save As describes: state class, lattice, canvas
	 * options, steps and delay.
	 */
	void openHTML(File f) throws IOException, CAException, ClassNotFoundException {
		InputStream in = new FileInputStream(f);
		Hashtable p;
		try {
			p = HTMLReadWrite.getHTMLparameters(HTMLReadWrite.streamToString(in));
		} finally {
			in.close();
		}
		if (p == null) {
			throw new CAException("no applet tag in " + f);
		}
		Function<String, String> parameter = k -> (String) p.get(k);
		LatticeDefinition ld = CASimApplet.latticeDefinition(parameter);
		String s;
		if ((s = (String) p.get("class")) != null) {
			// The class is loaded before the running thread is stopped, so an unknown class leaves
			// the simulation running.
			Class c = Class.forName(s);
			stopThread();
			// The page's lattice goes into ca, and setStateClass builds on ca's lattice
			// definition.
			ca = newCA(ld, null);
			setStateClass(c);
		} else if ((s = (String) p.get("stateset")) != null) {
			stopThread();
			ca = newCA(ld, null);
			// The .ca file lies beside the page, and its own lattice settings are read into a
			// fresh definition.
			openCAFile(new File(f.getAbsoluteFile().getParentFile(), s));
		}
		// Canvas options, steps and delay apply even when the page names neither class nor
		// stateset.
		CASimApplet.setCanvasOptions(canvas, parameter);
		if ((s = parameter.apply("steps")) != null) setNrOfSteps(Integer.parseInt(s));
		if ((s = parameter.apply("delay")) != null) setDelay(Integer.parseInt(s));
	}

	/**
	 * Writes the applet page of the current automaton and view.
	 */
	void saveHTML(File f) throws IOException {
		PrintWriter pw = new PrintWriter(new FileOutputStream(f));
		HTMLReadWrite.generateHTMLFile(ca, pw, canvas);
		pw.close();
		// PrintWriter keeps write errors to itself; checkError after close reports them.
		if (pw.checkError()) {
			throw new IOException("can't write " + f);
		}
	}

	/**
	 * Reads a direct specification (.ca file: state table and lattice settings) and runs it.
	 */
	void openCAFile(File f) throws IOException, CAException {
		LatticeDefinition ld = new LatticeDefinition();
		StateSetDefinition ssd = StateSetDefinition.load(f.getPath(), ld);
		setStateSetDefinition(ssd, ld);
		pathName = f.getPath();
	}

	/**
	 * Writes the direct specification and the lattice settings to a .ca file.
	 */
	void saveCAFile(File f) throws IOException {
		if (stateSetDefinition == null) {
			throw new IOException("no direct specification to save (File->New makes one)");
		}
		stateSetDefinition.save(f.getPath(), ca.getLatticeDefinition());
	}

	/**
	 * Runs the state table ssd on the lattice definition ld, from a random start configuration
	 * by the states' probabilities.
	 */
	public void setStateSetDefinition(StateSetDefinition ssd, LatticeDefinition ld) throws CAException {
		stopThread();
		// TableState gets the table before the automaton with TableState as its class is built and
		// initialized.
		TableState.setStateSetDefinition(ssd);
		CellularAutomaton n = newCA(ld, TableState.class);
		n.setStateSetDefinition(ssd);
		n.initialize();
		// The neighbour count comes from the built automaton, so it matches its lattice and
		// neighbourhood.
		ssd.setNrOfNeighbors(TableState.getNrOfNeighbors(n));
		ca = n;
		stateSetDefinition = ssd;
		canvas.setCellularAutomaton(ca);
		setTitle("CASim - " + ssd.getName());
		replaceStatistics();
		checkMenuItems();
	}

	/**
	 * Shows the state table dialog on ssd (for rules with as many neighbors as the current
	 * lattice gives); after OK the automaton runs ssd. False on Cancel.
	 */
	boolean editStateSetDefinition(StateSetDefinition ssd) {
		LatticeDefinition ld = ca.getLatticeDefinition();
		try {
			ssd.setNrOfNeighbors(TableState.getNrOfNeighbors(ld));
			StateTableDialog d = new StateTableDialog(this, ssd);
			d.setVisible(true);
			// Cancel or the close box leaves the running automaton untouched.
			if (!d.isOK()) {
				return false;
			}
			setStateSetDefinition(ssd, ld);
			return true;
		} catch (CAException e) {
			showError(e.toString());
			return false;
		}
	}

	// --------------------------------------------------------------- simulation

	/**
	 * Does n steps, then brings the display up to date. Called by Step and by the simulation
	 * thread.
	 */
	void doSteps(int n) {
		synchronized (ca) {
			ca.doNSteps(n);
		}
		// history rows and saved images are taken here, for every round
		canvas.newGeneration();
		refreshLater();
	}

	private void refreshLater() {
		synchronized (this) {
			if (refreshPending) {
				return;
			}
			refreshPending = true;
		}
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Cleared before the refresh, so a step that ends during it queues another.
				synchronized (CASimFrame.this) {
					refreshPending = false;
				}
				if (statisticsPanel != null) {
					// The simulation thread changes the lattice under this lock.
					synchronized (ca) {
						statisticsPanel.actualize();
					}
					statisticsPane.validate();
				}
				updateStatus();
			}
		});
	}

	/**
	 * Called by the simulation thread when it ends.
	 */
	void threadStopped(CASimThread t) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				checkMenuItems();
			}
		});
	}

	private void stopThread() {
		CASimThread t = thread;
		if (t != null) {
			t.askToStop();
			try {
				// Waits at most 20 s; the thread is forgotten even if it has not ended by then.
				t.join(20000);
			} catch (InterruptedException e) {
			}
			thread = null;
		}
	}

	void onSimulationStepGUI() {
		doSteps(getNrOfSteps());
	}

	void onSimulationBack() {
		synchronized (ca) {
			ca.doBackStep();
		}
		canvas.newGeneration();
		refreshLater();
	}

	void onSimulationRun() {
		// A thread asked to stop but not ended yet is replaced by a new one.
		if (thread != null && !thread.askedToStop()) {
			return;
		}
		thread = new CASimThread(this);
		thread.start();
		checkMenuItems();
	}

	void onSimulationStop() {
		if (thread != null) {
			thread.askToStop();
		}
		checkMenuItems();
	}

	void onSimulationReset() {
		// The thread is stopped before the reset so no step runs on the lattice being reset.
		stopThread();
		try {
			synchronized (ca) {
				ca.reset();
			}
		} catch (CAException e) {
			showError(e.toString());
		}
		canvas.clearHistory();
		canvas.newGeneration();
		refreshLater();
		checkMenuItems();
	}

	// --------------------------------------------------------------- file menu

	void onFileExit() {
		stopThread();
		dispose();
		// Ends the process, with any StateSourceFrame still open.
		System.exit(0);
	}

	/**
	 * File->New: a new cellular automaton defined by a state table, edited in the state table
	 * dialog; it has no file until Save As.
	 */
	void onFileNew() {
		StateSetDefinition ssd = new StateSetDefinition(0);
		ssd.setName("new");
		if (editStateSetDefinition(ssd)) {
			// The table has no file yet, so Save does nothing until Save As.
			pathName = null;
			checkMenuItems();
		}
	}

	void onFileOpen() {
		FileDialog fd = new FileDialog(this, Static.sStateClass, FileDialog.LOAD);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			openFile(new File(fd.getDirectory(), fd.getFile()).getPath());
		}
	}

	/**
	 * Save writes the direct specification back to its .ca file (the menu offers it only then).
	 */
	void onFileSave() {
		if (pathName != null && pathName.endsWith(".ca")) {
			try {
				saveCAFile(new File(pathName));
			} catch (IOException e) {
				showError(e.toString());
			}
		}
	}

	/**
	 * Save As: a name ending in .ca writes the direct specification, any other an applet page
	 * (.html is added when the name has no suffix).
	 */
	void onFileSaveAs() {
		FileDialog fd = new FileDialog(this, Static.sSaveAs, FileDialog.SAVE);
		fd.setVisible(true);
		if (fd.getFile() == null) {
			return;
		}
		String name = fd.getFile();
		if (name.indexOf('.') < 0) {
			// "life" becomes "life.html"; "life.ca" is written as a direct specification.
			name += ".html";
		}
		File f = new File(fd.getDirectory(), name);
		try {
			if (name.endsWith(".ca")) {
				saveCAFile(f);
				// Only a .ca file becomes the path Save writes to; a page leaves pathName
				// unchanged.
				pathName = f.getPath();
			} else {
				saveHTML(f);
			}
		} catch (IOException e) {
			showError(e.toString());
		}
		checkMenuItems();
	}

	/**
	 * Prints what the canvas shows through the AWT print job (its dialog lets the user choose).
	 */
	void onFilePrint() {
		PrintJob job = getToolkit().getPrintJob(this, getTitle(), null);
		if (job == null) {
			return;
		}
		Graphics g = job.getGraphics();
		if (g != null) {
			printCanvas(g, job.getPageDimension());
			g.dispose();
		}
		job.end();
	}

	/**
	 * Draws what the canvas shows, scaled to fit the page, with a small margin.
	 */
	void printCanvas(Graphics g, Dimension page) {
		Dimension d = canvas.getSize();
		if (d.width <= 0 || d.height <= 0) {
			d = canvas.getPreferredSize();
		}
		// The margin is 1/20 of the shorter page side: a 612 x 792 page with a 560 x 400 canvas
		// gives 30 and a scale of min(552 / 560, 732 / 400) = 0.986.
		int margin = Math.min(page.width, page.height) / 20;
		double scale = Math.min((double) (page.width - 2 * margin) / d.width, (double) (page.height - 2 * margin) / d.height);
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(margin, margin);
		g2.scale(scale, scale);
		// The canvas's own size is drawn, so the page has the layout of the screen.
		g2.clipRect(0, 0, d.width, d.height);
		canvas.render(g2, d.width, d.height);
	}

	// --------------------------------------------------------------- edit menu

	void onLatticeSettings() {
		// the dialog writes into the definition the running lattice reads
		stopThread();
		checkMenuItems();
		LatticeDialog d = new LatticeDialog(this, ca.getLatticeDefinition());
		d.setVisible(true);
		if (d.isOK()) {
			// The dialog changed ca's definition in place; applyLatticeDefinition rebuilds from
			// it.
			applyLatticeDefinition();
		}
	}

	/**
	 * Rebuilds the automaton after its lattice definition was changed.
	 */
	void applyLatticeDefinition() {
		stopThread();
		LatticeDefinition ld = ca.getLatticeDefinition();
		// A state table is run again from a random start on the new lattice.
		if (stateSetDefinition != null) {
			try {
				setStateSetDefinition(stateSetDefinition, ld);
			} catch (CAException e) {
				showError(e.toString());
			}
			return;
		}
		Class c = ca.getStateClass();
		ca = newCA(ld, c);
		try {
			// Without a state class the new automaton stays uninitialized.
			if (c != null) {
				ca.initialize();
			}
		} catch (CAException e) {
			showError(e.toString());
		}
		canvas.setCellularAutomaton(ca);
		replaceStatistics();
		checkMenuItems();
	}

	/**
	 * Edit->Direct Specification: edits a copy of the state table; OK runs the copy, Cancel
	 * leaves the automaton as it was.
	 */
	void onStateSetDefinition() {
		if (stateSetDefinition != null) {
			editStateSetDefinition(stateSetDefinition.copy());
		}
	}

	/**
	 * File->New JAVA File: a window to write a state class, compile it and run it here.
	 */
	void onNewStateSource() {
		new StateSourceFrame(this).setVisible(true);
	}

	// --------------------------------------------------------------- view menu

	void onViewGrid() {
		canvas.setDrawGrid(!canvas.getDrawGrid());
		checkMenuItems();
	}

	void onViewCoordinates() {
		canvas.setDrawCoordinates(!canvas.getDrawCoordinates());
		checkMenuItems();
	}

	void onViewText() {
		canvas.setDrawText(!canvas.getDrawText());
		checkMenuItems();
	}

	void onClipCorner() {
		canvas.setClipCorner(!canvas.getClipCorner());
		checkMenuItems();
	}

	void onHistory1D() {
		canvas.setHistory1D(!canvas.getHistory1D());
		checkMenuItems();
	}

	void onCircle1D() {
		canvas.setCircle1D(!canvas.getCircle1D());
		checkMenuItems();
	}

	void onBorderIncrease() {
		canvas.setShowBorder(canvas.getShowBorder() + 1);
		checkMenuItems();
	}

	void onBorderDecrease() {
		canvas.setShowBorder(canvas.getShowBorder() - 1);
		checkMenuItems();
	}

	/**
	 * Shows the statistics (or pair statistics) beside the canvas; choosing the kind that is
	 * shown hides it.
	 */
	void onViewStatistics(boolean pair) {
		// Choosing the kind shown hides it; the other kind replaces it.
		boolean show = statisticsPanel == null || statisticsPanel.isPairAnalysis() != pair;
		removeStatistics();
		if (show && ca.isInitialized()) {
			CAStatistics cas = new CAStatistics(ca, pair);
			// The first analysis and the panel are built under the lock the simulation thread
			// uses.
			synchronized (ca) {
				cas.analyse();
				statisticsPanel = new StatisticsPanel(cas);
			}
			statisticsPane = new StatisticsScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED, statisticsPanel);
			statisticsPane.add(statisticsPanel);
			add("East", statisticsPane);
		}
		validate();
		checkMenuItems();
	}

	private void removeStatistics() {
		if (statisticsPane != null) {
			remove(statisticsPane);
		}
		statisticsPane = null;
		statisticsPanel = null;
	}

	/** After the automaton was replaced, the statistics shown count the new one. */
	private void replaceStatistics() {
		if (statisticsPanel != null) {
			boolean pair = statisticsPanel.isPairAnalysis();
			// Removed first, so onViewStatistics finds none and shows the same kind for the new
			// automaton.
			removeStatistics();
			onViewStatistics(pair);
		}
	}

	// --------------------------------------------------------------- tool bar

	/**
	 * The tool bar buttons carry their labels as action commands.
	 */
	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		if (c.equals(Static.sStep)) {
			onSimulationStepGUI();
		} else if (c.equals(Static.sBack)) {
			onSimulationBack();
		} else if (c.equals(Static.sRun)) {
			onSimulationRun();
		} else if (c.equals(Static.sStop)) {
			onSimulationStop();
		} else if (c.equals(Static.sReset)) {
			onSimulationReset();
		} else if (c.equals(Static.sLattice)) {
			onLatticeSettings();
		} else if (c.equals(Static.sStateDefinition)) {
			onStateSetDefinition();
		}
	}

	/**
	 * Prints the message and shows it in a MessageBox; the caller does not wait for the box.
	 */
	void showError(final String msg) {
		System.err.println(msg);
		// A frame not showing gets the message on stderr only.
		if (isShowing()) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					new MessageBox(CASimFrame.this, "CASim", msg).setVisible(true);
				}
			});
		}
	}

	public static void main(String[] args) {
		CASimFrame frame = new CASimFrame();
		frame.setSize(760, 600);
		frame.setVisible(true);
		if (args.length > 0) {
			frame.openFile(args[0]);
		}
	}
}

/**
 * The window of File->New JAVA File: a state class source to edit, its name, a Save button that
 * saves it as name.java in the working directory and compiles it, and the compiler's messages. A class that compiles is loaded anew and run in the main window.
 */
class StateSourceFrame extends Frame implements ActionListener {

	private CASimFrame owner;
	private CompilePanel compilePanel;
	private TextField name;
	private TextArea messages;

	StateSourceFrame(CASimFrame owner) {
		super(Static.sNewStateSource);
		this.owner = owner;
		setLayout(new BorderLayout());
		Panel top = new Panel();
		top.add(new Label("Class:"));
		name = new TextField("MyState", 20);
		top.add(name);
		Button compile = new Button(Static.sSave);
		compile.addActionListener(this);
		top.add(compile);
		add("North", top);
		compilePanel = new CompilePanel();
		compilePanel.addText(false, "import de.mideno.cs.sc.casim.*;\nimport java.awt.Color;\n", 60);
		compilePanel.addText(true, "public class MyState" + TEMPLATE, 60);
		ScrollPane sp = new ScrollPane();
		sp.add(compilePanel);
		add("Center", sp);
		messages = new TextArea(6, 60);
		messages.setEditable(false);
		add("South", messages);
		setSize(600, 640);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}

	private static final String TEMPLATE =
		" extends State {\n"
		+ "    int value;\n\n"
		+ "    public static void initialize(Lattice lattice, int initOption) {\n"
		+ "        ((MyState) lattice.getState(lattice.getX() / 2, lattice.getY() / 2)).value = 1;\n"
		+ "    }\n\n"
		+ "    public void transition(Cell cell) {\n"
		+ "        State[] n = cell.getNeighborsvonNeumann();\n"
		+ "        int sum = 0;\n"
		+ "        for (int i = 0; i < n.length; i++) sum += ((MyState) n[i]).value;\n"
		+ "        value = sum % 2;\n"
		+ "    }\n\n"
		+ "    public void copy(State s) {\n"
		+ "        value = ((MyState) s).value;\n"
		+ "    }\n\n"
		+ "    public Color getColor() {\n"
		+ "        return value == 1 ? Color.blue : Color.white;\n"
		+ "    }\n\n"
		+ "    public String toString() {\n"
		+ "        return Integer.toString(value);\n"
		+ "    }\n"
		+ "}\n";

	public void actionPerformed(ActionEvent e) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String cn = name.getText().trim();
		// null when compiling fails; the compiler's messages are in out either way.
		Class c = compilePanel.saveAndCompile(cn, out);
		messages.setText(out.toString());
		if (c != null) {
			try {
				owner.setStateClass(c);
			} catch (Throwable t) {
				messages.append(t.toString());
			}
		}
	}
}
