package de.mideno.cs.sc.cavis;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * A Panel with a GridBagLayout. Subclasses set fill and anchor in the shared gbc; these settings
 * stay in force for every later add call.
 */
public class CASimPanel extends Panel {

	protected GridBagConstraints gbc;

	public CASimPanel() {
		setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
	}

	/**
	 * Adds c at grid position (x, y), spanning w columns and h rows.
	 */
	public void add(Component c, int x, int y, int w, int h) {
		// GridBagLayout.setConstraints keeps its own copy of gbc, so reusing the one shared object
		// for the next add does not move components already placed.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		((GridBagLayout) getLayout()).setConstraints(c, gbc);
		add(c);
	}
}
