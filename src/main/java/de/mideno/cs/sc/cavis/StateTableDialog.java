/*
 * Dialog that edits one StateSetDefinition in place: its name, its number of states, its ordered
 * transition rules and its color and probability table. Each rule appears in an AWT List as its
 * toString text, and every lookup, delete and move passes that text back to the definition as the
 * key, so list items must stay equal to the rules' current strings. Edits go into the definition
 * as they happen. OK calls the superclass onOK and disposes, while Cancel only disposes. The
 * TransitionRulePanel shows the selected rule and is handed this dialog, and the onStateChanged,
 * onNewStateChanged and onNeighborChanged methods rewrite that rule and its list text.
 */
package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.StateSetDefinition;
import de.mideno.cs.sc.casim.TransitionRule;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class StateTableDialog extends CASimDialog implements ActionListener, ItemListener, TextListener {

	private Button				buttonOK, buttonCancel;
	private TextField			textName, textCount;
	private Button				buttonUp, buttonDown, buttonAdd, buttonDelete;
	private List				listTransitionRules;
	private ColorTablePanel		colorTablePanel;
	private ScrollPane			colorScrollPane;
	private TransitionRulePanel	transitionRulePanel;
	private ScrollPane			transitionRulePane;

	private StateSetDefinition	stateSetDefinition;

	private Dimension			prefered;

	private transient Frame		frame;


	// ---------------------------------------------------------------


	public StateTableDialog( Frame ow, StateSetDefinition ssd ) {
		super( ow, Static.sStateDefinition );
		frame = ow;

		stateSetDefinition = ssd;

		// Components must exist before pack, because pack sizes the dialog from them.
		initComponents();
		pack();
		setSize( getPreferredSize() );
	}


	// ---------------------------------------------------------------


	private void initComponents() {
		Label labelName = new Label( "Name:" );
		Label labelCount = new Label( "No. of States:" );
		textName = new TextField();
		textName.addTextListener( this );
		textCount = new TextField();
		textCount.addTextListener( this );
		textName.setText( stateSetDefinition.getName() );
		textCount.setText( Integer.toString( stateSetDefinition.getNrOfStates() ) );

		listTransitionRules = new java.awt.List();
		listTransitionRules.addItemListener( this );
		// Item i shows rule i's toString, and that text later serves as the key for finding the
		// rule.
		for ( int i = 0; i < stateSetDefinition.getNrOfTransitionRules(); i++ ) {
			TransitionRule tr = stateSetDefinition.getTransitionRule( i );
			listTransitionRules.add( tr.toString() );
		}
		Label labelTransitionRules = new Label( "old state ( neighbors ) -> new state" );

		buttonOK = new Button( Static.sOK );
		buttonOK.addActionListener( this );
		buttonCancel = new Button( Static.sCancel );
		buttonCancel.addActionListener( this );
		buttonUp = new Button( Static.sUp );
		buttonUp.addActionListener( this );
		buttonDown = new Button( Static.sDown );
		buttonDown.addActionListener( this );
		buttonAdd = new Button( Static.sAdd );
		buttonAdd.addActionListener( this );
		buttonDelete = new Button( Static.sDelete );
		buttonDelete.addActionListener( this );

		// The grid is 16 columns wide. The first row uses 2 + 6 + 3 + 4 = 15 of them, so textName
		// starts at column 2 and textCount starts at column 2 + 6 + 3 = 11.
		final int widthTotal = 16;
		final int widthFractALabel = 2;
		final int widthFractAText = 6;
		final int widthFractBLabel = 3;
		final int widthFractBText = 4;

		final int heightTotal = 10;
		// With heightTotal 10 the list spans 8 rows, from row 2 to row 9.
		final int heightFractRules = heightTotal - 2;
		
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		add( labelName, 0, 0, widthFractALabel, 1 );
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		add( textName, widthFractALabel, 0, widthFractAText, 1 );

		gbc.fill = java.awt.GridBagConstraints.NONE;
		add( labelCount, widthFractALabel + widthFractAText, 0, widthFractBLabel, 1 );
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		add( textCount, widthFractALabel + widthFractAText + widthFractBLabel, 0, widthFractBText, 1 );


		gbc.fill = java.awt.GridBagConstraints.NONE;

		add( labelTransitionRules, 0, 1, widthTotal, 1 );

		gbc.fill = java.awt.GridBagConstraints.BOTH;
		add( listTransitionRules, 0, 2, widthTotal, heightFractRules );

		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		// The edit buttons sit on row 11 at columns k * 16 / 8 = 0, 2, 4 and 6, each 2 columns
		// wide.
		add( buttonAdd, 0 * widthTotal/8, heightTotal + 1, 2, 1 );
		add( buttonDelete, 1 * widthTotal/8, heightTotal + 1, 2, 1 );
		add( buttonUp, 2 * widthTotal/8, heightTotal + 1, 2, 1 );
		add( buttonDown, 3 * widthTotal/8, heightTotal + 1, 2, 1 );

		final int heightFractTransitionRuleLabel =	1, 
				heightFractTransitionRulePanel =	1,
				heightFractTableLabel = 			1,
				heightFractTablePanel = 			heightTotal;

		// The lower block stacks downward from row 12: rule label on row 12, rule pane on row 13,
		// table label on row 14, color pane on rows 15 to 24, and OK and Cancel on row 2 * 10 + 6
		// = 26 at columns 12 and 14.
		final int rowTransitionRuleLabel = heightTotal + 2;

		add(new Label( "selected Transition Rule:" ), 0, rowTransitionRuleLabel, widthTotal, heightFractTransitionRuleLabel );
		transitionRulePanel = new TransitionRulePanel( this, stateSetDefinition, null );
		transitionRulePane = new ScrollPane( ScrollPane.SCROLLBARS_AS_NEEDED );
		transitionRulePane.add( transitionRulePanel );
		add( transitionRulePane, 0, rowTransitionRuleLabel + heightFractTransitionRuleLabel, widthTotal, heightFractTransitionRulePanel );


		add(new Label( "Color and Probability Table:" ), 0, rowTransitionRuleLabel + heightFractTransitionRuleLabel + heightFractTransitionRulePanel, widthTotal, heightFractTableLabel );
		colorTablePanel = new ColorTablePanel( stateSetDefinition );
		colorScrollPane = new ScrollPane( ScrollPane.SCROLLBARS_AS_NEEDED );
		colorScrollPane.add( colorTablePanel );
		add(colorScrollPane, 0, rowTransitionRuleLabel + heightFractTransitionRuleLabel + heightFractTransitionRulePanel + heightFractTableLabel, widthTotal, heightFractTablePanel );


		add(buttonOK, widthTotal-4, 2 * heightTotal + 6, 2, 1);
		add(buttonCancel, widthTotal-2, 2 * heightTotal + 6, 2, 1);

		// The first rule is preselected and the rule panel is filled by a direct call, because
		// select raises no item event.
		if ( listTransitionRules.getItemCount() > 0 ) {
			listTransitionRules.select( 0 );
			onListChanged();
		}
	}


	// ---------------------------------------------------------------


	public void actionPerformed( ActionEvent evt ) {
		// An AWT Button's action command defaults to its label, so the command is compared with
		// the same localized Static strings the buttons were created with.
		String command = evt.getActionCommand();
		if ( command.equals( Static.sOK ) ) {
			super.onOK();
			dispose();
		} else if ( command.equals( Static.sCancel ) ) {
			dispose();
		} else if ( command.equals( Static.sAdd ) ) {
			onAdd();
		} else if ( command.equals( Static.sDelete ) ) {
			onDelete();
		} else if ( command.equals( Static.sUp ) ) {
			onUp();
		} else if ( command.equals( Static.sDown ) ) {
			onDown();
		}
	}


	// ---------------------------------------------------------------


	public void itemStateChanged( ItemEvent evt ) {
		if ( evt.getSource().equals( listTransitionRules ) ) {
			onListChanged();
		}
	}


	// ---------------------------------------------------------------


	protected void onListChanged() {

		// If nothing is selected the panel keeps whatever rule it last showed.
		TransitionRule tr = getSelectedTransitionRule();

		if ( tr != null ) {
			transitionRulePanel.setTransitionRule( tr );
		}
	}


	// ---------------------------------------------------------------


	protected void onAdd() {
		// The definition creates the new rule. Its text is appended as the last item, which is
		// then selected and shown.
		TransitionRule tr = stateSetDefinition.addTransitionRule();
		String s = tr.toString();
		listTransitionRules.add( s );
		listTransitionRules.select( listTransitionRules.getItemCount() - 1 );
		onListChanged();
	}


	// ---------------------------------------------------------------


	protected void onDelete() {
		// Example: with three items and index 2 deleted, two remain, 2 is not below 2, so index 1
		// is selected. If the definition refuses the delete, the list is left unchanged.
		int i = listTransitionRules.getSelectedIndex();
		if ( i != -1 ) {
			String s = listTransitionRules.getItem( i );
			if ( stateSetDefinition.deleteTransitionRule( s ) ) {
				listTransitionRules.remove( i );
				int nrOfTransitionRules = listTransitionRules.getItemCount();
				if ( nrOfTransitionRules > 0 ) {
					if ( i < nrOfTransitionRules ) {
						listTransitionRules.select( i );
					} else {
						listTransitionRules.select( nrOfTransitionRules - 1 );
					}
					// select() fires no ItemEvent, so the rule panel is refilled by hand.
					onListChanged();
				} else {
					transitionRulePanel.setTransitionRule( null );
				}
			}
		}
	}


	// ---------------------------------------------------------------


	protected void onUp() {
		// Index 0 and no selection (-1) are ignored. The list is reordered only after the
		// definition accepts the move, so the two orders stay in step. The selection follows the
		// same rule, so the panel needs no refresh.
		int i = listTransitionRules.getSelectedIndex();
		if ( i > 0 ) {
			String oldS = listTransitionRules.getItem( i );
			if ( stateSetDefinition.moveUp( oldS ) ) {
				listTransitionRules.remove( i );
				listTransitionRules.add( oldS, i - 1 );
				listTransitionRules.select( i - 1 );
			}
		}
	}


	// ---------------------------------------------------------------


	protected void onDown() {
		int nrOfTransitionRules = listTransitionRules.getItemCount();
		int i = listTransitionRules.getSelectedIndex();
		// Example: with 4 items, index 3 (the last) and -1 are ignored.
		if ( i != -1 && i < nrOfTransitionRules - 1 ) {
			String oldS = listTransitionRules.getItem( i );
			if ( stateSetDefinition.moveDown( oldS ) ) {
				listTransitionRules.remove( i );
				listTransitionRules.add( oldS, i + 1 );
				listTransitionRules.select( i + 1 );
			}
		}
	}


	// ---------------------------------------------------------------


	protected TransitionRule getSelectedTransitionRule() {

		// The selected item's text is used as the key into the definition. Without a selection the
		// result is null.
		int i = listTransitionRules.getSelectedIndex();
		if ( i != -1 ) {
			String oldS = listTransitionRules.getItem( i );
			return stateSetDefinition.getTransitionRule( oldS );
		}
		return null;
	}


	// ---------------------------------------------------------------


	public void textValueChanged( TextEvent evt ) {
		if ( evt.getSource().equals( textName ) ) {
			// The name is written to the definition on every keystroke.
			stateSetDefinition.setName( textName.getText() );
		} else if ( evt.getSource().equals( textCount ) ) {
			String s = textCount.getText();
			// Text that does not parse leaves 0 in place, so an empty field, "abc" and "0" are all
			// ignored. Negative counts are skipped by the check as well.
			int nrOfStates = 0;
			try {
				nrOfStates = Integer.parseInt( s );
			} catch ( NumberFormatException e ) {
			}
			if ( nrOfStates > 0 ) {
				setNrOfStates( nrOfStates );
			}
		}
	}


	// ---------------------------------------------------------------


	private void setNrOfStates( int nrOfStates ) {
		// The rule panel gets the new count first, then the definition does.
		transitionRulePanel.setNrOfStates( nrOfStates );
		stateSetDefinition.setNrOfStates( nrOfStates );
		// The color panel reads the definition when it is built, so it is replaced with a new one
		// rather than updated. Then the dialog is repacked and resized to fit it.
		colorScrollPane.remove(colorTablePanel);
		colorTablePanel = null;
		colorTablePanel = new ColorTablePanel( stateSetDefinition );
		colorScrollPane.add(colorTablePanel);
		
		pack();
		doLayout() ;
		setSize(getPreferredSize());
	}


	// ---------------------------------------------------------------


	protected void onNewStateChanged( int i ) {
		// The item listener is detached while the list is edited and reattached at the end, so
		// that replaceItem and select here do not route into onListChanged.
		listTransitionRules.removeItemListener( this );
		int j = listTransitionRules.getSelectedIndex();
		if ( j != -1 ) {
			String oldS = listTransitionRules.getItem( j );
			TransitionRule tr = stateSetDefinition.getTransitionRule( oldS );
			if ( tr != null ) {
				tr.setNewState( i );
				// Replacing the item text keeps the list text equal to the rule's new toString,
				// which the next lookup depends on.
				listTransitionRules.replaceItem( tr.toString(), j );
				listTransitionRules.select( j );
			}
		}
		listTransitionRules.addItemListener( this );
	}


	// ---------------------------------------------------------------


	protected void onStateChanged( int i ) {
		// Unlike the other two callbacks, this one reselects the row even when no rule matched its
		// text.
		listTransitionRules.removeItemListener( this );
		int j = listTransitionRules.getSelectedIndex();
		if ( j != -1 ) {
			String oldS = listTransitionRules.getItem( j );
			TransitionRule tr = stateSetDefinition.getTransitionRule( oldS );
			if ( tr != null ) {
				tr.setState( i );
				listTransitionRules.replaceItem( tr.toString(), j );
			}
			listTransitionRules.select( j );
		}
		listTransitionRules.addItemListener( this );
	}


	// ---------------------------------------------------------------


	protected void onNeighborChanged( int i, int j ) {
		// Both indices are passed unchanged to the rule's setNeighbor, and the row text is then
		// refreshed the same way as in onNewStateChanged.
		listTransitionRules.removeItemListener( this );
		int k = listTransitionRules.getSelectedIndex();
		if ( k != -1 ) {
			String oldS = listTransitionRules.getItem( k );
			TransitionRule tr = stateSetDefinition.getTransitionRule( oldS );
			if ( tr != null ) {
				tr.setNeighbor( i, j );
				listTransitionRules.replaceItem( tr.toString(), k );
				listTransitionRules.select( k );
			}
		}
		listTransitionRules.addItemListener( this );
	}


}
