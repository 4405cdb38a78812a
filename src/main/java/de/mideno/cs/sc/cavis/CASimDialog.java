package de.mideno.cs.sc.cavis;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal Dialog with a GridBagLayout. Subclasses set fill and anchor in the shared gbc; these
 * settings stay in force for every later add call. onOK records that the user confirmed; closing
 * the window through its close box disposes it like Cancel.
 */
public class CASimDialog extends Dialog {

	/**
	 * gridx, gridy, gridwidth and gridheight are overwritten by every add call.
	 */
	protected GridBagConstraints gbc;

	private boolean ok = false;

	public CASimDialog(Frame owner, String title) {
		// Modal: setVisible(true) returns only after the dialog is closed, so callers read isOK
		// right after it.
		super(owner, title, true);
		setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 4, 2, 4);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// ok stays false, so the close box counts as Cancel.
				dispose();
			}
		});
	}

	/**
	 * Adds c at grid position (x, y), spanning w columns and h rows.
	 */
	public void add(Component c, int x, int y, int w, int h) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		((GridBagLayout) getLayout()).setConstraints(c, gbc);
		add(c);
	}

	/**
	 * Called when OK is pressed, before the dialog is disposed.
	 */
	protected void onOK() {
		ok = true;
	}

	/**
	 * True once OK was pressed.
	 */
	public boolean isOK() {
		return ok;
	}
}
