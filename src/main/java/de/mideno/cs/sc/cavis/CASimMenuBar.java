/*
 * Builds the AWT menu bar with File, Edit, View and Simulation menus for a CASimFrame and forwards
 * each menu event to the matching handler on that frame. Plain items report through
 * actionPerformed. Checkbox and choice items report through itemStateChanged. checkMenuItems pulls
 * the frame's current automaton, thread, canvas and file state back into the menus and into
 * toolbar buttons 0 to 4. It must run after every item exists and whenever that state changes.
 */
package de.mideno.cs.sc.cavis;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

public class CASimMenuBar extends MenuBar implements ActionListener, ItemListener {
	
	/**
	 * Each item is kept in a field so the two event handlers can identify the sender by comparing
	 * e.getSource() against it.
	 */
	private MenuItem file_new;
	private MenuItem file_new_source;
	private MenuItem file_open;
	private MenuItem file_save;
	private MenuItem file_save_as;
	private MenuItem file_print;
	private CheckboxMenuItem file_saveImages;
	private MenuItem file_exit;
	private MenuItem edit_lattice;
	private MenuItem edit_state_set_definition;
	private CheckboxMenuItem view_grid;
	private CheckboxMenuItem view_coordinates;
	private CheckboxMenuItem view_text;
	private CheckboxMenuItem view_statistics;	
	private CheckboxMenuItem view_pairStatistics;
	private CheckboxMenuItem view_clipCorner;
	private CheckboxMenuItem view_history1D;
	private CheckboxMenuItem view_circle1D;
	private MenuItem view_borderIncrease;
	private MenuItem view_borderDecrease;
	private MenuItem simulation_step;
	private MenuItem simulation_back;
	private MenuItem simulation_run;
	private MenuItem simulation_stop;
	private MenuItem simulation_reset;
	private ChoiceMenuItem simulation_steps;	
	private ChoiceMenuItem simulation_delay;
	/**
	 * Owner that all handlers call into; checkMenuItems reads the automaton, toolbar, canvas and
	 * statistics panel from it.
	 */
	private CASimFrame frame;

	/**
	 * The frame is stored before initMenu because initMenu ends in checkMenuItems, which
	 * dereferences it. The frame's automaton, toolbar and canvas must already be non-null at this
	 * point.
	 */
	protected CASimMenuBar(CASimFrame cAFrame) {
		super();
		frame = cAFrame;
		initMenu();
	}

	private void initFile() {
		Menu menu = new Menu(Static.sFile);
		file_new = new MenuItem(Static.sNew);
		file_new.setShortcut(new MenuShortcut('N'));
		file_new.addActionListener(this);
		menu.add(file_new);
		file_new_source = new MenuItem(Static.sNewStateSource);
		file_new_source.addActionListener(this);
		menu.add(file_new_source);
		file_open = new MenuItem(Static.sOpen);
		file_open.setShortcut(new MenuShortcut('O'));
		file_open.addActionListener(this);
		menu.add(file_open);
		file_save = new MenuItem(Static.sSave);
		file_save.setShortcut(new MenuShortcut('S'));
		file_save.addActionListener(this);
		menu.add(file_save);
		file_save_as = new MenuItem(Static.sSaveAs);
		file_save_as.addActionListener(this);
		menu.add(file_save_as);
		// A checkbox item, so it is wired as an item listener rather than an action listener and
		// its toggles arrive in itemStateChanged.
		file_saveImages = new CheckboxMenuItem(Static.sSaveImages);
		file_saveImages.addItemListener(this);

		menu.add(file_saveImages);
		menu.addSeparator();
		file_print = new MenuItem(Static.sPrint);
		file_print.setShortcut(new MenuShortcut('P'));
		file_print.addActionListener(this);
		menu.add(file_print);
		menu.addSeparator();
		file_exit = new MenuItem(Static.sExit);
		file_exit.setShortcut(new MenuShortcut('Q'));
		file_exit.addActionListener(this);
		menu.add(file_exit);
		add(menu);
	}

	private void initEdit() {
		Menu menu = new Menu(Static.sEdit);
		edit_state_set_definition = new MenuItem(Static.sStateDefinition);
		edit_state_set_definition.setShortcut(new MenuShortcut('D'));
		edit_state_set_definition.addActionListener(this);
		// Although the state-definition item is created first, Lattice is added to the menu first,
		// so it appears above it.
		edit_lattice = new MenuItem(Static.sLattice);
		edit_lattice.setShortcut(new MenuShortcut('L'));
		edit_lattice.addActionListener(this);
		menu.add(edit_lattice);
		menu.add(edit_state_set_definition);
		add(menu);
	}

	private void initView() {
		Menu menu = new Menu(Static.sView);
		view_grid = new CheckboxMenuItem(Static.sGrid);
		view_grid.addItemListener(this);
		menu.add(view_grid);
		view_coordinates = new CheckboxMenuItem(Static.sCoordinates);
		view_coordinates.addItemListener(this);
		menu.add(view_coordinates);
		view_text = new CheckboxMenuItem(Static.sText);
		view_text.addItemListener(this);
		menu.add(view_text);
		view_statistics = new CheckboxMenuItem(Static.sStatistics);
		view_statistics.addItemListener(this);
		menu.add(view_statistics);

		view_pairStatistics = new CheckboxMenuItem(Static.sPairStatistics);
		view_pairStatistics.addItemListener(this);
		menu.add(view_pairStatistics);

		view_clipCorner = new CheckboxMenuItem(Static.sClipCorner);
		view_clipCorner.addItemListener(this);
		menu.add(view_clipCorner);

		view_history1D = new CheckboxMenuItem(Static.sHistory1D);
		view_history1D.addItemListener(this);
		menu.add(view_history1D);

		view_circle1D = new CheckboxMenuItem(Static.sCircle1D);
		view_circle1D.addItemListener(this);
		menu.add(view_circle1D);

		// Border items are plain actions; actionPerformed rechecks the menu after each one because
		// the enabled state of Decrease depends on the resulting border width.
		view_borderIncrease = new MenuItem(Static.sBorderIncrease);
		view_borderIncrease.addActionListener(this);
		menu.add(view_borderIncrease);

		view_borderDecrease = new MenuItem(Static.sBorderDecrease);
		view_borderDecrease.addActionListener(this);
		menu.add(view_borderDecrease);

		add(menu);
	}

	private void initSimulation() {
		Menu menu = new Menu(Static.sSimulation);
		simulation_step = new MenuItem(Static.sStep);
		// These shortcuts take virtual key codes (arrows, Page Up/Down, Home) instead of the
		// letters used in the File and Edit menus.
		simulation_step.setShortcut(new MenuShortcut(KeyEvent.VK_RIGHT));
		simulation_step.addActionListener(this);
		menu.add(simulation_step);
		simulation_back = new MenuItem(Static.sBack);
		simulation_back.setShortcut(new MenuShortcut(KeyEvent.VK_LEFT));
		simulation_back.addActionListener(this);
		menu.add(simulation_back);
		simulation_run = new MenuItem(Static.sRun);
		simulation_run.setShortcut(new MenuShortcut(KeyEvent.VK_PAGE_DOWN));
		simulation_run.addActionListener(this);
		menu.add(simulation_run);
		simulation_stop = new MenuItem(Static.sStop);
		simulation_stop.setShortcut(new MenuShortcut(KeyEvent.VK_PAGE_UP));
		simulation_stop.addActionListener(this);
		menu.add(simulation_stop);
		simulation_reset = new MenuItem(Static.sReset);
		simulation_reset.setShortcut(new MenuShortcut(KeyEvent.VK_HOME));
		simulation_reset.addActionListener(this);
		menu.add(simulation_reset);
		// Entries are the decimal strings that checkMenuItems selects with "" +
		// frame.getNrOfSteps(). itemStateChanged parses them back to integers, so they must stay
		// plain integers.
		simulation_steps = new ChoiceMenuItem(Static.sSteps + " ");
		simulation_steps.addItemListener(this);
		simulation_steps.addItem("1");
		simulation_steps.addItem("2");
		simulation_steps.addItem("3");
		simulation_steps.addItem("4");
		simulation_steps.addItem("5");
		simulation_steps.addItem("6");
		simulation_steps.addItem("7");
		simulation_steps.addItem("8");
		simulation_steps.addItem("9");
		simulation_steps.addItem("10");
		simulation_steps.addItem("15");
		simulation_steps.addItem("20");
		simulation_steps.addItem("25");
		simulation_steps.addItem("30");
		simulation_steps.addItem("40");
		simulation_steps.addItem("50");
		simulation_steps.addItem("60");
		simulation_steps.addItem("100");
		simulation_steps.addItem("150");
		simulation_steps.addItem("200");
		simulation_steps.addItem("300");
		simulation_steps.addItem("500");
		simulation_steps.addItem("1000");
		menu.add(simulation_steps);

		// Same contract as the steps list: checkMenuItems selects the entry by "" +
		// frame.getDelay(), and itemStateChanged parses its label.
		simulation_delay = new ChoiceMenuItem(Static.sDelay + " ");
		simulation_delay.addItemListener(this);
		simulation_delay.addItem("0");
		simulation_delay.addItem("10");
		simulation_delay.addItem("50");
		simulation_delay.addItem("100");
		simulation_delay.addItem("200");
		simulation_delay.addItem("333");
		simulation_delay.addItem("500");
		simulation_delay.addItem("666");
		simulation_delay.addItem("1000");
		simulation_delay.addItem("1500");
		simulation_delay.addItem("2000");
		simulation_delay.addItem("3000");
		simulation_delay.addItem("5000");
		simulation_delay.addItem("10000");
		menu.add(simulation_delay);
		add(menu);
	}

	/**
	 * Menus appear in call order. checkMenuItems comes last because it touches fields set by all
	 * four init methods.
	 */
	private void initMenu() {
		initFile();
		initEdit();
		initView();
		initSimulation();
		checkMenuItems();
	}

	/**
	 * Keeps the five simulation items and toolbar buttons 0 to 4 (Step, Back, Run, Stop, Reset) in
	 * step. With no lattice definition or state class, all of them are disabled. While a
	 * simulation thread exists and has not been asked to stop, only Stop is enabled. Otherwise
	 * everything except Stop is enabled, and Back is enabled only for a block CA.
	 */
	protected final void checkMenuItems() {
		if (frame.getCellularAutomaton().getLatticeDefinition() != null && frame.getCellularAutomaton().getStateClass() != null) {
			if (frame.getCASimThread() != null && !frame.getCASimThread().askedToStop()) {
				simulation_step.setEnabled(false);
				frame.getToolBar().getButton(0).setEnabled(false);
				simulation_back.setEnabled(false);
				frame.getToolBar().getButton(1).setEnabled(false);
				simulation_run.setEnabled(false);
				frame.getToolBar().getButton(2).setEnabled(false);
				simulation_stop.setEnabled(true);
				frame.getToolBar().getButton(3).setEnabled(true);
				simulation_reset.setEnabled(false);
				frame.getToolBar().getButton(4).setEnabled(false);
			} else {
				simulation_step.setEnabled(true);
				frame.getToolBar().getButton(0).setEnabled(true);

				if (frame.getCellularAutomaton().isBlockCA()) {
					simulation_back.setEnabled(true);
					frame.getToolBar().getButton(1).setEnabled(true);
				} else {
					simulation_back.setEnabled(false);
					frame.getToolBar().getButton(1).setEnabled(false);
				}

				simulation_run.setEnabled(true);
				frame.getToolBar().getButton(2).setEnabled(true);
				simulation_stop.setEnabled(false);
				frame.getToolBar().getButton(3).setEnabled(false);
				simulation_reset.setEnabled(true);
				frame.getToolBar().getButton(4).setEnabled(true);
			}
		} else {
			simulation_step.setEnabled(false);
			frame.getToolBar().getButton(0).setEnabled(false);
			simulation_back.setEnabled(false);
			frame.getToolBar().getButton(1).setEnabled(false);
			simulation_run.setEnabled(false);
			frame.getToolBar().getButton(2).setEnabled(false);
			simulation_stop.setEnabled(false);
			frame.getToolBar().getButton(3).setEnabled(false);
			simulation_reset.setEnabled(false);
			frame.getToolBar().getButton(4).setEnabled(false);
		}
		// The definition item needs a frame state-set definition and also a path name, because the
		// else branch below disables it again when the path is null.
		edit_state_set_definition.setEnabled(frame.getStateSetDefinition() != null);
		file_save_as.setEnabled(true);

		// Save requires a path ending in ".ca": "run.ca" enables it, "run.txt" or no path disables
		// it. Save As is always available.
		if (frame.getPathName() != null) {
			boolean enable = frame.getPathName().endsWith(".ca");
			file_save.setEnabled(enable);
		} else {
			file_save.setEnabled(false);
			edit_state_set_definition.setEnabled(false);
		}
		
		view_grid.setState(frame.getCanvas().getDrawGrid());
		view_coordinates.setState(frame.getCanvas().getDrawCoordinates());
		view_text.setState(frame.getCanvas().getDrawText());
		// The two statistics checkboxes are mutually exclusive by the panel's pair-analysis flag,
		// and both are cleared when no panel exists.
		view_statistics.setState(frame.getStatisticsPanel() != null && !frame.getStatisticsPanel().isPairAnalysis());
		view_pairStatistics.setState(frame.getStatisticsPanel() != null && frame.getStatisticsPanel().isPairAnalysis());
		view_clipCorner.setState(frame.getCanvas().getClipCorner());
		view_history1D.setState(frame.getCanvas().getHistory1D());
		view_circle1D.setState(frame.getCanvas().getCircle1D());

		// In 3D both border items are off. Otherwise Decrease is enabled only above zero: border 1
		// enables it, border 0 disables it.
		if (frame.getCellularAutomaton().getDimension() == 3) {
			view_borderDecrease.setEnabled(false);
			view_borderIncrease.setEnabled(false);
		} else {
			view_borderDecrease.setEnabled(frame.getCanvas().getShowBorder() > 0);
			view_borderIncrease.setEnabled(true);
		}

		// Clip corner is offered only for 3D automata, while history and circle views are offered
		// only for 1D.
		view_clipCorner.setEnabled(frame.getCellularAutomaton().getDimension() == 3);
		view_history1D.setEnabled(frame.getCellularAutomaton().getDimension() == 1);
		view_circle1D.setEnabled(frame.getCellularAutomaton().getDimension() == 1);
		// Selection is by label text, so the frame's current values are turned into strings to
		// match the choice entries.
		simulation_steps.select("" + frame.getNrOfSteps());
		simulation_delay.select("" + frame.getDelay());
	}

	/**
	 * Method actionPerformed. If a menu item is selected the frame's corresponding
	 * method will be invoked.
	 *
	 * @param e the ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// file menu
		if (e.getSource().equals(file_exit)) {
			frame.onFileExit();
		} else if (e.getSource().equals(file_new)) {
			frame.onFileNew();
		} else if (e.getSource().equals(file_open)) {
			frame.onFileOpen();
		} else if (e.getSource().equals(file_print)) {
			frame.onFilePrint();
		} else if (e.getSource().equals(file_save)) {
			frame.onFileSave();
		} else if (e.getSource().equals(file_save_as)) {
			frame.onFileSaveAs();
		}
		// edit menu
		else if (e.getSource().equals(edit_lattice)) {
			frame.onLatticeSettings();
		} else if (e.getSource().equals(file_new_source)) {
			frame.onNewStateSource();
		} else if (e.getSource().equals(edit_state_set_definition)) {
			frame.onStateSetDefinition();
		}
		// view menu
		else if (e.getSource().equals(view_borderIncrease)) {
			frame.onBorderIncrease();
			// Refresh so the enabled state of Decrease reflects the new border width.
			checkMenuItems();
		} else if (e.getSource().equals(view_borderDecrease)) {
			frame.onBorderDecrease();
			checkMenuItems();
		}
		else if (e.getSource().equals(simulation_step)) {
			frame.onSimulationStepGUI();
		} else if (e.getSource().equals(simulation_back)) {
			frame.onSimulationBack();
		} else if (e.getSource().equals(simulation_run)) {
			frame.onSimulationRun();
		} else if (e.getSource().equals(simulation_stop)) {
			frame.onSimulationStop();
		} else if (e.getSource().equals(simulation_reset)) {
			frame.onSimulationReset();
		}
	}

	/**
	 * Method itemStateChanged.
	 * If a menu item is selected the frame's corresponding
	 * method will be invoked.
	 */
	public void itemStateChanged(ItemEvent e) {
		// View toggles call the frame without passing the checkbox state, leaving the frame to
		// flip its own setting.
		if (e.getSource().equals(view_grid)) {
			frame.onViewGrid();
		} else if (e.getSource().equals(view_coordinates)) {
			frame.onViewCoordinates();
		} else if (e.getSource().equals(view_text)) {
			frame.onViewText();
		} else if (e.getSource().equals(view_statistics)) {
			// Both statistics items share one frame handler; the boolean selects plain (false) or
			// pair (true) analysis.
			frame.onViewStatistics(false);
		} else if (e.getSource().equals(view_pairStatistics)) {
			frame.onViewStatistics(true);
		} else if (e.getSource().equals(view_clipCorner)) {
			frame.onClipCorner();
		} else if (e.getSource().equals(view_history1D)) {
			frame.onHistory1D();
		} else if (e.getSource().equals(view_circle1D)) {
			frame.onCircle1D();
		} else if (e.getSource().equals(simulation_steps)) {
			try {
				// The chosen entry's label is parsed, so picking "25" sets 25 steps. A label that
				// is not an integer leaves the setting unchanged.
				frame.setNrOfSteps(Integer.parseInt(((MenuItem)e.getItem()).getLabel()));
			} catch (NumberFormatException nfe) {
			}
		} else if (e.getSource().equals(simulation_delay)) {
			try {
				// Works like the steps case: picking "333" passes 333 to setDelay, and a
				// non-integer label is ignored.
				frame.setDelay(Integer.parseInt(((MenuItem)e.getItem()).getLabel()));
			} catch (NumberFormatException nfe) {
			}
		} else if (e.getSource().equals(file_saveImages)) {
			// The state read here is the value after the toggle. Checking the item starts image
			// saving on the canvas, and unchecking it stops saving.
			if (file_saveImages.getState()) {
				frame.getCanvas().startSaveImages();
			} else
				frame.getCanvas().stopSaveImages();
		}
	}

}
