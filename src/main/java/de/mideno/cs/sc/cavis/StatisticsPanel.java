/*
 * Shows how often each state occurs in a CAStatistics, one row per state with a name, an optional
 * color or icon swatch and a count given as a percentage of all cells or as an absolute number.
 * Rows are built by initComponents from the states the statistics enumerate. Each element is
 * either a State or a String, told apart by catching ClassCastException. actualize re-runs the
 * analysis, then either rebuilds every row or only rewrites the count labels. The
 * relative/absolute radio pair switches the count format without re-analysing.
 */
package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.CAStatistics;
import de.mideno.cs.sc.casim.State;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.ImageProducer;
import java.util.Enumeration;

public class StatisticsPanel extends CASimPanel implements ItemListener {

	private CAStatistics	cas;

	private Label					labelStatistics;

	private CheckboxGroup			groupRelativeAbsolute;
	private Checkbox				radioRelative;
	private Checkbox				radioAbsolute;

	private Label[]					labelsNames;
	private ColorField[]			colorFields;
	private Label[]					labelsCount;

	private boolean					bRelative;

	public StatisticsPanel( CAStatistics c ) {
		cas = c;
		bRelative = true;
		initComponents();
	}


	public boolean isPairAnalysis() {
		return cas.isPairAnalysis();
	}

	// ---------------------------------------------------------------


	public void actualize() {

		// Re-analyses first. The display is rebuilt only when the states changed (in number, or a
		// shown state is no longer counted); otherwise the labels are updated in place.
		cas.analyse();
		// The label arrays always have one slot per state from the last build, so a different
		// state count means the rows no longer match.
		boolean rebuild = cas.getNrOfStates() != labelsNames.length;
		for ( int i = 0; i < labelsNames.length && !rebuild; i++ ) {
			// Lookup goes by name text, which also covers rows built from State objects.
			rebuild = cas.getNrOfAppearances( labelsNames[i].getText() ) == 0;
		}
		if ( rebuild ) {
			remove( labelStatistics );
			remove( radioRelative );
			remove( radioAbsolute );
			for ( int i = 0; i < labelsNames.length; i++ ) {
				remove( labelsNames[i] );
				// States without a color or an icon, and String entries, have no swatch, so their
				// slot is null.
				if ( colorFields[i] != null ) {
					remove( colorFields[i] );
				}
				remove( labelsCount[i] );
			}
			initComponents();
		} else {
			actualizeLabels();
		}
	}

	// ---------------------------------------------------------------


	private void actualizeLabels() {
		String sName = null;
		State state = null;
		Object object = null;
		int n;

		Enumeration e = cas.getStates();
		while ( e.hasMoreElements() ) {
			try {
				object = e.nextElement();
				state = ( State ) object;
				sName = state.toString();
			} catch ( ClassCastException cce ) {
				state = null;
				sName = ( String ) object;
			}

			// Rows are matched by name text. The first match is updated and the search stops.
			for ( int i = 0; i < labelsNames.length; i++ ) {
				if ( labelsNames[i].getText().equals( sName ) ) {
					if ( state != null ) {
						n = cas.getNrOfAppearances( state );
					} else {
						n = cas.getNrOfAppearances( sName );
					}

					if ( bRelative ) {
						// Integer division truncates: 1 of 3 cells gives 33%. A cell count of zero
						// would throw ArithmeticException.
						String s = Integer.toString( n * 100 / cas.getNrOfCells() );
						labelsCount[i].setText( s + "%" );
					} else {
						labelsCount[i].setText( Integer.toString( n ) + "  " );
					}
					break;
				}
			}

		}
	}

	// ---------------------------------------------------------------


	protected void initComponents() {
		String sName = null;
		State state = null;
		Object object = null;
		int n;

		gbc.anchor = java.awt.GridBagConstraints.WEST;
		labelStatistics = new Label( Static.sStatistics );
		add( labelStatistics, 0, 0, 2, 1 );

		groupRelativeAbsolute = new CheckboxGroup();
		// The radio pair is rebuilt from bRelative, so a rebuild keeps the chosen format.
		radioRelative = new Checkbox( "relative", groupRelativeAbsolute, bRelative );
		radioAbsolute = new Checkbox( "absolute", groupRelativeAbsolute, !bRelative );
		radioRelative.addItemListener( this );
		radioAbsolute.addItemListener( this );
		add( radioRelative, 0, 1, 2, 1 );
		add( radioAbsolute, 0, 2, 2, 1 );

		int stateCount = cas.getNrOfStates();
		labelsNames = new Label[stateCount];
		colorFields = new ColorField[stateCount];
		labelsCount = new Label[stateCount];


		int i = 0;
		Enumeration e = cas.getStates();
		// Each state goes on row i + 3, below the heading and the two radios: name in column 0,
		// swatch in column 1, count in column 2.
		while ( e.hasMoreElements() ) {
			ImageProducer image;
			Color color;

			try {
				object = e.nextElement();
				state = ( State ) object;
				sName = state.toString();
			} catch ( ClassCastException cce ) {
				state = null;
				sName = ( String ) object;
			}


			if ( state != null ) {
				n = cas.getNrOfAppearances( state );
			} else {
				n = cas.getNrOfAppearances( sName );
			}

			labelsNames[i] = new Label( sName );

			if ( state != null ) {
				// A color takes precedence over an icon.
				if ( ( color = state.getColor() ) != null ) {
					colorFields[i] = new ColorField( color );
				} else if ( ( image = state.getIcon() ) != null ) {
					colorFields[i] = new ColorField( image );
				}
			}

			if ( bRelative ) {
				String s = Integer.toString( n * 100 / cas.getNrOfCells() );
				labelsCount[i] = new Label( s + "%" );
			} else {
				labelsCount[i] = new Label( Integer.toString( n ) + "  " );
			}
			add( labelsNames[i], 0, i + 3, 1, 1 );
			if ( colorFields[i] != null ) {
				add( colorFields[i], 1, i + 3, 1, 1 );
			}
			add( labelsCount[i], 2, i + 3, 1, 1 );
			i++;
		}
		doLayout();
		setSize( getPreferredSize() );
	}

	// ---------------------------------------------------------------


	public void itemStateChanged( ItemEvent e ) {
		Object source = e.getSource();
		if ( source.equals( radioAbsolute ) ||
				source.equals( radioRelative ) ) {
			// radioRelative's state decides the format for both radios, and the existing counts
			// are reformatted without a new analysis.
			bRelative = radioRelative.getState();
			actualizeLabels();
		}
	}

}
