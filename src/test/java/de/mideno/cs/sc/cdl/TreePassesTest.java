/*
 * Tests BasicTransformer's tree passes one at a time on small CDL programs. Each test parses
 * source, applies a pass, then compares the tree printed back as CDL, or the text captured from
 * Console.err, with expected strings. parse redirects Console.err into the shared writer, and
 * restoreErr puts System.err back after each test. Passes that need a symbol table run after
 * table's three preparatory passes. The last test chains every pass, compiles the Java it yields,
 * and steps it beside an unpassed copy of the program, comparing all 40 cells before each step.
 */
package de.mideno.cs.sc.cdl;

import static org.junit.Assert.*;

import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.State;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.After;
import org.junit.Test;

/**
 * The tree passes BasicTransformer offers outside cdlProcess, each applied as a caller would:
 * parse, apply, read the tree back as CDL or the messages on Console.err.
 */
public class TreePassesTest {

    /**
     * The prefix is six lines long: a one-dimensional automaton with an enumerated state, a record
     * celltype, a two-cell neighbourhood and a variable k. Tests append to it, so anything they
     * add starts on the seventh line of the CDL text.
     */
    static final String HEAD = "cellular automaton t;\nconst dimension = 1; distance = 1;\n"
        + "type state = (rest, excited, refractory);\n"
        + "     celltype = record s : state; n : 0..9; end;\n"
        + "group nb = {[-1], [1]};\nvar k : integer;\n";

    /**
     * JUnit makes a new instance for each test, so this writer starts empty in every test; tests
     * that expect silence compare it with "".
     */
    StringWriter err = new StringWriter();

    BasicTransformer parse(String src) {
        // Redirecting before parsing means parser messages land in err as well as pass messages.
        Console.setErr(new PrintWriter(err, true));
        BasicTransformer t = new BasicTransformer();
        // A non-zero result from parseFile fails the test before any pass runs.
        assertEquals(0, t.parseFile(new ByteArrayInputStream(src.getBytes())));
        return t;
    }

    /** Parses and builds the symbol table, as the passes that need one expect. */
    BasicTransformer table(String src) {
        BasicTransformer t = parse(src);
        // These three run in the same order as at the start of the full chain in
        // passedProgramStillRuns, so the symbol table is built last.
        t.applyDimDistGrammar();
        t.applyVarListTransform();
        t.applySymbolsGrammar();
        return t;
    }

    /** The text of the (last) rule. */
    static String rule(BasicTransformer t) {
        String s = t.getCDL();
        // Only the text from the final "rule " onward is kept, and trim drops the trailing
        // newline. A program without a rule makes lastIndexOf return -1, and substring then
        // throws.
        return s.substring(s.lastIndexOf("rule ")).trim();
    }

    @After
    public void restoreErr() {
        // Without this reset, a later test would still write into this instance's writer.
        Console.setErr(new PrintWriter(System.err, true));
    }

    /** Labels, a range label and a set label in order; otherwise, wherever it stands, last. */
    @Test
    public void caseBecomesIfChain() {
        // otherwise stands second yet must come out as the final else. The label 1..3 becomes two
        // comparisons joined by and, and {5, 7} becomes an in test.
        BasicTransformer t = parse(HEAD + "rule case *[0].n of\n"
            + "  0 : k := 1;\n  otherwise : k := 4;\n  1..3 : k := 2;\n  {5, 7} : k := 3;\nend\n");
        t.applyCaseGrammar();
        assertEquals("rule if *[0].n = 0 then k := 1 else if (*[0].n >= 1) and (*[0].n <= 3) then "
            + "k := 2 else if *[0].n in {5, 7} then k := 3 else k := 4;", rule(t));
        // an if without else before an else gets a block: the text reads back to the same tree
        t = parse(HEAD + "rule begin case k of 0 : if k = 0 then k := 1; otherwise : k := 2; end;\n"
            + "if k = 1 then case k of 0 : k := 3; end else k := 4; end\n");
        t.applyCaseGrammar();
        String cdl = t.getCDL();
        // Reparsing the printed CDL must rebuild the same tree. This shows that the begin/end
        // block keeps the following else from binding to the inner if that has no else.
        assertEquals(t.getRoot().toStringTree(), parse(cdl).getRoot().toStringTree());
        assertTrue(cdl, cdl.contains("if k = 0 then begin\n        if k = 0 then k := 1;\n    end else k := 2;"));
        assertTrue(cdl, cdl.contains("if k = 1 then begin\n        if k = 0 then k := 3;\n    end else k := 4;"));
        // the switch of CDJ has the same tree
        t = new BasicTransformer();
        // parseJFile reads the brace syntax. The default branch is written first but still ends up
        // as the final else.
        assertEquals(0, t.parseJFile(new ByteArrayInputStream(("cellular automaton t {\n"
            + "const dimension = 1;\nconst distance = 1;\nvar int k;\n"
            + "rule { switch (k) { default: k = 0; case 1: k = 2; } };}").getBytes())));
        t.applyCaseGrammar();
        assertEquals("rule begin\n    if k = 1 then k := 2 else k := 0;\nend;", rule(t));
        // a random selector is drawn once: the case stays; an empty case does nothing
        t = parse(HEAD + "rule begin case random(3) of 0 : k := 1; end; case k of end; end\n");
        t.applyCaseGrammar();
        assertEquals("rule begin\n    case random(3) of\n        0 : k := 1;\n    end;\n"
            + "    begin\n    end;\nend;", rule(t));
    }

    @Test
    public void conditionalAssignBecomesIf() {
        // The nested conditional is pulled outward: every leaf value gets its own assignment to
        // *[0].n.
        BasicTransformer t = table(HEAD
            + "rule *[0].n := (k > 2 ? (k > 5 ? 9 : 5) : 0)\n");
        t.applyAssignTransform();
        assertEquals("rule if k > 2 then if k > 5 then *[0].n := 9 else *[0].n := 5 else *[0].n := 0;",
            rule(t));
    }

    /** A bare component name is the cell's; declared names and loop variables are not. */
    @Test
    public void stateVariablesNameTheCell() {
        // In f, m is the parameter and k the global variable, so the body stays bare. Inside num,
        // alive is the loop variable, so *alive.alive stays as written. The bare alive and m in
        // the cell rule become *[0, 0] components, with two coordinates because dimension is 2.
        BasicTransformer t = table("cellular automaton t;\nconst dimension = 2; distance = 1;\n"
            + "type celltype = record alive : boolean; k : integer; m : integer; end;\n"
            + "group nb = {[-1,0], [1,0]};\nvar k : integer;\n"
            + "function f (m : integer) : integer begin f := m + k; end;\n"
            + "rule begin k := num(alive in nb : *alive.alive); "
            + "alive := k = 3 or alive; m := f(m); end\n"
            + "rule global begin k := alive; end\n");
        t.applyStateVarGrammar();
        String s = t.getCDL();
        assertTrue(s, s.contains("f := m + k;"));
        // a global rule has no cell
        assertTrue(s, s.endsWith("rule global begin\n    k := alive;\nend;\n"));
        // The global rule is cut off so that the last "rule " left is the cell rule.
        s = s.substring(0, s.lastIndexOf("rule "));
        assertEquals("rule begin\n    k := num(alive in nb : *alive.alive);\n"
            + "    *[0, 0].alive := k = 3 or *[0, 0].alive;\n    *[0, 0].m := f(*[0, 0].m);\nend;",
            s.substring(s.lastIndexOf("rule ")).trim());
    }

    @Test
    public void constantRangesAreEvaluated() {
        // hi evaluates as lo + 3 = 2 + 3 = 5, so the range lo..hi must read 2..5. The loop range
        // 1..k uses a variable, yet err must stay empty, so a for range is not checked as
        // constant.
        BasicTransformer t = parse(HEAD + "const lo = 2; hi = lo + 3;\n"
            + "group g = {lo..hi, 0}; box = {[-1]..[1]};\nrule for i in 1..k do *[0].n := i\n");
        t.applyRangeEval();
        CaNode range = null;
        // The loop finds the group named g. Its second child holds the elements, and the range is
        // the first of them.
        for (CaNode c : t.getRoot().getChildren())
            if (c.getType() == CDLTokenTypes.GROUP && c.getChild(0).getText().equals("g"))
                range = (CaNode)c.getChild(1).getChild(0);
        assertEquals("2..5", range.getAType().toString());
        assertEquals("", err.toString());
    }

    @Test
    public void emptyAndNonConstantRangesAreErrors() {
        // Each faulty range sits on its own line, and the five messages are expected in source
        // order. 3..hi is empty since hi is 1. refractory..rest runs against the enumeration
        // order. [0, 0]..[1] mixes two and one coordinates. The case label 0..k is not constant.
        BasicTransformer t = parse(HEAD + "const hi = 1;\ngroup g = {3..hi};\n"
            + "group h = {0..k};\ntype r = refractory..rest;\n"
            + "group c = {[0, 0]..[1]};\nrule case k of 0..k : k := 0; end\n");
        t.applyRangeEval();
        // \R splits on any line break, so the count does not depend on the platform's separator.
        String[] lines = err.toString().split("\\R");
        assertEquals(err.toString(), 5, lines.length);
        assertEquals("line 8: the range 3..hi is empty", lines[0]);
        assertEquals("line 9: the range 0..k is not constant", lines[1]);
        assertEquals("line 10: the range refractory..rest is empty", lines[2]);
        assertEquals("line 11: the corners of the range [0, 0]..[1] are not alike", lines[3]);
        assertEquals("line 12: the range 0..k is not constant", lines[4]);
    }

    @Test
    public void loopListsGetOneGroupPerVariable() {
        // a, b in nb declares two loop variables over one group; the pass must give each variable
        // its own "in nb".
        BasicTransformer t = parse(HEAD + "rule *[0].n := sum(a, b in nb & c in {1, 2} : *a.n + *b.n + c)\n");
        t.applyLooplist();
        assertEquals("rule *[0].n := sum(a in nb & b in nb & c in {1, 2} : *a.n + *b.n + c);", rule(t));
        // The path goes from the root's eighth child down to the loop list of sum.
        CaNode[] l = ((CaNode)t.getRoot().getChildren()[7].getChild(1).getChild(1).getChild(0)).getChildren();
        assertEquals(6, l.length);
        assertEquals(CDLTokenTypes.LOOPLISTELEM, l[2].getType());
        // The group nodes for a and b must be separate objects, not one subtree shared twice.
        assertNotSame(l[1], l[3]);
    }

    @Test
    public void recursiveFunctionsAreReported() {
        // f -> g -> h ends at h, which calls nothing, so there is no cycle and nothing is
        // reported.
        BasicTransformer t = parse(HEAD
            + "function f (a : integer) : integer begin f := g(a); end;\n"
            + "function g (a : integer) : integer begin g := h(a) + 1; end;\n"
            + "function h (a : integer) : integer begin h := a * 2; end;\n"
            + "rule k := f(1)\n");
        t.doLoopFinder();
        assertEquals("", err.toString());
        // Here h calls f again, closing a cycle. Every function in the cycle is reported at its
        // own declaration, with the path starting from itself, and loop, which calls itself
        // directly, gives a path of length one.
        t = parse(HEAD
            + "function f (a : integer) : integer begin f := g(a); end;\n"
            + "function g (a : integer) : integer begin g := h(a) + 1; end;\n"
            + "function h (a : integer) : integer begin h := f(a); end;\n"
            + "function loop (a : integer) : integer begin loop := loop(a - 1); end;\n"
            + "rule k := f(1)\n");
        t.doLoopFinder();
        String[] lines = err.toString().split("\\R");
        assertArrayEquals(new String[] {
            "line 7: function f calls itself: f -> g -> h -> f",
            "line 8: function g calls itself: g -> h -> f -> g",
            "line 9: function h calls itself: h -> f -> g -> h",
            "line 10: function loop calls itself: loop -> loop" }, lines);
    }

    /**
     * WAVE holds a case with a range label, a two-variable loop list, a nested conditional
     * assignment and bare state names, so each of the early passes has something to rewrite.
     */
    static final String WAVE = "cellular automaton wave;\nconst dimension = 1; distance = 1;\n"
        + "type state = (rest, excited, refractory);\n"
        + "     celltype = record s : state; age : 0..9; end;\n"
        + "group nb = {[-1], [1]};\n"
        + "rule begin\n"
        + "  case s of\n"
        + "    rest : if one(a, b in nb : *a.s = excited and *b.s = rest) then s := excited;\n"
        + "    excited..refractory : s := next(s);\n"
        + "  end;\n"
        + "  age := s = rest ? 0 : (age < 9 ? age + 1 : 9);\n"
        + "end\n";

    /** The program, passed through the six passes, translates to Java that runs as before. */
    @Test
    public void passedProgramStillRuns() throws Exception {
        File dir = Files.createTempDirectory("cdl").toFile();
        BasicTransformer t = parse(WAVE);
        t.applyCaseGrammar();
        t.applyLooplist();
        t.applyAssignTransform();
        t.applyDimDistGrammar();
        t.applyVarListTransform();
        t.applySymbolsGrammar();
        t.applyStateVarGrammar();
        t.applyRangeEval();
        t.doLoopFinder();
        assertEquals("", err.toString());
        String cdl = t.getCDL();
        // After the passes, neither a case statement nor a shared loop list may remain.
        assertFalse(cdl, cdl.contains("case ") || cdl.contains("a, b"));
        // the rest of cdlProcess, on this tree
        t.applySetTransform(true);
        t.applyConstGrammar();
        t.applyReorder();
        t.applySetTransform(true);
        t.applyVariableEliminator();
        t.applyBlockGrammar();
        t.applyTypeSimpGrammar();
        t.applyBlockGrammar();
        t.applyStateNamerGrammar();
        t.applyTypeSimpGrammar();
        t.applyRecordFlattener();
        // compile looks for a file named after the class, and the automaton is called wave.
        Files.writeString(new File(dir, "wave.java").toPath(), t.getJava());
        Class<?> passed = compile(dir, "wave");
        // the same program untouched, for comparison
        File dir2 = Files.createTempDirectory("cdl").toFile();
        File in2 = new File(dir2, "wave.cdl");
        // The replacements qualify every state name by hand with *[0], as applyStateVarGrammar
        // does. The s and age uses are each replaced in turn.
        Files.writeString(in2.toPath(), WAVE.replace("case s of", "case *[0].s of")
            .replace(" s := ", " *[0].s := ").replace("next(s)", "next(*[0].s)")
            .replace("age := s = rest", "*[0].age := *[0].s = rest").replace("age <", "*[0].age <")
            .replace("age + 1", "*[0].age + 1"));
        // compile(dir2, "wave") then reads dir2/wave.java, so cdlToJava must have written its Java
        // beside the input file.
        assertTrue(new BasicTransformer().cdlToJava(in2));
        Class<?> plain = compile(dir2, "wave");
        CALocal a = lattice(passed), b = lattice(plain);
        String first = text(a);
        for (int step = 0; step < 12; step++) {
            // Both lattices are compared before each step, so steps 0 through 11 are checked,
            // starting with the seeded state.
            assertEquals("step " + step, text(b), text(a));
            a.doNSteps(1);
            b.doNSteps(1);
        }
        // The lattice must have changed, so that the equal runs are not just two frozen lattices.
        assertNotEquals(first, text(a));
    }

    static Class<?> compile(File dir, String cls) throws Exception {
        // The compiler's classpath is the location holding State, so the generated code can refer
        // to the casim classes.
        String cp = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        File java = new File(dir, cls + ".java");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-nowarn", "-cp", cp, "-d", dir.getPath(), java.getPath()));
        // Using State's loader as parent makes the loaded class share State and CALocal with the
        // test. A new loader per directory lets both classes named wave be loaded side by side.
        return new URLClassLoader(new URL[] { dir.toURI().toURL() }, State.class.getClassLoader())
            .loadClass(cls);
    }

    /** 40 cells at rest but two excited ones. */
    static CALocal lattice(Class<?> c) throws Exception {
        LatticeDefinition ld = new LatticeDefinition();
        ld.setKind(1, 2);
        ld.setX(40);
        ld.setY(1);
        CALocal ca = new CALocal(ld, c);
        ca.initialize();
        for (int x = 0; x < 40; x++) {
            // The generated state object exposes a public field mystate holding the record. s is
            // set to 1 at cells 5 and 20 and to 0 elsewhere, which is excited and rest in the
            // enumeration order.
            Object r = ca.getState(x).getClass().getField("mystate").get(ca.getState(x));
            r.getClass().getField("s").set(r, x == 5 || x == 20 ? 1 : 0);
            r.getClass().getField("age").set(r, 0);
        }
        ca.backup();
        return ca;
    }

    static String text(CALocal ca) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int x = 0; x < 40; x++) {
            Object r = ca.getState(x).getClass().getField("mystate").get(ca.getState(x));
            // Each cell appends s, then age, then a space; for example an excited cell of age 0
            // gives "10 ".
            s.append(r.getClass().getField("s").get(r)).append(r.getClass().getField("age").get(r)).append(' ');
        }
        return s.toString();
    }
}
