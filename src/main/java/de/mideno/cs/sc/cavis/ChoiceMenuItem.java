package de.mideno.cs.sc.cavis;

import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A menu whose own label shows the prefix followed by the selected item's label; the items are
 * kept in the array in the order they were added, and the selected item is drawn in bold.
 */
public class ChoiceMenuItem extends Menu implements ActionListener, ItemSelectable {
	private MenuItem choices [] = new MenuItem [0];
	private Vector listeners;
	private String prefix;
	private MenuItem selected;
	private Font normalFont;
	private Font boldFont;

	final private static boolean debugloop = false;

	public ChoiceMenuItem(String name) {
		super(name);
		prefix = name;
		listeners = new Vector();
	}
	public void addItem(String item) {
		// The array grows by one on each call, so adding n items copies about n²/2 references in
		// total.
		MenuItem [] dummy = new MenuItem [choices.length+1];

		for (int i=0;i<choices.length;i++)
			dummy[i] = choices[i];

		MenuItem mi = new MenuItem(item);
		dummy[choices.length] = mi;
		mi.addActionListener(this);
		add(mi);

		choices = dummy;

		// now look for the font
		if (normalFont == null) {	// if normalFont is not yet set:
			// The menu font is read only when the first item is added.
			normalFont = getFont();

			// normalFont == null -> no font set! Explicitly set a font!
			if (normalFont == null) normalFont = new Font("SansSerif", Font.PLAIN, 12);
			
			// this has to be a new object!!!!
			boldFont = new Font(normalFont.getName(), Font.BOLD, normalFont.getSize());
		}

		// if no selected item is set yet, choose this one
		// but don't call select()
		if (selected == null) {
			// The first item added becomes the selection silently, and no listener is told.
			selected = mi;
			setLabel(prefix + selected.getLabel());
		}
	}

	public void addItemListener(ItemListener l) {
		listeners.addElement(l);
	}

	public void removeItemListener(ItemListener l) {
		listeners.removeElement(l);
	}

	public Object[] getSelectedObjects() {
		Object [] dummy;

		if (selected != null) {
			dummy = new Object [1];
			dummy[0] = selected;
			return dummy;
		} 
		else
			return null;
	}

	/**
	 * Selecting the current item again does nothing. An index at or past the item count only
	 * prints an error. Listeners are never notified from here.
	 */
	public void select(int i) {
		// nothing to do? then return
		if (i<choices.length && selected == choices[i]) return;
		
		if (i<choices.length) {
			selected = choices[i];
			// set font
			setFonts();
			// set label
			try {
				setLabel(prefix + selected.getLabel());
			}
			// ignore: label empty
			catch (NullPointerException je) {}
		}
		else
			System.err.println("Internal error in  ChoiceMenuItem: select out of range");
	}

	public void select(String selection) {
		boolean found = false;
		
		for (int i=0;i<choices.length;i++) {
			// With duplicate labels the last match stays selected, unless a match is already the
			// selection when the loop reaches it.
			if (selection.equals(choices[i].getLabel()) ) {
				// have we already selected this one?
				if (selected == choices[i]) return;
				// else:
				selected = choices[i];
				found = true;
			}
		}
			
		if (!found) { 
			System.out.println("Item <" + selection + "> not found!");
			return;
		}
		// else
		// set font
		setFonts();
		// set label
		try {
			setLabel(prefix + selected.getLabel());
		}
		// ignore: label empty
		catch (NullPointerException je) {}
	}

	// re-adds all items, the selected one in bold
	private void setFonts() {
		// Every item is removed and added again so the new fonts show. Re-adding from the array
		// keeps the original order.
		for (int i=0;i<choices.length; i++) {
			remove(choices[i]);
		}
			
		for (int i=0;i<choices.length; i++) {
			if (choices[i] == selected) {
				choices[i].setFont(boldFont);
			}
			else {
				choices[i].setFont(normalFont);
			}
			add(choices[i]);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		// Only items added through addItem have this listener, so the source is always one of
		// them. Listeners are notified on every click, even when the same item is chosen again.
		selected = (MenuItem)ae.getSource();

		// set font
		setFonts();
		
		// set label
		try {
			setLabel(prefix + selected.getLabel());
		}
		// ignore: label empty
		catch (NullPointerException je) {}


		Enumeration e = listeners.elements();

		while (e.hasMoreElements()) {
			ItemListener iel = (ItemListener)e.nextElement();
			iel.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selected, ItemEvent.SELECTED));
		}
	}
}
