package de.mideno.cs.sc.casim;

/**
 * - The lattices made of cells (Lattice1D, Lattice2D and its subclasses,
 * Lattice3D): the neighbourhood methods that {@link Cell}'s accessors call,
 * an arbitrary neighbourhood, and the reverse step.
 */
public abstract class CALattice extends Lattice {

    /**
     * One row {dx, dy, dz} per neighbour of an arbitrary neighbourhood, in the
     * order given ({0,0,0} first puts the cell itself at index 0, as in the
     * other neighbourhoods); null until defineNeighborsArbitrary sets it
     * (every reset clears it, so a state class sets it in initialize).
     */
    protected int[][] neighborhoodIndexes;

    /** true while reversetransition runs, so the cells call the reverse rule */
    boolean reverse = false;

    public CALattice(Class stateClass, LatticeDefinition def) throws CAException {
        super(stateClass, def);
    }

    /**
     * Loops through all cells and makes them call their states'
     * reversetransition method: a transition with the reverse rule.
     */
    protected void reversetransition() {
        reverse = true;
        // The finally clears reverse even when a cell throws, so later forward steps never run the
        // reverse rule.
        try {
            transition();
        } finally {
            reverse = false;
        }
    }

    /**
     * Sets an arbitrary neighbourhood, one row {dx, dy, dz} per neighbour
     * (the unused coordinates may be left out), and marks the lattice
     * definition arbitrary.
     */
    public void defineNeighborsArbitrary(int[][] neighbor) {
        // This copies into fresh rows of three. Missing coordinates stay 0 and any beyond the
        // third are dropped, so {1,-1} becomes {1,-1,0}. Later changes to the caller's array have
        // no effect.
        int[][] n = new int[neighbor.length][3];
        for (int k = 0; k < neighbor.length; k++)
            for (int d = 0; d < neighbor[k].length && d < 3; d++)
                n[k][d] = neighbor[k][d];
        neighborhoodIndexes = n;
        getDefinition().setNeighborhood(LatticeDefinition.ARBITRARY);
    }

    /** Number of neighbours of the defined neighbourhood, including the cell itself. */
    protected abstract int getNrOfNeighbors();

    protected abstract State[] getNeighborsMoore(Cell cell, int r);

    protected abstract State[] getNeighborsvonNeumann(Cell cell, int r);

    protected abstract State[] getNeighborsMoore(Cell cell);

    protected abstract State[] getNeighborsvonNeumann(Cell cell);

    protected abstract State getNeighborRelative(Cell cell, int dx, int dy, int dz);

    protected abstract State[] getNeighborsArbitrary(Cell cell);
}
