/*
 * Builds a grid with a header row and one row per state, holding the state number, a swatch, the
 * colour as hex text and the probability text. One listener serves every text field: it finds the
 * row whose field sent the event and writes the parsed value into the definition at once.
 */
package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.StateSetDefinition;

import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Edits the colour and the initial probability of every state of a StateSetDefinition: one row
 * per state with the state number, a swatch, the colour as "#rrggbb" and the probability. Each
 * valid entry goes into the definition at once; invalid text is ignored.
 */
public class ColorTablePanel extends CASimPanel implements TextListener {

	private StateSetDefinition stateSetDefinition;
	private TextField[] textColor, textProbability;
	private ColorField[] colorField;


	// ---------------------------------------------------------------


	public ColorTablePanel( StateSetDefinition ssd ) {
		stateSetDefinition = ssd;
		int n = ssd.getNrOfStates();
		textColor = new TextField[n];
		textProbability = new TextField[n];
		colorField = new ColorField[n];

		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.insets = new java.awt.Insets( 0, 2, 0, 2 );
		add( new Label( Static.sState ), 0, 0, 1, 1 );
		add( new Label( "Color" ), 1, 0, 2, 1 );
		add( new Label( "Probability" ), 3, 0, 1, 1 );
		for ( int i = 0; i < n; i++ ) {
			add( new Label( Integer.toString( i ) ), 0, i + 1, 1, 1 );
			colorField[i] = new ColorField( ssd.getColor( i ) );
			add( colorField[i], 1, i + 1, 1, 1 );
			textColor[i] = new TextField( toHex( ssd.getColor( i ) ), 8 );
			textColor[i].addTextListener( this );
			add( textColor[i], 2, i + 1, 1, 1 );
			textProbability[i] = new TextField( Double.toString( ssd.getProbability( i ) ), 8 );
			textProbability[i].addTextListener( this );
			add( textProbability[i], 3, i + 1, 1, 1 );
		}
	}


	// ---------------------------------------------------------------


	static String toHex( Color c ) {
		// Masking drops the alpha byte, and toHexString omits leading zeros, so 0x00ff00 yields
		// "ff00".
		String s = Integer.toHexString( c.getRGB() & 0xffffff );
		// Prefixes '#' and the missing zeros: 7 - 4 = 3 keeps "#00", giving "#00ff00".
		return "#000000".substring( 0, 7 - s.length() ) + s;
	}


	// ---------------------------------------------------------------


	public void textValueChanged( TextEvent evt ) {
		for ( int i = 0; i < textColor.length; i++ ) {
			try {
				if ( evt.getSource() == textColor[i] ) {
					Color c = Color.decode( textColor[i].getText().trim() );
					stateSetDefinition.setColor( i, c );
					// The swatch is replaced rather than repainted, since ColorField has no setter
					// for its colour; validate lays the new one out in the same cell.
					remove( colorField[i] );
					colorField[i] = new ColorField( c );
					add( colorField[i], 1, i + 1, 1, 1 );
					validate();
				} else if ( evt.getSource() == textProbability[i] ) {
					double p = Double.parseDouble( textProbability[i].getText().trim() );
					// Negative probabilities are dropped here, and unparsable text through the
					// catch below, so the definition keeps its previous value.
					if ( p >= 0 ) {
						stateSetDefinition.setProbability( i, p );
					}
				}
			} catch ( NumberFormatException e ) {
			}
		}
	}
}
