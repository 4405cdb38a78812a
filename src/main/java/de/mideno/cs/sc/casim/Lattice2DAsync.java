package de.mideno.cs.sc.casim;

 /**
 * <p>
 * A square 2-dimensional lattice that supports various asynchronous
 * update schemes, selected by the lattice option.
 * </p>
 */

public class Lattice2DAsync extends Lattice2DSquare {

// Attributes

	/** the available update types */
	static final int DIRECTIONAL_SWEEP=1;
	static final int FIXED_RANDOM_SWEEP=2;
	static final int RANDOM_SWEEP=	3;
	static final int UNIFORM_CHOICE=	4;
	static final int EXPONENTIAL_WAIT=	5;
	/** updateType: The type of asynchronous update */
	private int updateType = FIXED_RANDOM_SWEEP;

	/** sequence : The update sequence */
	private int[][] sequence;
	double nextStop;
	PositionHeap heap;

	public Lattice2DAsync(Class cellClass,LatticeDefinition lp)throws CAException {
		super(cellClass,lp);
		// The lattice option selects the update type; values outside 1..5 fall back to the plain
		// ordered sweep.
		updateType=lp.getLatticeOption();

	}
	
	/** 
	 * Called in state class change and size change (i.e. numberOfStates).
	 * Reinitializes the cells, each keeping only one state.
	 */
	protected void reset() throws CAException {
		// Each cell keeps a single state, so an update is seen at once by cells updated later in
		// the same step.
		super.reset();
		for (int x=0; x<lx; x++)
			for (int y=0; y<ly; y++)
				cells[x][y].onlyOneState();
	}	

	/**
	 * Initializes the sequence variable and shuffles it
	 */
	private void initSequence(){
		if (sequence == null){
			// Index i*ly+j holds (i, j), e.g. with ly = 2, index 3 holds (1, 1).
			sequence = new int[lx*ly][2];
			for(int i = 0; i < lx; i++)
				for(int j = 0; j < ly; j++){
					sequence[i*ly+j][0] = i;
					sequence[i*ly+j][1] = j;
				}
		}
		// Interchange randomly the elements of sequence.
		for(int i = lx*ly-1; i > 0; i--){
			int drawcount = Functions.random(i);
			int swap[] = sequence[drawcount];
			sequence[drawcount] = sequence[i];
			sequence[i] = swap;
		}
	}

	/**
	 * Performs one transition according to the update type
	 */
	public void transition(){
		switch (updateType){
			case DIRECTIONAL_SWEEP:
				super.transition();
				break;
			case  FIXED_RANDOM_SWEEP:
				// The order is shuffled once on first use and then reused; RANDOM_SWEEP reshuffles
				// it every step.
				sweepTransition();
				break;
			case RANDOM_SWEEP:
				initSequence();
				sweepTransition();
				break;
			case UNIFORM_CHOICE:
				uniformChoiceTransition();
				break;
			case  EXPONENTIAL_WAIT:
				exponentialWaitTransition();
				break;
			default:
				super.transition();
				break;
		}
	}

	/**
	 * Transition algorithm for a sweep along the update sequence
	 */
		private void sweepTransition() {
		if (sequence == null) initSequence();
		for(int l = 0; l < sequence.length; l++){
			int x=sequence[l][0];
			int y=sequence[l][1];
			setIs(x, y);
			cells[x][y].transition();
		}
	}

	/**
	 * Transition algorithm for a uniform choice with replacement
	 */
	private void uniformChoiceTransition() {
		// There are lx*ly picks with replacement, so in one step some cells may update several
		// times and others not at all.
		for(int l =0; l <lx*ly; l++){
			int x=Functions.random(lx - 1);
			int y=Functions.random(ly - 1);
			setIs(x, y);
			cells[x][y].transition();
		}
	}

	/**
	 * Transition algorithm using a heap
	 */
	private void exponentialWaitTransition() {
		HeapElement element;
		int x, y;
		if (heap == null){
			heap = new PositionHeap(lx, ly);
			nextStop = 0;
		}
		// Each call advances time by 1 and updates every cell whose next time lies before the new
		// stop. Waits have mean 1, so a cell updates about once per call.
		nextStop++;
		element = heap.deleteFromHeap();
		while(element.time < nextStop){
			x = element.coordinates[0];
			y = element.coordinates[1];
			setIs(x, y);
			cells[x][y].transition();
			element.incrementRandom();
			heap.addToHeap(element);
			element = heap.deleteFromHeap();
		}
		// The first element past the stop is put back so it stays scheduled for the next call.
		heap.addToHeap(element);
	}

	/**
	 * Empty because each cell holds one state, so there is nothing to copy into old states.
	 */
	public void backup(){}

}
