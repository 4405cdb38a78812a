/*
 * Builds one editor row for a transition rule: a header label per column and, under it, a choice
 * for the old state, one per neighbor, and one for the new state. Each list is filled with the
 * current state numbers before the panel registers as listener. setTransitionRule turns rule
 * values into choice indices, and itemStateChanged turns indices back into values before calling
 * the owner. The transitionRule field decides whether changes are forwarded, and setNrOfStates
 * refills the lists and then applies the same rule again.
 */
package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.StateSetDefinition;
import de.mideno.cs.sc.casim.TransitionRule;

import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Edits one transition rule of a StateTableDialog: a choice for the old state, one per neighbor
 * and one for the new state. "*" means any state. A change is handed to the dialog
 * (onStateChanged, onNeighborChanged, onNewStateChanged), which changes the rule and its row.
 */
public class TransitionRulePanel extends CASimPanel implements ItemListener {

	private StateTableDialog owner;
	private StateSetDefinition stateSetDefinition;
	private TransitionRule transitionRule;
	private int nrOfStates;

	private Choice choiceState, choiceNewState;
	private Choice[] choiceNeighbor;


	// ---------------------------------------------------------------


	public TransitionRulePanel( StateTableDialog owner, StateSetDefinition ssd, TransitionRule tr ) {
		this.owner = owner;
		stateSetDefinition = ssd;
		nrOfStates = ssd.getNrOfStates();
		initComponents();
		setTransitionRule( tr );
	}


	// ---------------------------------------------------------------


	private void initComponents() {
		int n = stateSetDefinition.getNrOfNeighbors();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.insets = new java.awt.Insets( 0, 2, 0, 2 );
		add( new Label( "old state" ), 0, 0, 1, 1 );
		add( new Label( "( neighbors )" ), 1, 0, Math.max( n, 1 ), 1 );
		add( new Label( "-> new state" ), n + 1, 0, 1, 1 );

		choiceState = new Choice();
		add( choiceState, 0, 1, 1, 1 );
		choiceNeighbor = new Choice[n];
		for ( int i = 0; i < n; i++ ) {
			choiceNeighbor[i] = new Choice();
			add( choiceNeighbor[i], i + 1, 1, 1, 1 );
		}
		choiceNewState = new Choice();
		add( choiceNewState, n + 1, 1, 1, 1 );
		fillChoices();
		choiceState.addItemListener( this );
		for ( int i = 0; i < n; i++ ) {
			choiceNeighbor[i].addItemListener( this );
		}
		choiceNewState.addItemListener( this );
	}


	// ---------------------------------------------------------------


	/** Item 0 is "*" (any state), item k is state k-1. */
	private void fillChoices() {
		fill( choiceState, true );
		for ( int i = 0; i < choiceNeighbor.length; i++ ) {
			fill( choiceNeighbor[i], true );
		}
		fill( choiceNewState, false );
	}


	private void fill( Choice c, boolean any ) {
		c.removeAll();
		if ( any ) {
			c.add( "*" );
		}
		for ( int s = 0; s < nrOfStates; s++ ) {
			c.add( Integer.toString( s ) );
		}
	}


	private static void select( Choice c, int index ) {
		// Clamps index to 0..itemCount-1, so a state past the current count selects the last item;
		// with three items, index 5 selects item 2.
		c.select( Math.max( 0, Math.min( index, c.getItemCount() - 1 ) ) );
	}


	// ---------------------------------------------------------------


	/**
	 * Shows tr; null clears the panel and disables it.
	 */
	public void setTransitionRule( TransitionRule tr ) {
		transitionRule = tr;
		boolean enable = tr != null;
		choiceState.setEnabled( enable );
		choiceNewState.setEnabled( enable );
		for ( int i = 0; i < choiceNeighbor.length; i++ ) {
			choiceNeighbor[i].setEnabled( enable );
		}
		if ( tr == null ) {
			select( choiceState, 0 );
			select( choiceNewState, 0 );
			for ( int i = 0; i < choiceNeighbor.length; i++ ) {
				select( choiceNeighbor[i], 0 );
			}
		} else {
			// The old-state and neighbor lists start with "*", so state s sits at index s+1 and a
			// rule state of 2 selects index 3; the new-state list has no "*", so there index
			// equals state.
			select( choiceState, tr.getState() + 1 );
			select( choiceNewState, tr.getNewState() );
			// Only neighbors that both the panel and the rule have are set; any further choices
			// keep their previous selection.
			for ( int i = 0; i < choiceNeighbor.length && i < tr.getNrOfNeighbors(); i++ ) {
				select( choiceNeighbor[i], tr.getNeighbor( i ) + 1 );
			}
		}
	}


	// ---------------------------------------------------------------


	/**
	 * Offers the states 0 .. n-1 in every choice.
	 */
	public void setNrOfStates( int n ) {
		nrOfStates = n;
		fillChoices();
		// fill calls removeAll, which drops the selections, so the stored rule is shown again
		// against the new list of states.
		setTransitionRule( transitionRule );
	}


	// ---------------------------------------------------------------


	public void itemStateChanged( ItemEvent evt ) {
		// Without a rule the choices are disabled and hold placeholder selections, so nothing is
		// passed to the owner.
		if ( transitionRule == null ) {
			return;
		}
		Object source = evt.getSource();
		if ( source == choiceState ) {
			// Index 0 ("*") reaches the owner as -1, and index k as state k-1.
			owner.onStateChanged( choiceState.getSelectedIndex() - 1 );
		} else if ( source == choiceNewState ) {
			owner.onNewStateChanged( choiceNewState.getSelectedIndex() );
		} else {
			for ( int i = 0; i < choiceNeighbor.length; i++ ) {
				if ( source == choiceNeighbor[i] ) {
					owner.onNeighborChanged( i, choiceNeighbor[i].getSelectedIndex() - 1 );
				}
			}
		}
	}
}
