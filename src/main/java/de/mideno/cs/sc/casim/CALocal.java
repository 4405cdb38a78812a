package de.mideno.cs.sc.casim;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * - A cellular automaton simulated in this JVM: it builds the lattice that
 * its LatticeDefinition describes (or the lattice class the definition
 * names), gives it the boundary handlers of the definition, initializes it
 * through the state class, and steps it.
 *
 * <p>A step is: transition (every cell computes its new state from the old
 * states), then backup (new states are written into the old states). After
 * initialization one backup makes the old states equal to the initialized
 * states.</p>
 */
public class CALocal implements CellularAutomaton {

    private LatticeDefinition definition;
    private Class stateClass;
    private CADescription description;
    private StateSetDefinition stateSetDefinition;
    private Lattice lattice;
    private int generation = 0;

    /**
     * The state class may be null here; initialize() then throws a CAException.
     */
    public CALocal(LatticeDefinition ld, Class stateClass) throws CAException {
        // Nothing is built here; the lattice stays null until initialize().
        this.definition = ld;
        this.stateClass = stateClass;
    }

    public void setStateClass(Class c) {
        stateClass = c;
        // Dropping the lattice makes the next reset() rebuild it through initialize() with the new
        // class.
        lattice = null;
    }

    public void setLatticeDefinition(LatticeDefinition lp) {
        definition = lp;
        lattice = null;
    }

    public void setDescription(CADescription cd) {
        description = cd;
    }

    public void setStateSetDefinition(StateSetDefinition p) {
        stateSetDefinition = p;
    }

    /**
     * Builds the lattice with its boundary handlers and initializes it.
     * @throws CAException without a state class, with a lattice size below 1
     * in a used dimension, or when the lattice class cannot be made
     */
    public void initialize() throws CAException {
        if (stateClass == null)
            throw new CAException("no state class given");
        if (!State.class.isAssignableFrom(stateClass))
            throw new CAException(stateClass.getName() + " is not a subclass of " + State.class.getName());
        int[] size = { definition.getX(), definition.getY(), definition.getZ() };
        // Only the dimensions in use are checked, so Y and Z of a 1-D definition may hold any
        // value.
        for (int d = 0; d < definition.getDimension(); d++)
            if (size[d] < 1)
                throw new CAException("lattice size " + "xyz".charAt(d) + " must be at least 1");
        Lattice l = makeLattice();
        int dim = l.getDimension();
        // Handler i serves dimension i/2+1, on the positive side when i is odd; i=3 is dimension
        // 2, positive. CASim's -b options use the same numbering.
        for (int i = 0; i < 2 * dim; i++) {
            Class bh = definition.getBoundary(i);
            try {
                // Every handler class needs a public constructor taking (int, boolean, Lattice).
                Constructor c = bh.getConstructor(new Class[] { Integer.TYPE, Boolean.TYPE, Lattice.class });
                l.addBoundaryHandler((BoundaryHandler) c.newInstance(
                        new Object[] { Integer.valueOf(i / 2 + 1), Boolean.valueOf(i % 2 == 1), l }));
            } catch (InvocationTargetException e) {
                throw new CAException("cannot make boundary handler " + bh.getName() + ": " + e.getTargetException());
            } catch (Exception e) {
                throw new CAException("cannot make boundary handler " + bh.getName() + ": " + e);
            }
        }
        // The field is set only after every handler has been made, so a failure leaves it as it
        // was.
        lattice = l;
        // lattice is now non-null, so reset() initializes the cells instead of calling
        // initialize() again.
        reset();
    }

    /** The lattice class of the definition, or the one its kind gives. */
    private Lattice makeLattice() throws CAException {
        LatticeDefinition ld = definition;
        // A named lattice class takes precedence over the kind. It needs a public constructor
        // taking (Class, LatticeDefinition).
        if (ld.getLatticeClass() != null) {
            try {
                Constructor c = ld.getLatticeClass().getConstructor(new Class[] { Class.class, LatticeDefinition.class });
                return (Lattice) c.newInstance(new Object[] { stateClass, ld });
            } catch (InvocationTargetException e) {
                // A CAException thrown by the lattice constructor is passed on unchanged, keeping
                // its own message.
                if (e.getTargetException() instanceof CAException)
                    throw (CAException) e.getTargetException();
                throw new CAException("cannot make lattice " + ld.getLatticeClass().getName() + ": " + e.getTargetException());
            } catch (Exception e) {
                throw new CAException("cannot make lattice " + ld.getLatticeClass().getName() + ": " + e);
            }
        }
        if (ld.is1D())
            return new Lattice1D(stateClass, ld);
        if (ld.is2DTriangle())
            return new Lattice2DTriangle(stateClass, ld);
        if (ld.is2DSquare())
            return new Lattice2DSquare(stateClass, ld);
        if (ld.is2DHexagonal())
            return new Lattice2DHexagonal(stateClass, ld);
        if (ld.is3D())
            return new Lattice3D(stateClass, ld);
        throw new CAException("unknown lattice kind " + ld.getDimension() + "/" + ld.getGeometry());
    }

    public boolean isInitialized() {
        return lattice != null;
    }

    public int getDimension() {
        // Before initialize() the sizes come from the definition.
        return lattice != null ? lattice.getDimension() : definition.getDimension();
    }

    public int getX() {
        return lattice != null ? lattice.getX() : definition.getX();
    }

    /** 0 for a 1-dimensional CA */
    public int getY() {
        if (getDimension() < 2)
            return 0;
        return lattice != null ? lattice.getY() : definition.getY();
    }

    /** 0 for a 1- or 2-dimensional CA */
    public int getZ() {
        if (getDimension() < 3)
            return 0;
        return lattice != null ? lattice.getZ() : definition.getZ();
    }

    public String getSizeString() {
        String s = "" + getX();
        if (getDimension() > 1)
            s += "x" + getY();
        if (getDimension() > 2)
            s += "x" + getZ();
        return s;
    }

    public int getGeometry() {
        return definition.getGeometry();
    }

    public Class getStateClass() {
        return stateClass;
    }

    public LatticeDefinition getLatticeDefinition() {
        return definition;
    }

    public StateSetDefinition getStateSetDefinition() {
        return stateSetDefinition;
    }

    /** The lattice, or null before initialize(). */
    public Lattice getLattice() {
        return lattice;
    }

    public BoundaryHandler getBoundaryHandler(int dimension, boolean side) {
        return lattice == null ? null : lattice.getBoundaryHandler(dimension, side);
    }

    /**
     * These need initialize() first; while lattice is null they throw a NullPointerException.
     */
    public State getState(int x) {
        return lattice.getState(x);
    }

    public State getState(int x, int y) {
        return lattice.getState(x, y);
    }

    public State getState(int x, int y, int z) {
        return lattice.getState(x, y, z);
    }

    /**
     * The unused coordinates are passed as 0.
     */
    public State getOldState(int x) {
        return lattice.getOldState(x, 0, 0);
    }

    public State getOldState(int x, int y) {
        return lattice.getOldState(x, y, 0);
    }

    public State getOldState(int x, int y, int z) {
        return lattice.getOldState(x, y, z);
    }

    /** Makes new cells, initializes them and backs them up; generation 0. */
    public void reset() throws CAException {
        if (lattice == null) {
            initialize();
            return;
        }
        lattice.reset();
        // The backup makes the old states equal the freshly initialized ones, so the first
        // transition reads them.
        lattice.backup();
        generation = 0;
    }

    /** Does n steps (none for n below 1) as one block. */
    public void doNSteps(int n) {
        if (n < 1)
            return;
        // One beginBlock/endBlock pair brackets all n steps, not each single step.
        lattice.beginBlock();
        for (int i = 0; i < n; i++) {
            // Each wait receives the number of the generation being computed; generation grows
            // only after that generation's backup.
            lattice.waitForReadyForTransition(generation);
            lattice.transition();
            lattice.waitForReadyForBackup(generation);
            lattice.backup();
            generation++;
        }
        lattice.endBlock();
    }

    public void doStep() {
        doNSteps(1);
    }

    /**
     * One step back with the state class's reversetransition; only for block
     * CAs (isBlockCA()), otherwise nothing happens.
     */
    public void doBackStep() {
        // This also does nothing when the lattice is not a CALattice.
        if (!isBlockCA() || !(lattice instanceof CALattice))
            return;
        lattice.beginBlock();
        ((CALattice) lattice).reversetransition();
        lattice.backup();
        // generation has no lower bound, so stepping back past the start gives negative
        // generations.
        generation--;
        lattice.endBlock();
    }

    public void backup() {
        lattice.backup();
    }

    /**
     * Unlike doNSteps, backup() and transition() leave generation unchanged and do not wait on the
     * boundary handlers.
     */
    public void transition() throws IllegalStateException {
        lattice.transition();
    }

    public int getGeneration() {
        return generation;
    }

    /**
     * True when the state class has its own reversetransition, so that the
     * CA can step back.
     */
    public boolean isBlockCA() {
        if (stateClass == null)
            return false;
        try {
            // getMethod also finds inherited public methods, so an override in any superclass
            // below State counts. A non-public method is not found.
            return stateClass.getMethod("reversetransition", new Class[] { Cell.class }).getDeclaringClass() != State.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Writes the current generation: each state's name followed by ";", one
     * line per row, the highest y first (as Lattice2D.toString does); in 3D
     * one such block per z layer, separated by an empty line. Flushes.
     */
    public void out(PrintWriter pw) {
        int dim = getDimension();
        int lx = lattice.getX();
        // Unused dimensions count as 1, so their loops run once.
        int ly = dim > 1 ? lattice.getY() : 1;
        int lz = dim > 2 ? lattice.getZ() : 1;
        for (int z = 0; z < lz; z++) {
            if (z > 0)
                pw.println();
            // Rows are written from the highest y down.
            for (int y = ly - 1; y >= 0; y--) {
                StringBuffer sb = new StringBuffer();
                for (int x = 0; x < lx; x++) {
                    State s = dim == 1 ? lattice.getState(x) : dim == 2 ? lattice.getState(x, y) : lattice.getState(x, y, z);
                    sb.append(s).append(';');
                }
                pw.println(sb);
            }
        }
        pw.flush();
    }
}
