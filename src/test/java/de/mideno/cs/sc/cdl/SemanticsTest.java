/*
 * Runs BasicTransformer.cdlProcess on small programs and inspects what it leaves: the symbol
 * table, the processed tree printed back as CDL by PrintVisitor, and the initial configuration a
 * SymbolVisitor collects. process writes each program to a temporary file named after the program
 * and keeps the root, table and transformer for the assertions that follow it. errorLine captures
 * Console's error stream, requires the run to fail and reads the number from the first "Error in
 * line N: " message. Most checks look for substrings of the printed CDL, pinning down folding,
 * quantor and set expansion, record flattening and section order.
 */
package de.mideno.cs.sc.cdl;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/**
 * Through BasicTransformer.cdlProcess, the rules its passes rest on: symbol table, constant folding, types and their
 * errors, enumerations, sets, records, functions, initial and color sections.
 */
public class SemanticsTest {

    /**
     * Set by the latest process call; each test reads them right after it.
     */
    CaNode root;
    SymbolTable st;
    BasicTransformer bt;

    /** Runs BasicTransformer.cdlProcess on src, saved as <program name>.cdl; false on errors. */
    boolean process(String src, boolean withImg) throws Exception {
        // The name comes from "automaton name;", so only the CDL header form is accepted; anything
        // else fails the assertion.
        Matcher m = Pattern.compile("automaton (\\w+);").matcher(src);
        assertTrue(m.find());
        File dir = Files.createTempDirectory("cdl").toFile();
        File f = new File(dir, m.group(1) + ".cdl");
        Files.write(f.toPath(), src.getBytes());
        bt = new BasicTransformer();
        boolean ok = bt.cdlProcess(f, withImg);
        root = bt.getRoot();
        st = bt.getSymbolTable();
        // The files are removed after processing; the tree and symbol table stay in memory.
        f.delete();
        dir.delete();
        return ok;
    }

    /** The initial section of the processed program. */
    InitConfig initConfig() {
        // A new visitor walks the processed tree to gather the initial section.
        SymbolVisitor sv = new SymbolVisitor(1, 1);
        sv.visit(root);
        return sv.getInitConfig();
    }

    String cdl() {
        return new PrintVisitor().visit(root);
    }

    static final String HEAD = "cellular automaton t;\nconst dimension = 1; distance = 1;\n";

    /** Runs cdlProcess on src, which must fail, and returns the line of its first error. */
    int errorLine(String src) throws Exception {
        return errorLine(src, true);
    }

    /**
     * withImg is handed to cdlProcess; the box-group test passes false to get its error.
     */
    int errorLine(String src, boolean withImg) throws Exception {
        StringWriter w = new StringWriter();
        // The finally block puts the error stream back even when the assertion fails.
        Console.setErr(new PrintWriter(w, true));
        try {
            assertFalse("no error in\n" + src, process(src, withImg));
        } finally {
            Console.setErr(new PrintWriter(System.err, true));
        }
        // Only the first match is read, so later errors of the same run are ignored.
        Matcher m = Pattern.compile("Error in line (\\d+): ").matcher(w.toString());
        assertTrue(w.toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void lifeGetsItsTableAndExplicitNeighbours() throws Exception {
        assertTrue(process("cellular automaton life;\nconst dimension = 2; distance = 1;\n"
            + "var count : integer;\ntype celltype = record alive : boolean; end;\n"
            + "group nb = {[-1,-1], [0,-1], [1,-1], [-1,0], [1,0], [-1,1], [0,1], [1,1]};\n"
            + "rule begin count := num(n in nb : *n.alive);\n"
            + "  *[0,0].alive := (3 = count) or (*[0,0].alive and (2 <= count) and (3 > count)); end\n", true));
        assertEquals("life", st.programName());
        assertEquals(2, ((ConstantSymbol)st.get("dimension")).getConstantValue().intValue());
        RecordType ct = (RecordType)st.get("celltype").getType();
        assertEquals("alive", ct.getComponent(0).getName());
        assertEquals(8, ((GroupSymbol)st.get("nb")).getElements().length);
        assertTrue(st.get("count") instanceof VariableSymbol);
        String s = cdl();
        // num over the 8 listed neighbours becomes a sum of conditional 1 or 0 terms, one per
        // neighbour.
        assertTrue(s, s.contains("count := (*[-1, -1].alive ? 1 : 0) + (*[0, -1].alive ? 1 : 0)"));
        assertTrue(s, s.contains("(*[1, 1].alive ? 1 : 0);"));
        assertFalse(s, s.contains("num("));
        // sections in their normal order, literals on the right of comparisons
        assertTrue(s, s.indexOf("type celltype") < s.indexOf("group nb")
            && s.indexOf("group nb") < s.indexOf("var count"));
        // Comparisons are turned so the literal is on the right: 3 = count becomes count = 3, 2 <=
        // count becomes count >= 2, 3 > count becomes count < 3.
        assertTrue(s, s.contains("*[0, 0].alive := (count = 3) or (*[0, 0].alive and (count >= 2)"
            + " and (count < 3));"));
    }

    @Test
    public void dimensionAndDistanceFromTheReferences() throws Exception {
        // With no const section, dimension comes from the two coordinates and distance from the
        // largest coordinate size, 2 in [2,-1].
        assertTrue(process("cellular automaton t;\ntype celltype = record a : boolean; end;\n"
            + "rule *[0,0].a := *[2,-1].a;\n", true));
        assertEquals(2, ((ConstantSymbol)st.get("dimension")).getConstantValue().intValue());
        assertEquals(2, ((ConstantSymbol)st.get("distance")).getConstantValue().intValue());
        assertEquals(4, errorLine(HEAD + "type celltype = record a : boolean; end;\n"
            + "rule *[0].a := *[2].a;\n"));
        // Two coordinates with dimension 1.
        assertEquals(4, errorLine(HEAD + "type celltype = record a : boolean; end;\n"
            + "rule *[0,0].a := true;\n"));
    }

    @Test
    public void constantsFoldAsTheGeneratedCodeComputes() throws Exception {
        // Folding trace: b = 2*3 + 1 = 7; m = -7 mod 3 = 2; d = -7 div 2 = -3; q = 7 / 2 = 3.5; x
        // = (7 > 6) ? min(2, 9) : 0 = 2.
        assertTrue(process(HEAD + "const a = 2; b = a * 3 + 1; h = 0.5; m = -7 mod 3; d = -7 div 2; "
            + "q = 7 / 2; c = (b > 6) and not false; x = b > 6 ? min(a, 9) : 0;\n"
            + "type celltype = record v : integer; f : float; e : boolean; end;\n"
            + "rule begin *[0].v := b + abs(-3) + sign(-4) + round(2.5) + trunc(2.75); "
            + "*[0].f := h * 2.25; *[0].e := *[1 - 1 - 1] = *[a - 1]; end\n", true));
        assertEquals(7, ((ConstantSymbol)st.get("b")).getConstantValue().intValue());
        assertEquals(2, ((ConstantSymbol)st.get("m")).getConstantValue().intValue());
        assertEquals(-3, ((ConstantSymbol)st.get("d")).getConstantValue().intValue());
        assertEquals(3.5, ((ConstantSymbol)st.get("q")).getConstantValue().doubleValue(), 0);
        assertTrue(((ConstantSymbol)st.get("c")).getConstantValue().booleanValue());
        assertEquals(2, ((ConstantSymbol)st.get("x")).getConstantValue().intValue());
        String s = cdl();
        // 7 + abs(-3) + sign(-4) + round(2.5) + trunc(2.75) = 7 + 3 - 1 + 3 + 2 = 14.
        assertTrue(s, s.contains("*[0].v := 14;"));
        assertTrue(s, s.contains("*[0].f := 1.125;"));
        // cells with constant coordinates are not constants; records compare component-wise
        assertTrue(s, s.contains("*[0].e := *[-1].v = *[1].v and *[-1].f = *[1].f and *[-1].e = *[1].e;"));
        assertFalse(s, s.contains("const"));
        // a constant whose value is not constant
        assertEquals(4, errorLine(HEAD + "type celltype = record a : integer; end;\n"
            + "const k = *[0].a;\nrule *[0].a := k;\n"));
    }

    @Test
    public void typeErrorsNameTheirLine() throws Exception {
        String decl = HEAD + "type celltype = record a : boolean; n : integer; end;\nvar v : integer;\n";
        assertEquals(6, errorLine(decl + "rule begin\n *[0].a := 3;\nend\n"));
        assertEquals(5, errorLine(decl + "rule if *[0].n then *[0].a := true;\n"));
        assertEquals(6, errorLine(decl + "rule begin\n *[0].n := undefined + 1;\nend\n"));
        assertEquals(5, errorLine(decl + "rule *[0].a := *[0].n and true;\n"));
        assertEquals(5, errorLine(decl + "rule *[1].a := true;\n"));
        assertEquals(5, errorLine(decl + "rule *[0].x := true;\n"));
        assertEquals(5, errorLine(decl + "rule *[0].n := 7 mod 2.5;\n"));
        assertEquals(3, errorLine(HEAD + "type celltype = (a, b);\nrule *[0] := a;\n"));
        // integer to float, float to integer
        assertTrue(process(decl.replace("n : integer", "n : float") + "rule *[0].n := *[0].n + 1;\n", true));
        assertEquals(5, errorLine(decl + "rule v := 2.5;\n"));
    }

    @Test
    public void enumerationNextAndPrevWrap() throws Exception {
        // dead=0, alive=1, dying=2; next(dying) wraps to dead and prev(dead) to dying.
        String decl = HEAD + "type state = (dead, alive, dying);\n"
            + "celltype = record s : state; end;\nconst a = next(dying); b = prev(dead);\n";
        assertTrue(process(decl + "rule case *[0].s of\n dead : *[0].s := next(*[0].s);\n"
            + " alive : *[0].s := prev(alive);\n otherwise : *[0].s := a;\n end\n", true));
        ConstantValue a = ((ConstantSymbol)st.get("a")).getConstantValue();
        assertEquals(0, a.intValue());
        assertEquals("dead", a.toString());
        assertEquals(2, ((ConstantSymbol)st.get("b")).getConstantValue().intValue());
        assertEquals(2, ((EnumerationConstant)st.get("dying")).getValue());
        String s = cdl();
        // constant ones fold to the element's name, the others wrap at run time
        assertTrue(s, s.contains("dead : *[0].s := (value(*[0].s) + 1) mod 3;"));
        assertTrue(s, s.contains("alive : *[0].s := dead;"));
        assertTrue(s, s.contains("otherwise : *[0].s := dead;"));
        assertEquals(6, errorLine(HEAD + "type celltype = record n : integer; end;\n"
            + "var v : integer;\nrule begin\n v := next(*[0].n);\nend\n"));
        // next of a name that is not declared is an error of its line too
        assertEquals(5, errorLine(HEAD + "type celltype = record n : integer; end;\n"
            + "rule begin\n *[0].n := next(w);\nend\n"));
        // a component may be named like an enumeration constant
        assertTrue(process(HEAD + "type state = (dead, alive);\n"
            + "celltype = record alive : boolean; s : state; end;\nrule *[0].alive := *[1].s = alive;\n", true));
        // In *[1].s = alive the name is the enumeration constant, not the component alive.
        assertTrue(cdl(), cdl().contains("rule *[0].alive := *[1].s = alive;"));
    }

    @Test
    public void innerRecordsOfTheCellAreFlattened() throws Exception {
        // The inner record pos is flattened into components p_x and p_y of the cell type, and
        // whole-record assignments expand per component.
        assertTrue(process(HEAD + "type pos = record x, y : 0..3; end;\n"
            + "celltype = record p : pos; alive : boolean; end;\nvar c : celltype;\n"
            + "rule begin *[0].p := *[-1].p; c := *[1]; *[0].alive := c.p.x = 2; end\n", true));
        Symbol[] c = ((RecordType)st.get("celltype").getType()).getComponents();
        assertEquals(3, c.length);
        assertEquals("p_x", c[0].getName());
        assertEquals("p_y", c[1].getName());
        assertTrue(c[1].getType() instanceof RangeType);
        assertEquals("alive", c[2].getName());
        String s = cdl();
        assertTrue(s, s.contains("*[0].p_x := *[-1].p_x;"));
        assertTrue(s, s.contains("*[0].p_y := *[-1].p_y;"));
        assertTrue(s, s.contains("c.p_y := *[1].p_y;"));
        assertTrue(s, s.contains("*[0].alive := c.p_x = 2;"));
        // The variable c shares the cell type's object, so it sees the flattened components too.
        assertSame(st.get("celltype").getType(), st.get("c").getType());
        // array and mixed records: the components keep their declared numbers
        assertTrue(process(HEAD + "type arr = record %0..%2 : boolean; end;\n"
            + "mix = record a : integer; %1..%2 : boolean; end;\n"
            + "celltype = record b : boolean; m : mix; end;\nvar x : arr; u : mix;\n"
            + "rule begin x := [true, false, true]; u := *[1].m; *[0].m := u;"
            + " *[0].b := x.%0 and u.%2; end\n", true));
        s = cdl();
        assertTrue(s, s.contains("x.%0 := true;\n    x.%1 := false;\n    x.%2 := true;"));
        assertTrue(s, s.contains("u.%2 := *[1].m__2;"));
        assertTrue(s, s.contains("*[0].m__1 := u.%1;"));
    }

    @Test
    public void setMembershipBecomesComparisons() throws Exception {
        String decl = HEAD.replace("distance = 1", "distance = 2")
            + "type state = (dead, alive, dying);\ncelltype = record s : state; n : integer; end;\n"
            + "group g = {1, 4..6};\n";
        assertTrue(process(decl + "rule begin *[0].n := 0; if *[0].s in {alive, dying} then *[0].n := 1;"
            + " if *[0].n in g then *[0].n := 2; if *[0].n in 2..3 then *[0].n := 3;"
            + " if *[0].n + random(2) in g then *[0].n := 4; end\n", true));
        String s = cdl();
        // Enumeration sets become or-chains of equalities, and ranges inside a group become >= and
        // <= pairs.
        assertTrue(s, s.contains("if (*[0].s = alive or *[0].s = dying) then"));
        assertTrue(s, s.contains("if (*[0].n = 1 or (*[0].n >= 4 and *[0].n <= 6)) then"));
        assertTrue(s, s.contains("if (*[0].n >= 2 and *[0].n <= 3) then"));
        // A left side containing random is left as membership.
        assertTrue(s, s.contains("random(2) in g"));
        // the image extension: a box of coordinates
        assertTrue(process("cellular automaton t;\nconst dimension = 2; distance = 1;\n"
            + "type celltype = record a : boolean; end;\ngroup w = {[-1,-1]..[1,1]};\n"
            + "rule *[0,0].a := all(n in w : *n.a);\n", true));
        ConstantValue[] e = ((GroupSymbol)st.get("w")).getElements();
        assertEquals(9, e.length);
        assertEquals("[[1,-1]]", e[2].toString());
        assertTrue(cdl(), cdl().contains("(*[-1, -1].a) and (*[0, -1].a)"));
        // The same box group with withImg false is an error of its line, 4.
        assertEquals(4, errorLine("cellular automaton t;\nconst dimension = 2; distance = 1;\n"
            + "type celltype = record a : boolean; end;\ngroup w = {[-1,-1]..[1,1]};\n"
            + "rule *[0,0].a := true;\n", false));
    }

    @Test
    public void functionCallsAreChecked() throws Exception {
        String decl = HEAD + "type celltype = record n : integer; end;\n"
            + "function add(a, b : integer; c : boolean) : integer\n"
            + " var tmp : integer;\n begin tmp := a + b; add := tmp; end;\n";
        assertTrue(process(decl + "rule *[0].n := add(*[-1].n, 2, true);\n", true));
        FunctionSymbol f = (FunctionSymbol)st.get("add");
        assertEquals(3, f.getParameters().length);
        assertTrue(f.getParameters()[2].getType() instanceof BooleanType);
        assertTrue(f.getType() instanceof IntegerType);
        assertTrue(f.getLocals().get("tmp") instanceof VariableSymbol);
        assertNull(st.get("tmp"));
        assertEquals(7, errorLine(decl + "rule *[0].n := add(1, 2);\n"));
        assertEquals(7, errorLine(decl + "rule *[0].n := add(1, true, true);\n"));
        assertEquals(7, errorLine(decl + "rule *[0].n := nofun(1);\n"));
    }

    @Test
    public void initialAndColorSections() throws Exception {
        String decl = HEAD + "type state = (dead, alive);\ncelltype = record s : state; n : integer; end;\n";
        assertTrue(process(decl + "color *[0].s = alive ~ hsv(0.3, 1, 1);\n \"x.gif\" ~ *[0].n > 2;\n"
            + "initial *[0].s ~ alive;\n *[0].n ~ random(5);\nrule *[0].n := 0;\n", true));
        InitConfig ic = initConfig();
        // Two initial entries; child 1 of the first entry's cells is the component name s.
        assertEquals(2, ic.size());
        assertEquals("s", ic.getCells(0).getChild(1).toString());
        String s = cdl();
        assertTrue(s, s.contains("initial *[0].s ~ alive;"));
        assertTrue(s, s.contains("color *[0].s = alive ~ hsv(0.3, 1, 1);"));
        assertEquals(5, errorLine(decl + "color *[0].n ~ hsv(0.3, 1, 1);\nrule *[0].n := 0;\n"));
        assertEquals(5, errorLine(decl + "initial *[0].s ~ true;\nrule *[0].n := 0;\n"));
    }
}
