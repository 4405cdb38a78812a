package de.mideno.cs.sc.cdl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.ConstantBoundaryHandler;
import de.mideno.cs.sc.casim.Functions;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.State;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import javax.tools.ToolProvider;
import org.junit.Test;

/**
 * The analysis options of transform: -markov (AnalyticVisitor's master-field Markov chain) and
 * -logic (JavaLogicLatticePrinter with LogicVisitor's BDDs), and the tables they rest on. The
 * generated state classes are compiled into the test class path, since the analysis loads them by
 * name.
 */
public class AnalysisTest {

    /**
     * The header of every 1-D test program here; each program appends its own type section and
     * rule after it.
     */
    static final String HEAD1 = "const dimension = 1;\n      distance = 1;\n";

    /**
     * prob(0.25) makes the rule random, so -markov gives the coefficients 0.25 and 0.75 and -logic
     * has to refuse it.
     */
    static final String NOISY = "cellular automaton avnoisy;\n" + HEAD1
        + "type celltype = record a : boolean; end;\n"
        + "rule begin\n  if *[-1].a or *[1].a then *[0].a := prob(0.25) else *[0].a := false;\nend\n";

    /**
     * Distance 2, but the rule reads two cells to the left and only one to the right, so the reach
     * differs on the two sides.
     */
    static final String PARITY2 = "cellular automaton lgparity;\n"
        + "const dimension = 1;\n      distance = 2;\n"
        + "type celltype = record a : boolean; end;\n"
        + "rule *[0].a := *[-2].a != *[1].a;\n";

    /** Distance 2: the cell at x = lx-1, y = 0 reads the border corner at lx, -2. */
    static final String CORNER2 = "cellular automaton lgcorner;\n"
        + "const dimension = 2;\n      distance = 2;\n"
        + "type celltype = record a : boolean; end;\n"
        + "rule *[0,0].a := *[-2,0].a != *[1,-2].a;\n";

    /**
     * Component a is read at the centre and its four direct neighbours, and s at the centre and at
     * [1,1]. That gives 5 one-bit and 2 two-bit reads, the 9 input bits of
     * logicVisitorBddComputesTheTable, and 1 + 2 = 3 output bits.
     */
    static final String MIX = "cellular automaton lgmix;\n"
        + "const dimension = 2;\n      distance = 1;\n"
        + "type state = (rest, excited, refractory);\n"
        + "     celltype = record a : boolean; s : state; end;\n"
        + "rule begin\n"
        + "  *[0,0].a := (*[-1,0].a != *[1,0].a) != (*[0,-1].a != *[0,1].a);\n"
        + "  if *[0,0].a and (*[1,1].s = rest) then *[0,0].s := next(*[0,0].s)\n"
        + "  else if *[0,0].s != rest then *[0,0].s := next(*[0,0].s);\nend\n";

    /**
     * Holds the .cdl and generated .java files of every test in this JVM; it is created on first
     * use.
     */
    static File dir;

    /** Writes name.cdl, translates it and compiles the class into the test class path. */
    static File compile(String name, String text) throws Exception {
        if (dir == null)
            dir = Files.createTempDirectory("analysis").toFile();
        File in = new File(dir, name + ".cdl");
        Files.writeString(in.toPath(), text);
        // The automaton name in text must equal name, since the generated file is looked for as
        // name.java.
        assertTrue(new BasicTransformer().cdlToJava(in));
        javac(new File(dir, name + ".java"));
        return in;
    }

    static void javac(File java) throws Exception {
        // The class goes to the directory AnalysisTest was loaded from, so Class.forName and the
        // analysis find it without another class loader.
        File classes = new File(AnalysisTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // State's code source gives the casim classes the generated code compiles against.
        String cp = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        assertEquals("javac " + java, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-nowarn", "-cp", cp + File.pathSeparator + classes, "-d", classes.getPath(), java.getPath()));
    }

    /** transform with these arguments; returns what it printed, or null if it failed. */
    static String transform(String... args) {
        StringWriter w = new StringWriter();
        PrintWriter out = Console.out;
        // Output of transform is captured here; the finally block puts the previous writer back
        // even if run throws.
        Console.setOut(new PrintWriter(w, true));
        try {
            // Any status but 0 counts as failure, and the caller gets null.
            return Transformer.run(args) == 0 ? w.toString() : null;
        } finally {
            Console.setOut(out);
        }
    }

    /**
     * Functions keeps its random mode for the whole JVM: -markov switches record keeping on, which
     * per-thread generators (of tests run before) exclude; the tests of this JVM share both.
     */
    static void randomMode(boolean keepRecord) throws Exception {
        for (String f : new String[] { "multithreaded", "keepRecord" }) {
            java.lang.reflect.Field field = Functions.class.getDeclaredField(f);
            field.setAccessible(true);
            // multithreaded is always switched off; keepRecord is set only when asked for.
            field.setBoolean(null, f.equals("keepRecord") && keepRecord);
        }
    }

    /** The terms of the equation "lhs=0+t1+t2...;" in the text. */
    static Set<String> terms(String text, String lhs) {
        for (String line : text.split("\n"))
            if (line.startsWith(lhs + "=0"))
                return new HashSet<String>(Arrays.asList(line.substring(lhs.length() + 3, line.length() - 1).split("\\+")));
        throw new AssertionError("no equation for " + lhs + " in\n" + text);
    }

    /** The products (pCt*pLt*pRt) of centre, left and right neighbour states. */
    static Set<String> products(String coefficient, int[][] clr) {
        Set<String> s = new HashSet<String>();
        // The coefficient "0.25*" with {1, 0, 1} gives "0.25*(p1t*p0t*p1t)"; the empty coefficient
        // stands for 1.
        for (int[] p : clr)
            s.add(coefficient + "(p" + p[0] + "t*p" + p[1] + "t*p" + p[2] + "t)");
        return s;
    }

    /**
     * All states^3 triples {centre, left, right} that p accepts; for 3 states p sees 27 triples.
     */
    static int[][] all(int states, java.util.function.Predicate<int[]> p) {
        java.util.List<int[]> l = new java.util.ArrayList<int[]>();
        for (int c = 0; c < states; c++)
            for (int a = 0; a < states; a++)
                for (int b = 0; b < states; b++)
                    if (p.test(new int[] { c, a, b }))
                        l.add(new int[] { c, a, b });
        return l.toArray(new int[0][]);
    }

    /**
     * wave.cdl (rest 0, excited 1, refractory 2): rest gets excited next to an excited cell, the
     * others step on. The noisy rule: next to a true cell a cell becomes true with probability
     * 0.25, otherwise false.
     */
    @Test
    public void markovChainOfDeterministicAndProbabilisticRule() throws Exception {
        // Renamed so the automaton name matches the file avwave.cdl and the generated class gets
        // that name.
        File wave = compile("avwave", Files.readString(new File("examples/wave.cdl").toPath())
            .replace("automaton wave", "automaton avwave"));
        // Per-thread generators would keep -markov from recording the random calls, so they are
        // switched off first.
        randomMode(false);
        String mf;
        try {
            mf = transform("-markov", wave.getPath());
        } finally {
            // Record keeping is switched off again so the tests run after this one generate
            // plainly.
            randomMode(false);
        }
        // Three variables, one for each wave state.
        assertTrue(mf, mf.startsWith("vars=3;\n"));
        // State 1 (excited) next comes only from a resting centre with an excited neighbour.
        assertEquals(products("", all(3, p -> p[0] == 0 && (p[1] == 1 || p[2] == 1))), terms(mf, "p1tt"));
        assertEquals(products("", all(3, p -> p[0] == 1)), terms(mf, "p2tt"));
        // State 0 comes from refractory, or from rest with no excited neighbour.
        assertEquals(products("", all(3, p -> p[0] == 2 || p[0] == 0 && p[1] != 1 && p[2] != 1)),
            terms(mf, "p0tt"));
        assertTrue(mf, mf.contains("variablesT := {p0t, p1t, p2t(*p3t*) };\n"));
        // The probabilities sum to 1, so p0t is replaced by 1 minus the others.
        assertTrue(mf, mf.contains("normalization := {p0t->1-p1t-p2t};\n"));

        File noisy = compile("avnoisy", NOISY);
        try {
            mf = transform("-markov", noisy.getPath());
        } finally {
            randomMode(false);
        }
        // With both neighbours false the cell becomes false for certain, so these products carry
        // no coefficient. The centre is free, so there are 2 × 1 × 1 = 2 of them.
        Set<String> p0 = products("", all(2, p -> p[1] == 0 && p[2] == 0));
        // Next to a true cell the cell stays false with 1 - 0.25 = 0.75.
        p0.addAll(products("0.75*", all(2, p -> p[1] == 1 || p[2] == 1)));
        assertEquals(p0, terms(mf, "p0tt"));
        assertEquals(products("0.25*", all(2, p -> p[1] == 1 || p[2] == 1)), terms(mf, "p1tt"));
        // a random rule has no logic
        assertEquals(null, transform("-logic", noisy.getPath()));
    }

    static CALocal lattice(Class<?> state, Class<?> latticeClass, int dim, int x, int y, boolean constant)
            throws Exception {
        LatticeDefinition ld = new LatticeDefinition();
        ld.setKind(dim, 2);
        ld.setX(x);
        ld.setY(y);
        // Constant handlers go on all 2 × dim sides; otherwise the lattice keeps its default
        // boundaries.
        if (constant)
            for (int i = 0; i < 2 * dim; i++)
                ld.setBoundary(i, ConstantBoundaryHandler.class);
        ld.setLatticeClass(latticeClass);
        CALocal ca = new CALocal(ld, state);
        ca.initialize();
        return ca;
    }

    /** Both lattices from the same random cells; equal after 1 and after 13 steps. */
    static void sameRun(String name, int dim, boolean constant, String... components) throws Exception {
        Class<?> state = Class.forName(name);
        Class<?> logic = Class.forName(name + "LogicLattice");
        // 150 cells make three longs per row in a LogicLattice: 64 + 64 + 22.
        int x = 150, y = dim == 1 ? 1 : 20;
        CALocal plain = lattice(state, null, dim, x, y, constant);
        CALocal bits = lattice(state, logic, dim, x, y, constant);
        // Fixed seed, so a failing cell repeats from run to run.
        Random r = new Random(7);
        for (int i = 0; i < x; i++)
            for (int j = 0; j < y; j++)
                for (String c : components) {
                    // Component a is boolean and the others take 0..2. The same value object goes
                    // into both lattices.
                    Object v = c.equals("a") ? (Object)Boolean.valueOf(r.nextBoolean()) : (Object)Integer.valueOf(r.nextInt(3));
                    for (CALocal ca : new CALocal[] { plain, bits }) {
                        Object rec = ca.getState(i, j).getClass().getField("mystate").get(ca.getState(i, j));
                        rec.getClass().getField(c).set(rec, v);
                    }
                }
        plain.backup();
        bits.backup();
        // 1 step and then 12 more, so the lattices are compared after 1 and after 13 steps.
        for (int steps : new int[] { 1, 12 }) {
            plain.doNSteps(steps);
            bits.doNSteps(steps);
            for (int i = 0; i < x; i++)
                for (int j = 0; j < y; j++)
                    assertEquals(name + " at " + i + "," + j, plain.getState(i, j).toString(), bits.getState(i, j).toString());
        }
    }

    /**
     * transform -logic writes the LogicLattice class; it runs to the same generations as the plain
     * lattice: 1-D with distance 2 and constant boundaries, 2-D with two components and periodic
     * boundaries, 2-D with distance 2 reading the corners of the border, over several longs per
     * row.
     */
    @Test
    public void logicLatticeRunsLikeThePlainLattice() throws Exception {
        File parity = compile("lgparity", PARITY2);
        assertTrue(transform("-logic", parity.getPath()) != null);
        // -logic writes nameLogicLattice.java into the same directory as the state class.
        javac(new File(dir, "lgparityLogicLattice.java"));
        sameRun("lgparity", 1, true, "a");

        File mix = compile("lgmix", MIX);
        assertTrue(transform("-logic", mix.getPath()) != null);
        javac(new File(dir, "lgmixLogicLattice.java"));
        sameRun("lgmix", 2, false, "a", "s");

        File corner = compile("lgcorner", CORNER2);
        assertTrue(transform("-logic", corner.getPath()) != null);
        javac(new File(dir, "lgcornerLogicLattice.java"));
        sameRun("lgcorner", 2, false, "a");
    }

    /**
     * The BDDs LogicVisitor builds, printed by toJava1 and compiled, give every used table entry's
     * new cell, bit for bit, as the compiled rule does.
     */
    @Test
    public void logicVisitorBddComputesTheTable() throws Exception {
        File mix = compile("lgmixb", MIX.replace("automaton lgmix", "automaton lgmixb"));
        BasicTransformer t = new BasicTransformer();
        assertTrue(t.cdlProcess(mix, true));
        LogicVisitor lv = new LogicVisitor(t.getSymbolTable());
        lv.visit(t.getRoot(), null);
        // The tables are read only after finish.
        lv.finish();
        int n = lv.getNeighborTable().getTotalBits();
        assertEquals(9, n); // a at the centre and 4 neighbours, s at the centre and at [1,1]
        assertEquals(7, lv.getNeighborTable().stateNumber(1, 1, 0)); // [1,1] in the fixed order
        assertEquals(3, lv.getOutputBits());
        // Inputs in0..in{n-1}; toStringLogic assigns out0..out2.
        StringBuilder src = new StringBuilder("public class BddCheck { public static long[] f(long[] in) {\n");
        for (int i = 0; i < n; i++)
            src.append("long in" + i + " = in[" + i + "];\n");
        src.append("long out0, out1, out2;\n" + lv.toStringLogic("long") + "return new long[] { out0, out1, out2 }; } }\n");
        File d = Files.createTempDirectory("bdd").toFile();
        File java = new File(d, "BddCheck.java");
        Files.writeString(java.toPath(), src.toString());
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", d.getPath(), java.getPath()));
        try (URLClassLoader loader = new URLClassLoader(new URL[] { d.toURI().toURL() })) {
            Method f = loader.loadClass("BddCheck").getMethod("f", long[].class);
            int used = 0;
            // All 1 << 9 = 512 bit patterns of the neighbourhood.
            for (long k = 0; k < 1 << n; k++) {
                if (!lv.getNeighborTable().isUsed(k))
                    continue;
                used++;
                long[] in = new long[n];
                for (int i = 0; i < n; i++)
                    in[i] = ((k >>> i) & 1) != 0 ? ~0L : 0L;
                long[] out = (long[])f.invoke(null, (Object)in);
                long expected = lv.oneEntry(k);
                for (int o = 0; o < 3; o++)
                    assertEquals("entry " + k + " bit " + o, ((expected >>> o) & 1) != 0 ? ~0L : 0L, out[o]);
            }
            // a gives 2^5 = 32 patterns, and s at two places gives 3 × 3 of its 4 codes. 32 × 9 =
            // 288 = 2·3·16·3.
            assertEquals(2 * 3 * 16 * 3, used); // s values 3 are not used
        }
    }

    /**
     * The table of a rule reading *[-1].s, *[1].b and a global 0..2: the centre first, neighbours
     * numbered centre, -1, +1 (stateNumber and getPosition both ways); the used entries are
     * indexed 0..N-1 in mixed radix, a global's every value included.
     */
    @Test
    public void neighbourTableIndex() throws Exception {
        File in = new File(Files.createTempDirectory("nt").toFile(), "ntab.cdl");
        Files.writeString(in.toPath(), "cellular automaton ntab;\n" + HEAD1
            + "type state = (x, y, z);\n     celltype = record s : state; b : boolean; end;\n"
            + "global g : 0..2;\n"
            + "rule begin\n  if (*[-1].s = y) and *[1].b and (g = 2) then *[0].b := true;\nend\n");
        BasicTransformer t = new BasicTransformer();
        assertTrue(t.cdlProcess(in, true));
        TableVisitor tv = new TableVisitor(t.getSymbolTable());
        tv.visit(t.getRoot(), null);
        NeighborTable nt = tv.nt;
        nt.finish();
        // Centre s (2 bits) and b (1), then s of -1 (2), b of +1 (1), and g (2): 8 bits.
        assertEquals(2 + 1 + 2 + 1 + 2, nt.getTotalBits());
        assertEquals(3, nt.getTotalNeighbors());
        assertArrayEquals(new int[] { -1 }, nt.getPosition(1));
        assertArrayEquals(new int[] { 1 }, nt.getPosition(2));
        assertEquals(2, nt.stateNumber(1, 0, 0)); // the inverse, for the fixed-order neighbours too
        // The centre's three bits: s in bits 0..1 and b in bit 2.
        assertEquals(0x7L, nt.getCellMask());

        Symbol s = tv.celltype.getComponent("s"), b = tv.celltype.getComponent("b");
        NeighborComponent left = nt.get(new NeighborComponent(-1, 0, 0, s, false));
        NeighborComponent right = nt.get(new NeighborComponent(1, 0, 0, b, false));
        NeighborComponent g = nt.get(new NeighborComponent(0, 0, 0, t.getSymbolTable().get("g"), true));
        assertEquals(0, nt.get(new NeighborComponent(0, 0, 0, s, false)).bitTable);
        assertEquals(2, nt.get(new NeighborComponent(0, 0, 0, b, false)).bitTable);
        assertEquals(6, g.bitTable);
        // The centre bits plus g's two bits at 6..7: 0xC7.
        assertEquals(0x7L | 0x3L << 6, nt.getCellGlobalMask());

        // Centre s = 2, centre b = 1, s of the left neighbour = 1, b of the right neighbour = 1, g
        // = 2.
        long config = 2 | (1L << 2) | (1L << left.bitTable) | (1L << right.bitTable) | (2L << g.bitTable);
        // Neighbour 1 (position -1) has s = 1, and its b is not read, hence -1.
        assertArrayEquals(new long[] { 1, -1 }, nt.getNeighborComponents(config, 1));
        assertArrayEquals(new long[] { -1, 1 }, nt.getNeighborComponents(config, 2));
        // Mixed radix: the ranges 3 · 2 · 3 · 2 before g give 36.
        assertEquals(36, g.partialProduct);
        // Centre s counts with weight 1 and centre b with weight 3 (the range of s); each of the
        // other components counts with its partialProduct.
        assertEquals(2 + 3 + left.partialProduct + right.partialProduct + 2 * 36, nt.getIndex(config));
        // Code 3 in the two bits of centre s lies outside its three states.
        assertFalse(nt.isUsed(3)); // centre s = 3
        assertFalse(nt.isUsed(3L << g.bitTable)); // g = 3

        Set<Long> indexes = new HashSet<Long>();
        LongIterator it = nt.getEntryIterator();
        while (it.hasNext())
            assertTrue(indexes.add(nt.getIndex(it.next())));
        // 3 · 2 · 3 · 2 · 3 = 108 entries, g's three values included.
        assertEquals(3 * 2 * 3 * 2 * 3, it.getTotal());
        assertEquals(it.getTotal(), indexes.size());
        // Together with the distinct adds above, the indexes are exactly 0..107.
        for (long i = 0; i < indexes.size(); i++)
            assertTrue(indexes.contains(i));
    }

    /**
     * -markov: a random call in one branch only counts on every path of choices, and standard
     * output holds the program alone; a neighbour leaving b and c unread stands for each of their
     * states once, with :block too; :block names a pair (left, right) on both sides.
     */
    @Test
    public void markovChainOfBranchesIncompleteNeighboursAndPairs() throws Exception {
        String x3 = HEAD1 + "type celltype = record x : 0..2; end;\nrule ";
        File br = compile("avbranch", "cellular automaton avbranch;\n" + x3
            + "if prob(0.5) then *[0].x := *[-1].x else *[0].x := random(2);\n");
        File inc = compile("avinc", "cellular automaton avinc;\n" + HEAD1
            + "type celltype = record a, b : boolean; c : 0..2; end;\nrule begin\n  *[0].a := *[-1].a xor *[1].a;\n"
            + "  *[0].b := *[0].a;\n  *[0].c := (*[0].c + (*[0].b ? 1 : 0)) mod 3;\nend\n");
        File shift = compile("avshift", "cellular automaton avshift;\n" + x3 + "*[0].x := *[-1].x;\n");
        randomMode(false);
        try {
            String mf = transform("-markov", br.getPath());
            assertTrue(mf, mf.startsWith("vars=3;\n"));
            // The coefficients show random(2) gives 0..2 with 1/3 each. A copied 0 gives 0.5 +
            // 0.5/3 = 2/3; otherwise a 0 comes only from the draw, 0.5/3 = 1/6.
            assertTrue(mf, terms(mf, "p0tt").containsAll(Arrays.asList("0.6666666666666666*(p0t*p0t)", "0.16666666666666666*(p0t*p1t)")));
            // A neighbour with b and c unread expands to the sum of its 2 × 3 = 6 full states.
            String sub = "p0IuIut -> p0I0I0t+p0I1I0t+p0I0I1t+p0I1I1t+p0I0I2t+p0I1I2t,\n";
            assertTrue(transform("-markov", inc.getPath()).contains(sub));
            mf = transform("-markov:block", inc.getPath());
            // :block prints the same expansion, and the projections section follows it.
            assertTrue(mf, mf != null && mf.contains(sub) && mf.contains("t,\n(* projections *)"));
            // One term for each left value 0..2, each divided by p0t.
            assertEquals(new HashSet<String>(Arrays.asList("(p0I0t*p1I0t/(p0t))", "(p0I1t*p1I0t/(p0t))", "(p0I2t*p1I0t/(p0t))")),
                terms(transform("-markov:block", shift.getPath()), "p1I0tt"));
        } finally {
            randomMode(false);
        }
    }
}
