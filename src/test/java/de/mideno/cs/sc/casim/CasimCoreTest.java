/*
 * Exercises the cellular-automaton simulator with small state classes whose results can be worked
 * out by hand: Game of Life, rule 90, a spreading seed, a position recorder, a step counter and a
 * reversible shift. Each test builds a LatticeDefinition with def, runs it through run, and then
 * either compares the text from out or reads single states. Where and Count keep static fields
 * (probe, seen, copyLeft) that a test sets before a run and must restore afterwards. The
 * record-keeping flag of Functions is global in the same way. The last tests start CASim in a
 * separate JVM and check its stdout, stderr and output file.
 */
package de.mideno.cs.sc.casim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The simulator core: runs on every lattice kind, neighbourhoods, boundary
 * handlers, alternative lattice classes, cache modes, record-keeping random,
 * and the command line of CASim.
 */
public class CasimCoreTest {

    // ---------------------------------------------------------------- state classes

    /** Game of Life on the Moore neighbourhood. Init 1: a horizontal blinker in the middle; 2: a seeded soup. */
    public static class Life extends State {
        /**
         * Holds 1 for a live cell and 0 for a dead one; transition adds these values directly, so
         * only 0 and 1 may be stored here.
         */
        public int alive;

        public void transition(Cell cell) {
            // Index 0 is the cell itself, as the neighbour-order test expects, so the loop that
            // starts at 1 counts only the eight others.
            State[] n = cell.getNeighborsMoore();
            int s = 0;
            for (int i = 1; i < n.length; i++)
                s += ((Life) n[i]).alive;
            // A cell is born on exactly 3 live neighbours and survives on 2 or 3: with s = 2 a
            // live cell stays alive and a dead cell stays dead.
            alive = (s == 3 || (s == 2 && ((Life) n[0]).alive == 1)) ? 1 : 0;
        }

        public void copy(State source) {
            alive = ((Life) source).alive;
        }

        public String toString() {
            // out writes ";" after each cell and a line break after each row, as the expected
            // strings show.
            return alive == 1 ? "#" : ".";
        }

        public static void initialize(Lattice l, int option) {
            // Integer halves: on a 5x5 lattice cx = cy = 2, so option 1 sets x = 1, 2 and 3 in row
            // 2.
            int cx = l.getX() / 2, cy = l.getY() / 2;
            if (option == 1)
                for (int x = cx - 1; x <= cx + 1; x++)
                    ((Life) l.getState(x, cy)).alive = 1;
            if (option == 2) {
                // The fixed seed gives the same soup in every run, so the cache-mode test can
                // compare outputs from separate runs; nextInt(3) == 0 makes about one cell in
                // three start alive.
                Random r = new Random(42);
                for (int x = 0; x < l.getX(); x++)
                    for (int y = 0; y < l.getY(); y++)
                        ((Life) l.getState(x, y)).alive = r.nextInt(3) == 0 ? 1 : 0;
            }
        }
    }

    /** 1-D rule 90: the new value is left xor right; one seed in the middle. */
    public static class Rule90 extends State {
        public int v;

        public void transition(Cell cell) {
            // In 1-D the order is self, left, right. On 11 cells the seed at 5 gives 1s at 4 and 6
            // after one step, at 3 and 7 after two (5 becomes 1 ^ 1 = 0), and at 2, 4, 6 and 8
            // after three.
            State[] n = cell.getNeighborsvonNeumann();
            v = ((Rule90) n[1]).v ^ ((Rule90) n[2]).v;
        }

        public void copy(State source) {
            v = ((Rule90) source).v;
        }

        public String toString() {
            return "" + v;
        }

        public static void initialize(Lattice l, int option) {
            ((Rule90) l.getState(l.getX() / 2)).v = 1;
        }
    }

    /** Alive when any cell of the neighbourhood the definition names is alive; one seed in the middle. */
    public static class Spread extends State {
        public int alive;

        /**
         * alive is never reset to 0, so live cells stay live and the live region grows by one
         * neighbourhood each step.
         */
        public void transition(Cell cell) {
            for (State s : cell.getNeighbors())
                if (((Spread) s).alive == 1)
                    alive = 1;
        }

        public void copy(State source) {
            alive = ((Spread) source).alive;
        }

        public String toString() {
            return "" + alive;
        }

        public static void initialize(Lattice l, int option) {
            // Only sizes of dimensions that exist are halved; coordinates the lattice lacks are
            // passed as 0.
            int d = l.getDimension();
            ((Spread) l.getState(l.getX() / 2, d > 1 ? l.getY() / 2 : 0, d > 2 ? l.getZ() / 2 : 0)).alive = 1;
        }
    }

    /**
     * Knows its position (and -99 outside a constant boundary); the middle
     * cell records the offsets of its neighbours, in array order.
     */
    public static class Where extends State {
        /**
         * Set once by initialize and carried from step to step only by copy, because transition
         * never changes them.
         */
        public int x, y, z;
        /**
         * Static: only the cell matching probe writes it, and transition clears it first, so after
         * a run it holds the last step's list.
         */
        static List<String> seen = new ArrayList<String>();
        /**
         * The target x, y and z; a fourth entry, whatever its value, makes the recorder use
         * getNeighborsvonNeumann instead of getNeighbors.
         */
        static int[] probe;

        public void transition(Cell cell) {
            if (cell.x == probe[0] && cell.y == probe[1] && cell.z == probe[2]) {
                seen.clear();
                State[] n = probe.length > 3 ? cell.getNeighborsvonNeumann() : cell.getNeighbors();
                for (State s : n) {
                    Where w = (Where) s;
                    // Offsets are relative to the probing cell and kept in array order, so lists
                    // from different probe positions can be compared.
                    seen.add((w.x - cell.x) + "," + (w.y - cell.y) + "," + (w.z - cell.z));
                }
            }
        }

        public void copy(State source) {
            Where w = (Where) source;
            x = w.x;
            y = w.y;
            z = w.z;
        }

        public State getConstant(int dimension, boolean direction) {
            Where w = new Where();
            // -99 in every coordinate marks a read from a constant boundary, since no real cell
            // has it; each call returns a new instance.
            w.x = w.y = w.z = -99;
            return w;
        }

        public static void initialize(Lattice l, int option) {
            int d = l.getDimension();
            // With fewer dimensions the inner loops run once with j or k = 0, so a 1-D lattice is
            // filled through getState(i, 0, 0).
            for (int i = 0; i < l.getX(); i++)
                for (int j = 0; j < (d > 1 ? l.getY() : 1); j++)
                    for (int k = 0; k < (d > 2 ? l.getZ() : 1); k++) {
                        Where w = (Where) l.getState(i, j, k);
                        w.x = i;
                        w.y = j;
                        w.z = k;
                    }
            // Option 1 replaces the neighbourhood with three 2-D offsets, self first; the
            // arbitrary-neighbourhood assertion expects exactly these.
            if (option == 1)
                l.defineNeighborsArbitrary(new int[][] { { 0, 0 }, { 2, 1 }, { -1, -3 } });
        }
    }

    /** Counts its own transitions; in a row, 'Copy' mode takes the left neighbour's value. */
    public static class Count extends State {
        public int n;
        /**
         * Static switch read by both transition and initialize; the test that sets it resets it in
         * finally, so later runs of Count only count.
         */
        static boolean copyLeft;

        public void transition(Cell cell) {
            if (copyLeft)
                n = ((Count) cell.getNeighborRelative(-1, 0, 0)).n;
            else
                n++;
        }

        public void copy(State source) {
            n = ((Count) source).n;
        }

        public String toString() {
            return "" + n;
        }

        public static void initialize(Lattice l, int option) {
            // Only the rightmost cell of row 0 starts at 7; every other cell keeps the int default
            // 0.
            if (copyLeft)
                ((Count) l.getState(l.getX() - 1, 0)).n = 7;
        }
    }

    /** A reversible rule: the values shift right; the reverse rule shifts them left. */
    public static class Shift extends State {
        public int v;

        public void transition(Cell cell) {
            // Copying from the left moves the values one cell right per step; reversetransition
            // copies from the right and undoes this.
            v = ((Shift) cell.getNeighborRelative(-1, 0, 0)).v;
        }

        public void reversetransition(Cell cell) {
            v = ((Shift) cell.getNeighborRelative(1, 0, 0)).v;
        }

        public void copy(State source) {
            v = ((Shift) source).v;
        }

        public String toString() {
            return "" + v;
        }

        public static void initialize(Lattice l, int option) {
            for (int x = 0; x < l.getX(); x++)
                ((Shift) l.getState(x)).v = x * x % 7;
        }
    }

    // ---------------------------------------------------------------- helpers

    static LatticeDefinition def(int dim, int geometry, int x, int y, int z) {
        LatticeDefinition ld = new LatticeDefinition();
        ld.setKind(dim, geometry);
        ld.setX(x);
        ld.setY(y);
        ld.setZ(z);
        return ld;
    }

    static CALocal run(LatticeDefinition ld, Class state, int steps) throws CAException {
        CALocal ca = new CALocal(ld, state);
        // run always initializes before stepping, so steps = 0 returns the initialised lattice.
        ca.initialize();
        ca.doNSteps(steps);
        return ca;
    }

    static String out(CALocal ca) {
        StringWriter sw = new StringWriter();
        ca.out(new PrintWriter(sw));
        // Removing carriage returns lets expected strings written with a bare newline match where
        // the line separator is "\r\n".
        return sw.toString().replace("\r", "");
    }

    static int count(String s, char c) {
        int n = 0;
        for (char ch : s.toCharArray())
            if (ch == c)
                n++;
        return n;
    }

    // ---------------------------------------------------------------- runs per lattice kind

    @Test
    public void lifeBlinkerOscillatesOn2DSquare() throws Exception {
        LatticeDefinition ld = def(2, CellularAutomaton.SQUARE, 5, 5, 0);
        ld.setInitOption(1);
        String horizontal = ".;.;.;.;.;\n.;.;.;.;.;\n.;#;#;#;.;\n.;.;.;.;.;\n.;.;.;.;.;\n";
        String vertical = ".;.;.;.;.;\n.;.;#;.;.;\n.;.;#;.;.;\n.;.;#;.;.;\n.;.;.;.;.;\n";
        // Zero steps shows the starting horizontal blinker.
        CALocal ca = run(ld, Life.class, 0);
        assertEquals(horizontal, out(ca));
        ca.doStep();
        assertEquals(vertical, out(ca));
        // Four steps in all: an even count brings the period-2 blinker back to horizontal.
        ca.doNSteps(3);
        assertEquals(horizontal, out(ca));
        assertEquals(4, ca.getGeneration());
        assertEquals("5x5", ca.getSizeString());
        assertEquals(0, ca.getZ());
    }

    @Test
    public void rule90On1D() throws Exception {
        CALocal ca = run(def(1, CellularAutomaton.SQUARE, 11, 0, 0), Rule90.class, 3);
        assertEquals("0;0;1;0;1;0;1;0;1;0;0;\n", out(ca));
        // The unused y size stays at the 0 passed to def.
        assertEquals(0, ca.getY());
    }

    /**
     * Two steps of the radius-1 spread reach the cells one step of radius 2
     * reaches, with the counts of each geometry's formula.
     */
    @Test
    public void spreadOnEveryGeometryMatchesRadiusTwo() throws Exception {
        // Each row gives dimension, geometry, neighbourhood (1 von Neumann, 2 Moore) and the live
        // count after two radius-one steps. For example 13 = 1 + 4 + 8 for the square diamond, 25
        // = 5 x 5, 19 = 1 + 6 + 12 for the hexagon and 125 = 5 x 5 x 5.
        Object[][] kinds = {
            { 1, CellularAutomaton.SQUARE, 1, 5 },
            { 2, CellularAutomaton.SQUARE, 1, 13 },
            { 2, CellularAutomaton.SQUARE, 2, 25 },
            { 2, CellularAutomaton.TRIANGLE, 1, 10 },
            { 2, CellularAutomaton.HEXAGONAL, 1, 19 },
            { 3, CellularAutomaton.SQUARE, 1, 25 },
            { 3, CellularAutomaton.SQUARE, 2, 125 },
        };
        for (Object[] k : kinds) {
            int dim = (Integer) k[0], geo = (Integer) k[1];
            String what = dim + "D geometry " + geo + " neighbourhood " + k[2];
            // Size 12 on every axis puts the seed at 6, far enough from each edge that radius 2
            // never reaches a boundary.
            LatticeDefinition ld1 = def(dim, geo, 12, 12, 12);
            ld1.setNeighborhood((Integer) k[2]);
            String twoSteps = out(run(ld1, Spread.class, 2));
            LatticeDefinition ld2 = def(dim, geo, 12, 12, 12);
            ld2.setNeighborhood((Integer) k[2]);
            ld2.setNeighborhoodRadius(2);
            String radius2 = out(run(ld2, Spread.class, 1));
            assertEquals(what, (int) (Integer) k[3], count(twoSteps, '1'));
            // The whole strings must be equal, not just the counts, so the same cells must be
            // alive in both runs.
            assertEquals(what, twoSteps, radius2);
        }
        // 3D output: one block per z layer, separated by an empty line
        String s = out(run(def(3, CellularAutomaton.SQUARE, 2, 2, 3), Spread.class, 0));
        // In a 2x2x3 lattice the seed sits at z = 3 / 2 = 1, the middle of the three blocks.
        assertEquals("0;0;\n0;0;\n\n0;1;\n0;0;\n\n0;0;\n0;0;\n", s);
    }

    // ---------------------------------------------------------------- neighbour counts and order

    static List<String> neighbours(int dim, int geo, int neigh, int r, int... probe) throws CAException {
        // Size 9 on every axis with probes at 4 keeps radius-two neighbours inside the lattice.
        LatticeDefinition ld = def(dim, geo, 9, 9, 9);
        ld.setNeighborhood(neigh);
        ld.setNeighborhoodRadius(r);
        // Must be set before run, because the probed cell reads it during the step.
        Where.probe = probe;
        run(ld, Where.class, 1);
        // Copied because seen is static and the next call clears it.
        return new ArrayList<String>(Where.seen);
    }

    @Test
    public void neighbourOrderAndCountPerGeometry() throws Exception {
        // The arguments are dimension, geometry, neighbourhood, radius, then the probe; geometry 2
        // gives the square results, while 1 and 3 are labelled below as triangle and hexagonal.
        assertEquals(Arrays.asList("0,0,0", "-1,0,0", "1,0,0"), neighbours(1, 2, 1, 1, 4, 0, 0));
        assertEquals(Arrays.asList("0,0,0", "-1,0,0", "1,0,0", "-2,0,0", "2,0,0"), neighbours(1, 2, 2, 2, 4, 0, 0));
        assertEquals(Arrays.asList("0,0,0", "-1,0,0", "0,-1,0", "0,1,0", "1,0,0"), neighbours(2, 2, 1, 1, 4, 4, 0));
        // Moore keeps the von Neumann cells first and then adds the four diagonals.
        assertEquals(Arrays.asList("0,0,0", "-1,0,0", "0,-1,0", "0,1,0", "1,0,0", "-1,-1,0", "1,-1,0", "1,1,0", "-1,1,0"),
                neighbours(2, 2, 2, 1, 4, 4, 0));
        // triangle: x+y even points down (reads y-1), odd points up (reads y+1)
        assertEquals(Arrays.asList("0,0,0", "-1,0,0", "1,0,0", "0,-1,0"), neighbours(2, 1, 1, 1, 4, 4, 0));
        // At (4, 3) x + y = 7 is odd, so the third neighbour lies at y + 1, unlike (4, 4), where 8
        // is even.
        assertEquals(Arrays.asList("0,0,0", "-1,0,0", "1,0,0", "0,1,0"), neighbours(2, 1, 1, 1, 4, 3, 0));
        // hexagonal: even rows take the diagonals on the right, odd rows on the left
        assertEquals(Arrays.asList("0,0,0", "1,0,0", "-1,0,0", "0,1,0", "0,-1,0", "1,-1,0", "1,1,0"), neighbours(2, 3, 1, 1, 4, 4, 0));
        // Row 3 is odd, so both diagonals are on the left (dx = -1).
        assertEquals(Arrays.asList("0,0,0", "1,0,0", "-1,0,0", "0,1,0", "0,-1,0", "-1,-1,0", "-1,1,0"), neighbours(2, 3, 1, 1, 4, 3, 0));
        // The probe has a fourth entry, so this records getNeighborsvonNeumann rather than
        // getNeighbors.
        assertEquals(Arrays.asList("0,0,0", "1,0,0", "-1,0,0", "0,1,0", "0,-1,0", "0,0,1", "0,0,-1"),
                neighbours(3, 2, 1, 1, 4, 4, 4, 0));
        // arbitrary, as the state class's initialize defines it (cached by CellNC)
        LatticeDefinition arb = def(2, 2, 9, 9, 0);
        // Option 1 makes Where.initialize define the arbitrary offsets.
        arb.setInitOption(1);
        Where.probe = new int[] { 4, 4, 0 };
        // Two steps are run; seen holds the last step's list, which must still be the arbitrary
        // one.
        run(arb, Where.class, 2);
        assertEquals(Arrays.asList("0,0,0", "2,1,0", "-1,-3,0"), Where.seen);
        assertTrue(arb.isNeighborhoodArbitrary());
        // counts, self first, no cell twice (hexagonal Moore from a von Neumann definition must not overrun its array)
        int[][] counts = { { 2, 3, 2, 1, 13 }, { 2, 3, 2, 2, 37 }, { 2, 3, 1, 2, 19 }, { 2, 1, 1, 3, 19 },
                { 3, 2, 2, 1, 27 }, { 3, 2, 1, 2, 25 }, { 2, 2, 1, 2, 13 } };
        // Each row gives dimension, geometry, neighbourhood, radius and expected count. For
        // example, hexagonal Moore gives 13 at radius 1 and 37 at radius 2, and 3-D Moore at
        // radius 1 gives 27 = 3 x 3 x 3.
        for (int[] c : counts) {
            // The probe gets z = 4 only in 3-D, and its three entries keep the recorder on
            // getNeighbors.
            List<String> n = neighbours(c[0], c[1], c[2], c[3], 4, 4, c[0] > 2 ? 4 : 0);
            assertEquals(Arrays.toString(c), c[4], n.size());
            // A TreeSet of the same size shows that no offset appears twice.
            assertEquals(Arrays.toString(c), c[4], new TreeSet<String>(n).size());
            assertEquals("0,0,0", n.get(0));
        }
        // 1D Moore with a radius above the definition's fills an array of that radius, no overrun
        LatticeDefinition ld = def(1, 2, 9, 0, 0);
        CALocal ca = run(ld, Where.class, 0);
        // A Cell built directly on the run's lattice at x = 4, so its neighbour calls can be
        // checked without a step.
        Cell cell = new Cell((CALattice) ca.getLattice(), Where.class, 4, 0, 0);
        // Radius 2 in 1-D means the cell itself plus two on each side.
        assertEquals(5, cell.getNeighborsMoore(2).length);
        // hexagonal Moore while the definition says von Neumann, and back: no overrun, no null slots
        ca = run(def(2, 3, 9, 9, 0), Where.class, 0);
        cell = new Cell((CALattice) ca.getLattice(), Where.class, 4, 4, 0);
        assertEquals(13, cell.getNeighborsMoore().length);
        assertTrue(!Arrays.asList(cell.getNeighborsMoore()).contains(null));
        // 7 = the cell and its six hexagonal neighbours; at radius 2 the count is 19 = 1 + 6 + 12.
        assertEquals(7, cell.getNeighborsvonNeumann().length);
        assertEquals(19, cell.getNeighborsvonNeumann(2).length);
    }

    // ---------------------------------------------------------------- boundary handlers

    @Test
    public void boundaryHandlersWrapReflectAndStayConstant() throws Exception {
        // The lattice is 5 wide and 4 high. The assertions below read boundary indices in pairs
        // per dimension: 0 and 1 for x- and x+, 2 and 3 for y- and y+.
        LatticeDefinition ld = def(2, CellularAutomaton.SQUARE, 5, 4, 0);
        ld.setBoundary(0, PeriodicBoundaryHandler.class);
        ld.setBoundary(1, ReflectivBoundaryHandler.class);
        ld.setBoundary(2, ConstantBoundaryHandler.class);
        ld.setBoundary(3, ReflectivBoundaryHandler.class);
        CALocal ca = run(ld, Where.class, 0);
        Where w = (Where) ca.getState(-1, 2);                 // periodic x-: wraps to x=4
        assertEquals(4, w.x);
        assertEquals(2, w.y);
        // -7 + 2 x 5 = 3.
        assertEquals(3, ((Where) ca.getState(-7, 2)).x);     // wraps more than once
        assertEquals(4, ((Where) ca.getState(5, 1)).x);      // reflective x+: x=5 reads x=4
        // Reflection maps x to 2 x 5 - 1 - x, so 5 reads 4 and 7 reads 2.
        assertEquals(2, ((Where) ca.getState(7, 1)).x);      // x=7 reads x=2
        assertEquals(-99, ((Where) ca.getState(2, -1)).x);   // constant y-: getConstant
        assertTrue(ca.getState(2, -1) == ca.getState(3, -2)); // one object per handler
        // The same rule on y with height 4: 2 x 4 - 1 - 4 = 3.
        assertEquals(3, ((Where) ca.getState(1, 4)).y);      // reflective y+
        Where corner = (Where) ca.getState(-1, 5);           // x wraps, then y reflects
        assertEquals(4, corner.x);
        // y = 5 reflects to 2 x 4 - 1 - 5 = 2.
        assertEquals(2, corner.y);
        // Only indices 1 and 3 hold the reflective class, and (2, true) is expected to select the
        // y+ handler at index 3.
        assertEquals(ReflectivBoundaryHandler.class, ca.getBoundaryHandler(2, true).getClass());
        // 1D and 3D through the same handlers
        LatticeDefinition ld1 = def(1, 2, 6, 0, 0);
        ld1.setBoundary(1, ReflectivBoundaryHandler.class);
        CALocal c1 = run(ld1, Where.class, 0);
        // Index 0 was left unset, and -1 reads x = 5 by wrapping; index 1 reflects 6 to 2 x 6 - 1
        // - 6 = 5. Both reads give 5 by different routes.
        assertEquals(5, ((Where) c1.getState(-1)).x);
        assertEquals(5, ((Where) c1.getState(6)).x);
        LatticeDefinition ld3 = def(3, 2, 3, 3, 3);
        ld3.setBoundary(5, ConstantBoundaryHandler.class);
        CALocal c3 = run(ld3, Where.class, 0);
        // z- was left unset and wraps -1 to 2, while index 5 (z+) gives the constant.
        assertEquals(2, ((Where) c3.getState(1, 1, -1)).z);
        assertEquals(-99, ((Where) c3.getState(1, 1, 3)).z);
    }

    // ---------------------------------------------------------------- lattice classes and cache modes

    @Test
    public void latticeClassesAndCacheModesGiveThePlainResult() throws Exception {
        LatticeDefinition plain = def(2, CellularAutomaton.SQUARE, 17, 13, 0);
        plain.setInitOption(2);
        // Cache mode 0 gives the reference output that modes 1 and 2 and the other lattice classes
        // must reproduce.
        plain.setCacheNeighborhood(0);
        String expected = out(run(plain, Life.class, 12));
        // More than five live cells after 12 steps, so the comparisons are not between two empty
        // lattices.
        assertTrue(count(expected, '#') > 5);
        for (int cache = 1; cache <= 2; cache++) {
            LatticeDefinition ld = def(2, CellularAutomaton.SQUARE, 17, 13, 0);
            ld.setInitOption(2);
            ld.setCacheNeighborhood(cache);
            assertEquals("cache " + cache, expected, out(run(ld, Life.class, 12)));
        }
        for (Class lc : new Class[] { Lattice2DThreaded.class, Lattice2DNative.class }) {
            LatticeDefinition ld = def(2, CellularAutomaton.SQUARE, 17, 13, 0);
            ld.setInitOption(2);
            ld.setLatticeClass(lc);
            ld.setLatticeOption(3);
            assertEquals(lc.getName(), expected, out(run(ld, Life.class, 12)));
        }
        for (int cache = 0; cache <= 2; cache++) {
            LatticeDefinition ld = def(3, CellularAutomaton.SQUARE, 5, 5, 5);
            ld.setCacheNeighborhood(cache);
            ld.setNeighborhood(2);
            ld.setLatticeClass(Lattice3DNative.class);
            // 27 = 3 x 3 x 3 live cells after one Moore step from one seed, in each cache mode of
            // the 3-D native class.
            assertEquals(27, count(out(run(ld, Spread.class, 1)), '1'));
        }
    }

    @Test
    public void asyncLatticeUpdatesInPlaceByItsOption() throws Exception {
        // The finally below restores this switch, so the later loop counts instead of copying.
        Count.copyLeft = true;
        try {
            // directional sweep: a cell sees its left neighbour's new value at once
            LatticeDefinition ld = def(2, CellularAutomaton.SQUARE, 6, 1, 0);
            ld.setLatticeClass(Lattice2DAsync.class);
            ld.setLatticeOption(1);
            // All six cells become 7 only if each one reads its left neighbour's already updated
            // value, starting with x = 0 reading the 7 at x = 5 across the left edge.
            assertEquals("7;7;7;7;7;7;\n", out(run(ld, Count.class, 1)));
        } finally {
            Count.copyLeft = false;
        }
        // Options 1 to 3 are checked cell by cell; options 4 and 5 are checked only by the total
        // over 8 x 6 = 48 cells.
        for (int option = 1; option <= 5; option++) {
            LatticeDefinition ld = def(2, CellularAutomaton.SQUARE, 8, 6, 0);
            ld.setLatticeClass(Lattice2DAsync.class);
            ld.setLatticeOption(option);
            CALocal ca = run(ld, Count.class, 20);
            int total = 0;
            for (int x = 0; x < 8; x++)
                for (int y = 0; y < 6; y++) {
                    int n = ((Count) ca.getState(x, y)).n;
                    // Sweep options update every cell once per step, so each count equals the 20
                    // steps.
                    if (option <= 3)
                        assertEquals("sweep " + option, 20, n);
                    total += n;
                }
            if (option == 4)
                assertEquals(20 * 48, total);
            if (option == 5)                     // exponential waits with mean 1
                assertTrue("" + total, total > 20 * 48 * 0.8 && total < 20 * 48 * 1.2);
        }
        // 100 removals from a 10 x 10 heap must come out in non-decreasing time.
        PositionHeap heap = new PositionHeap(10, 10);
        double last = -1;
        for (int i = 0; i < 100; i++) {
            HeapElement e = heap.deleteFromHeap();
            assertTrue(e.time >= last);
            last = e.time;
        }
    }

    /** Record keeping enumerates the exponential wait too: its first path takes the first drandom outcome. */
    @Test
    public void recordKeepingEnumeratesTheExponentialWait() throws Exception {
        // keepRecord is private, so the finally block can switch it off only through reflection.
        java.lang.reflect.Field keepRecord = Functions.class.getDeclaredField("keepRecord");
        keepRecord.setAccessible(true);
        Functions.doKeepRecord();
        try {
            RecordKeepingRandom.clearHistory();
            // With recording on, the first path uses u = 0.5 / DRANDOM_STEPS, and the exponential
            // wait is -ln u.
            assertEquals(-Math.log(0.5 / RecordKeepingRandom.DRANDOM_STEPS), Functions.randomExponential(), 1e-12);
            // This single draw records one choice per drandom outcome.
            assertEquals(RecordKeepingRandom.DRANDOM_STEPS, RecordKeepingRandom.getNumberOfChoices());
        } finally {
            keepRecord.setBoolean(null, false);       // the mode is global; the other tests draw freely
            RecordKeepingRandom.clearHistory();
        }
    }

    @Test
    public void blockCAStepsBack() throws Exception {
        CALocal ca = run(def(1, 2, 7, 0, 0), Shift.class, 0);
        String start = out(ca);
        // Shift defines reversetransition; Rule90, checked last, does not and must not count as a
        // block CA.
        assertTrue(ca.isBlockCA());
        ca.doNSteps(2);
        assertEquals("4;1;0;1;4;2;2;\n", out(ca));
        ca.doBackStep();
        ca.doBackStep();
        // Two back steps undo two forward steps exactly, and the generation counter returns to 0.
        assertEquals(start, out(ca));
        assertEquals(0, ca.getGeneration());
        assertTrue(!new CALocal(def(1, 2, 7, 0, 0), Rule90.class).isBlockCA());
    }

    // ---------------------------------------------------------------- the command line

    static String[] casim(String... args) throws Exception {
        // Runs CASim in a fresh JVM from the same java.home with the test classpath, so its stdout
        // and stderr can be captured on their own.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "de.mideno.cs.sc.casim.CASim"));
        cmd.addAll(Arrays.asList(args));
        // Temporary files receive stdout and stderr; they are read once the process has ended and
        // are then deleted.
        File out = File.createTempFile("casim", ".out"), err = File.createTempFile("casim", ".err");
        Process p = new ProcessBuilder(cmd).redirectOutput(out).redirectError(err).start();
        p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS);   // a run that never ends has printed no measure line
        // Kills the process if it is still running after the wait, and waits for it to end before
        // the files are read.
        p.destroyForcibly().waitFor();
        String[] r = { new String(Files.readAllBytes(out.toPath())), new String(Files.readAllBytes(err.toPath())) };
        out.delete();
        err.delete();
        return r;
    }

    @Test
    public void commandLineRunsOutputsMeasuresAndRefuses() throws Exception {
        File o = File.createTempFile("casim", ".txt");
        String life = Life.class.getName();
        // -o sends the lattice to the file, so stdout is expected to be empty.
        String[] r = casim("-s", life, "-x", "5", "-y", "5", "-n", "Moore", "-i", "1", "-g", "3", "-o", o.getPath(), "-m", "on");
        assertEquals("", r[0]);
        // Three steps leave the blinker vertical.
        assertEquals(".;.;.;.;.;\n.;.;#;.;.;\n.;.;#;.;.;\n.;.;#;.;.;\n.;.;.;.;.;\n",
                new String(Files.readAllBytes(o.toPath())).replace("\r", ""));
        assertTrue(r[1], r[1].contains("cu/sec") && r[1].contains("# " + life));
        o.delete();
        // 1D, reflective boundaries, blocks, cache off: stdout
        r = casim("-s", Rule90.class.getName(), "-l", "1D", "-x", "7", "-b1n", "reflectiv", "-b1p", "reflectiv",
                "-g", "3", "-gb", "2", "-c", "off");
        // With reflective ends, the seed at 3 gives 0,0,1,0,1,0,0, then 0,1,0,0,0,1,0, then, with
        // x = -1 reading x = 0 and x = 7 reading x = 6, 1,0,1,0,1,0,1.
        assertEquals("1;0;1;0;1;0;1;\n", r[0].replace("\r", ""));
        r = casim("-h");
        // Help text goes to stdout.
        assertTrue(r[0].startsWith("usage of CASim is") && r[0].contains("measure to stderr"));
        r = casim("-s", life, "-q");
        // An unknown flag is reported on stderr together with the help hint.
        assertTrue(r[1], r[1].contains("Unknown argument -q") && r[1].contains("Error in arguments. Use -h to get help."));
        r = casim("-s", life, "-x", "4", "-g", "1");
        // A 4-wide Life run of one step is expected to end with a CAException reported on stderr.
        assertTrue(r[1], r[1].contains("CAException"));
    }

    /**
     * The measure line ends (lattice class column " * ") for a run of no time, and for -g -1, which
     * runs for about a second: the calibration lasts at least 1 ms, so the timed runs grow and end.
     */
    @Test
    public void commandLineMeasuresAnInstantAndATimedRun() throws Exception {
        String[] r = casim("-s", Life.class.getName(), "-x", "5", "-y", "5", "-g", "0", "-m", "on");
        // A run that takes no time still prints the full measure line.
        assertTrue(r[1], r[1].contains(" * "));
        r = casim("-s", Life.class.getName(), "-x", "5", "-y", "5", "-i", "1", "-g", "-1", "-m", "on");
        assertTrue(r[1], r[1].contains(" * "));
        // Five line breaks match one 5-row lattice printed to stdout by the timed run.
        assertEquals(5, count(r[0], '\n'));
    }

    @Test
    public void vonNeumann3DIsRadiusOneOnAMooreDefinition() throws Exception {
        // Both calls pass a four-entry probe, so getNeighborsvonNeumann is compared between a von
        // Neumann definition and a Moore definition.
        assertEquals(neighbours(3, 2, 1, 1, 4, 4, 4, 0), neighbours(3, 2, 2, 1, 4, 4, 4, 0));
    }

    @Test(expected = CAException.class)
    public void negativeSizeIsRefusedBeforeTheLatticeIsBuilt() throws Exception {
        // x = -3 must raise CAException, so run never reaches a step.
        run(def(2, CellularAutomaton.SQUARE, -3, 5, 0), Life.class, 0);
    }
}
