package de.mideno.cs.sc.cavis;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class is used by CASimFrame and CASimApplet as a ToolBar.
 *
 */
public class CASimToolBar extends CASimPanel implements ItemListener {
	private Button buttons[];
	private Choice fast;
	private int iSteps = 1;

	private Choice delayChoice;
	private int delay;

	private int nextComponent;

	/**
	 * Default button order. The positions matter, since CASimMenuBar enables buttons 0 to 4 as
	 * step, back, run, stop and reset.
	 */
	private static final String sButtons[] = new String[]{Static
		.sStep, Static.sBack, Static.sRun, Static.sStop,
			Static.sReset, Static.sLattice,
				Static
					.sStateDefinition};
	private static final boolean debugloop = false;

	/**
	 * @param alListener The ActionListener added to the buttons
	 * @param asButtons The names of the buttons
	 */
	public CASimToolBar(ActionListener alListener, String asButtons[]) {
		int i;
		int j = asButtons.length;
		buttons = new Button[j];
		for (i = 0; i < j; i++) {
			buttons[i] = new Button(asButtons[i]);
			buttons[i].addActionListener(alListener);
			// Column layout: buttons take columns 0 to j-1, then come the steps label, steps
			// choice, delay label and delay choice. With 3 buttons these four take columns 3, 4, 5
			// and 6.
			add(buttons[i], i, 0, 1, 1);
		}
		fast = new Choice();
		fast.addItem("1");
		fast.addItem("2");
		fast.addItem("3");
		fast.addItem("4");
		fast.addItem("5");
		fast.addItem("6");
		fast.addItem("7");
		fast.addItem("8");
		fast.addItem("9");
		fast.addItem("10");
		fast.addItem("15");
		fast.addItem("20");
		fast.addItem("25");
		fast.addItem("30");
		fast.addItem("40");
		fast.addItem("50");
		fast.addItem("60");
		fast.addItem("100");
		fast.addItem("150");
		fast.addItem("200");
		fast.addItem("300");
		fast.addItem("500");
		fast.addItem("1000");
		fast.addItemListener(this);
		add(new Label(Static.sSteps), j, 0, 1, 1);
		add(fast, j + 1, 0, 1, 1);

		delayChoice = new Choice();
		delayChoice.addItem("0");
		delayChoice.addItem("10");
		delayChoice.addItem("50");
		delayChoice.addItem("100");
		delayChoice.addItem("200");
		delayChoice.addItem("333");
		delayChoice.addItem("500");
		delayChoice.addItem("666");
		delayChoice.addItem("1000");
		delayChoice.addItem("1500");
		delayChoice.addItem("2000");
		delayChoice.addItem("3000");
		delayChoice.addItem("5000");
		delayChoice.addItem("10000");
		delayChoice.addItemListener(this);
		add(new Label(Static.sDelay), j + 2, 0, 1, 1);
		add(delayChoice, j + 3, 0, 1, 1);
		nextComponent = j + 4;
		gbc.fill = GridBagConstraints.BOTH;
	}

	/**
	 * @param alListener The ActionListener added to the buttons
	 * @param abShow Which of the default buttons are shown
	 */
	public CASimToolBar(ActionListener alListener, boolean abShow[]) {

		int pos = 0;
		int length = sButtons.length;

		// ToolBar
		buttons = new Button[length];
		// Every default button is created and wired even when hidden, so getButton(i) always
		// refers to sButtons[i] whatever abShow holds. abShow needs at least sButtons.length
		// entries.
		for (int i = 0; i < length; i++) {
			buttons[i] = new Button(sButtons[i]);
			buttons[i].addActionListener(alListener);
			if (abShow[i]) {
				// Only shown buttons take a column, so hidden ones leave no gap. With the second
				// button hidden, the third lands in column 1.
				add(buttons[i], pos++, 0, 1, 1);
			}
		}

		fast = new Choice();
		fast.addItem("1");
		fast.addItem("2");
		fast.addItem("3");
		fast.addItem("4");
		fast.addItem("5");
		fast.addItem("6");
		fast.addItem("7");
		fast.addItem("8");
		fast.addItem("9");
		fast.addItem("10");
		fast.addItem("15");
		fast.addItem("20");
		fast.addItem("25");
		fast.addItem("30");
		fast.addItem("40");
		fast.addItem("50");
		fast.addItem("60");
		fast.addItem("100");
		fast.addItem("150");
		fast.addItem("200");
		fast.addItem("300");
		fast.addItem("500");
		fast.addItem("1000");
		fast.addItemListener(this);
		add(new Label(Static.sSteps), pos++, 0, 1, 1);
		add(fast, pos++, 0, 1, 1);

		delayChoice = new Choice();
		delayChoice.addItem("0");
		delayChoice.addItem("10");
		delayChoice.addItem("50");
		delayChoice.addItem("100");
		delayChoice.addItem("200");
		delayChoice.addItem("333");
		delayChoice.addItem("500");
		delayChoice.addItem("666");
		delayChoice.addItem("1000");
		delayChoice.addItem("1500");
		delayChoice.addItem("2000");
		delayChoice.addItem("3000");
		delayChoice.addItem("5000");
		delayChoice.addItem("10000");
		delayChoice.addItemListener(this);
		add(new Label(Static.sDelay), pos++, 0, 1, 1);
		add(delayChoice, pos++, 0, 1, 1);
		// First free column after the delay choice; addComponent continues from here.
		nextComponent = pos;
		gbc.fill = GridBagConstraints.BOTH;
	}

	/**
	 * Returns the button subcomponent number @param i.
	 */
	public Button getButton(int i) {
		return buttons[i];
	}

	/**
	 * Method itemStateChanged. Tests if the user has selected a new number
	 * of steps or a new delay.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (ie.getSource().equals(fast)) {
			int i = fast.getSelectedIndex();
			if (i != -1) {
				String s = fast.getItem(i);
				// Written under the lock the getters take, so a simulation thread sees the new value.
				synchronized (this) {
					iSteps = Integer.parseInt(s);
				}
				// Outside an applet the parent is taken to be a CASimFrame, and any other parent
				// fails the cast.
				if (!(getParent() instanceof CASimApplet)) {
					try {
						((CASimFrame) getParent()).setNrOfSteps(Integer.parseInt(s));
					} catch (NumberFormatException nfe) {
					}
				}
			}
		}
		else if (ie.getSource().equals(delayChoice)) {
			int iNewDelay;
			int i = delayChoice.getSelectedIndex();
			if (i != -1) {
				iNewDelay = Integer.parseInt(delayChoice.getItem(i));
				// An unchanged delay returns early, so the frame is only told about real changes.
				if (iNewDelay == delay) {
					return;
				}
			} else {
				return;
			}
			synchronized (this) {
				delay = iNewDelay; // Remember
			}
			if (!(getParent() instanceof CASimApplet)) {
				((CASimFrame) getParent()).setDelay(delay);
			}
		}

	}

	/**
	 * Sets the number of steps for execution.
	 */
	public synchronized void setNrOfSteps(int iNumber) {
		// The same value returns early and leaves the choice untouched.
		if (iSteps == iNumber) {
			return;
		}
		iSteps = iNumber;
		String sItem = "" + iSteps;
		if (sItem != fast.getItem(fast.getSelectedIndex())) {
			fast.select(sItem);
		}
	}

	/**
	 * Return the number of steps for execution.
	 * Synchronized to ensure consistency of data and not being executed at the same time as setNrOfSteps.
	 */
	public synchronized int getNrOfSteps() {
		return iSteps;
	}

	/**
	 * Return the delay for execution.
	 * Synchronized to ensure consistency of data and not being executed at the same time as setDelay.
	 */
	public synchronized int getDelay() {
		return delay;
	}

	/**
	 * Sets the delay for execution.
	 */
	public synchronized void setDelay(int iNumber) {
		delay = iNumber;
		String sItem = "" + delay;

		if (sItem != delayChoice.getItem(delayChoice.getSelectedIndex())) {
			delayChoice.select(sItem);
		}
	}

	/**
	 * Adds a component at the next free grid position.
	 * Synchronized to ensure consistency of data.
	 */
	public synchronized void addComponent(Component c) {
		// Places c in row 0 at the next column and advances the counter, so repeated calls line up
		// left to right.
		add(c, nextComponent++, 0, 1, 1);
	}


}
