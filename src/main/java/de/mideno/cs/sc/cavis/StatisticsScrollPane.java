/*
 * Scroll pane whose preferred width is the given statistics panel's preferred width plus the
 * vertical scrollbar's width, while the height comes from ScrollPane.
 */
package de.mideno.cs.sc.cavis;

import java.awt.Dimension;
import java.awt.ScrollPane;

public class StatisticsScrollPane extends ScrollPane {
	private StatisticsPanel sp;
	
	public StatisticsScrollPane( int scrollbarDisplayPolicy, StatisticsPanel s ) {
		super( scrollbarDisplayPolicy );
		sp = s;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = sp.getPreferredSize().width + getVScrollbarWidth();
		return d;
	}
}
