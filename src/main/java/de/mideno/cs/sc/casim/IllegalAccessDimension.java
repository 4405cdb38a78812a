package de.mideno.cs.sc.casim;

/**
 * A IllegalAccessDimension exception is thrown if the CA is getState()
 * in a false dimension.
 * E.g.: getState(x) or getState(x,y) for a 3D-Automaton.
 */
public class IllegalAccessDimension extends RuntimeException {
    private int accessdim = 0; // the access dimension
    private int latticedim = 0; // the lattice dimension

    /**
     * Constructor
     */
    public IllegalAccessDimension(int accessdim, int latticedim) {
        // Example: getState(x, y) with y != 0 on a 1D lattice reports access dimension 2 in
        // lattice dimension 1.
        super("Illegal "+accessdim+"-dimensional access in "
              +latticedim+"-dimmensional lattice.");
        this.accessdim = accessdim;
        this.latticedim = latticedim;
    }
    public int getAccessDim() {
        return accessdim;
    }
    public int getLatticeDim() {
        return latticedim;
    }
}
