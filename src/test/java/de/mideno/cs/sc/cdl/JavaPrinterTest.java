/*
 * Translates CDL and CDJ programs with BasicTransformer.cdlToJava, compiles the generated Java
 * file with the system compiler and loads the class, then runs it on a CALocal lattice. Helpers
 * reach into a state's public mystate record by reflection to set components, collect the cells
 * that print as "1", and build expected cell sets shifted by an offset. Each test compares the
 * lattice after doNSteps with a next generation worked out by hand: Life blinker and glider, the
 * 1-D wave, a case statement, and a program with functions, groups, loops, a global and an icon.
 */
package de.mideno.cs.sc.cdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.mideno.cs.sc.casim.CALocal;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.State;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import javax.imageio.ImageIO;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import javax.tools.ToolProvider;
import org.junit.Test;

/**
 * CDL programs translated by BasicTransformer.cdlToJava (JavaPrinter writes the state class),
 * compiled with the JDK compiler and run on CALocal.
 */
public class JavaPrinterTest {

    /**
     * Life in CDJ syntax ("int", "==", "||", braces); a cell is alive next if it has 3 living
     * neighbours, or if it is alive and has 2.
     */
    static final String LIFE_CDJ = "cellular automaton life {\n\n"
        + "const dimension = 2;\nconst distance = 1;\n"
        + "type record {\n     boolean alive;\n} celltype;\n"
        + "group neighbours = {[-1, -1], [0, -1], [1, -1], [-1, 0], [1, 0], [-1, 1], [0, 1], [1, 1]};\n"
        + "var  int count;\n\n"
        + "rule  {\n    count = num(n in neighbours : *n.alive);\n"
        + "    *[0, 0].alive = (count == 3) || (*[0, 0].alive && (count == 2));\n};}\n";

    /** Translates the program text as file name, compiles the Java file and loads the class. */
    static Class<?> translate(String name, String text) throws Exception {
        // A fresh temporary directory per call keeps generated sources and classes of the same
        // name apart.
        return translate(Files.createTempDirectory("cdl").toFile(), name, text);
    }

    /**
     * The name must contain a '.'; the part before the first one is the class name, and cdlToJava
     * is expected to leave that .java file next to the input in dir, or javac fails.
     */
    static Class<?> translate(File dir, String name, String text) throws Exception {
        File in = new File(dir, name);
        Files.writeString(in.toPath(), text);
        BasicTransformer t = new BasicTransformer();
        assertTrue("translation of " + name, t.cdlToJava(in));
        String cls = name.substring(0, name.indexOf('.'));
        File java = new File(dir, cls + ".java");
        // The compile classpath is the jar or class directory State was loaded from, so the
        // generated class compiles against the simulator types.
        String cp = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // With null streams the compiler uses the standard streams; 0 is the success status.
        assertEquals("javac " + java, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-nowarn", "-cp", cp, "-d", dir.getPath(), java.getPath()));
        // The parent loader is State's own, so the loaded class links to the same State and
        // CALocal classes the test uses.
        URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, State.class.getClassLoader());
        return loader.loadClass(cls);
    }

    /**
     * Builds an x by y lattice for the state class; the wave test relies on initialize having
     * applied the program's initial section before any state is read.
     */
    static CALocal lattice(Class<?> c, int dim, int x, int y) throws Exception {
        LatticeDefinition ld = new LatticeDefinition();
        ld.setKind(dim, 2);
        ld.setX(x);
        ld.setY(y);
        CALocal ca = new CALocal(ld, c);
        ca.initialize();
        return ca;
    }

    /** Sets component f of the cell record of state s. */
    static void set(State s, String f, Object v) throws Exception {
        // Field.set unboxes, so v must match the component's type, as Boolean for a boolean or
        // Integer for an integer.
        Object r = s.getClass().getField("mystate").get(s);
        r.getClass().getField(f).set(r, v);
    }

    /**
     * Relies on a one-boolean cell record printing as "1" when the cell is alive.
     */
    static Set<String> alive(CALocal ca) {
        Set<String> a = new HashSet<String>();
        for (int x = 0; x < ca.getX(); x++)
            for (int y = 0; y < ca.getY(); y++)
                if (ca.getState(x, y).toString().equals("1"))
                    a.add(x + "," + y);
        return a;
    }

    /**
     * Same "x,y" form as alive, so the two sets compare directly.
     */
    static Set<String> cells(int[][] c, int dx, int dy) {
        Set<String> a = new HashSet<String>();
        for (int[] p : c)
            a.add((p[0] + dx) + "," + (p[1] + dy));
        return a;
    }

    /**
     * Every cell is cleared before the listed ones are set, so no cell keeps a value left by
     * initialize; backup follows the direct writes and comes before the first step.
     */
    static CALocal start(Class<?> life, int size, int[][] cells) throws Exception {
        CALocal ca = lattice(life, 2, size, size);
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++)
                set(ca.getState(x, y), "alive", Boolean.FALSE);
        for (int[] p : cells)
            set(ca.getState(p[0], p[1]), "alive", Boolean.TRUE);
        ca.backup();
        return ca;
    }

    /** A blinker turns and turns back; a glider has moved one cell diagonally after 4 steps. */
    static void checkLife(Class<?> life) throws Exception {
        // A vertical blinker at x=2, y=1..3 turns into the row y=2, x=1..3 after one step and back
        // after the second.
        int[][] vertical = { { 2, 1 }, { 2, 2 }, { 2, 3 } };
        CALocal ca = start(life, 6, vertical);
        ca.doNSteps(1);
        assertEquals(cells(new int[][] { { 1, 2 }, { 2, 2 }, { 3, 2 } }, 0, 0), alive(ca));
        ca.doNSteps(1);
        assertEquals(cells(vertical, 0, 0), alive(ca));

        // A glider repeats its shape every 4 steps moved by (1,1), so (1,0) is expected at (2,1),
        // and so on; the 8x8 lattice leaves room for the move.
        int[][] glider = { { 1, 0 }, { 2, 1 }, { 0, 2 }, { 1, 2 }, { 2, 2 } };
        ca = start(life, 8, glider);
        ca.doNSteps(4);
        assertEquals(cells(glider, 1, 1), alive(ca));
    }

    @Test
    public void lifeRunsAsCdlAndAsCdj() throws Exception {
        checkLife(translate("life.cdl", Files.readString(new File("examples/life.cdl").toPath())));
        checkLife(translate("life.cdj", LIFE_CDJ));
    }

    /**
     * The 1-D example: the initial section excites some cells (and leaves none refractory), the
     * colours come from the color section, and each generation follows the case rule with next.
     * A case entry after otherwise and a set label; a component named r.
     */
    @Test
    public void enumeratedStatesColoursAndInitialSection() throws Exception {
        // The 1-D wave example on 200 cells; g keeps the previous generation as printed strings.
        Class<?> wave = translate("wave.cdl", Files.readString(new File("examples/wave.cdl").toPath()));
        CALocal ca = lattice(wave, 1, 200, 1);
        String[] g = new String[200];
        for (int x = 0; x < 200; x++)
            g[x] = ca.getState(x).toString();
        assertTrue(String.join(";", g).contains("excited"));
        assertTrue(!String.join(";", g).contains("refractory"));
        for (int step = 0; step < 5; step++) {
            ca.doNSteps(1);
            for (int x = 0; x < 200; x++) {
                String expected;
                // Wrap-around neighbours: (x + 199) % 200 is the left one without a negative
                // remainder, e.g. x=0 gives 199; a resting cell is excited by an excited
                // neighbour, excited turns refractory, anything else rests.
                if (g[x].equals("rest"))
                    expected = g[(x + 199) % 200].equals("excited") || g[(x + 1) % 200].equals("excited")
                        ? "excited" : "rest";
                else
                    expected = g[x].equals("excited") ? "refractory" : "rest";
                assertEquals("cell " + x + " step " + step, expected, ca.getState(x).toString());
            }
            // g is refreshed only after the whole row was checked, so every expectation uses the
            // previous generation.
            for (int x = 0; x < 200; x++)
                g[x] = ca.getState(x).toString();
        }
        // Only rest (white) and excited (red) colours are checked; refractory cells are not.
        for (int x = 0; x < 200; x++) {
            State s = ca.getState(x);
            Color c = s.getColor();
            if (s.toString().equals("rest"))
                assertEquals(Color.white.getRGB(), c.getRGB());
            if (s.toString().equals("excited"))
                assertEquals(Color.red.getRGB(), c.getRGB());
        }
        // n counts 0..9 modulo 10, and the case lists otherwise before other labels, with a range
        // label and a set label.
        ca = lattice(translate("cs.cdl", "cellular automaton cs; const dimension = 1; distance = 1;\n"
            + "type celltype = record n : 0..9; r : integer; end;\nrule begin case *[0].n of 0 : *[0].r := 10;\n"
            + "otherwise : *[0].r := 99; 1..3 : *[0].r := 20; {5, 7} : *[0].r := 57; 6 : *[0].r := 60; end;\n"
            + "*[0].n := (*[0].n + 1) mod 10; end\n"), 1, 1, 1);
        String r = "";
        // Each step runs the case on the old n, then increments it: n=0 gives 10, 1..3 give 20, 4
        // falls to otherwise 99, 5 and 7 hit {5, 7} for 57, 6 gives 60, 8 gives 99, so otherwise
        // takes only unmatched values; the regex keeps what follows " r=".
        for (int i = 0; i < 9; i++, r += " ") {
            ca.doNSteps(1);
            r += ca.getState(0).toString().replaceAll(".* r=", "");
        }
        assertEquals("10 20 20 20 99 57 60 57 99 ", r);
    }

    /**
     * square returns 0 for a > 4 and otherwise sum(j in 1..h : h) = h*h; the loop makes k = 1+2+3
     * = 6, so f = 6/4 + steps; r is the left cell's record.
     */
    static final String FEATURES = "cellular automaton feat;\n"
        + "const dimension = 1; distance = 1; limit = 3;\n"
        + "type celltype = record n : 0..9; b : boolean; f : float; end;\n"
        + "var k : integer; r : celltype;\n"
        + "group nb = {[-1], [1]}; small = {0, 1..2};\n"
        + "global steps : integer;\n"
        + "color \"icons.png\" (1 : 2, 0 : 1) ~ *[0].b;\n"
        + "function square (a : integer) : integer var h : integer;\n"
        + "begin if a > 4 then begin square := 0; return; end; h := a; square := sum(j in 1..h : h); end;\n"
        + "rule begin\n"
        + "  r := *[-1];\n"
        + "  *[0].n := min(square(sum(m in nb : *m.n)), 9);\n"
        + "  *[0].b := r.n in small;\n"
        + "  k := 0;\n"
        + "  for i in 1..limit do k := k + i;\n"
        + "  *[0].f := k / 4 + steps;\n"
        + "end;\n"
        + "rule global begin steps := steps + 1; end\n";

    /**
     * A function call (return leaves it; a quantor reads its local), a record variable, set
     * membership, a for loop and a global rule.
     */
    @Test
    public void functionsGroupsLoopsAndGlobals() throws Exception {
        // icons.png is written into the directory feat.cdl is translated in, before translation.
        File dir = Files.createTempDirectory("cdl").toFile();
        // icons.png: a red 3x2 left half and a blue right half
        BufferedImage icons = new BufferedImage(6, 2, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 6; x++)
            for (int y = 0; y < 2; y++)
                icons.setRGB(x, y, x < 3 ? 0xff0000 : 0x0000ff);
        ImageIO.write(icons, "png", new File(dir, "icons.png"));
        Class<?> feat = translate(dir, "feat.cdl", FEATURES);
        CALocal ca = lattice(feat, 1, 5, 1);
        int[] n = { 0, 1, 4, 2, 3 };
        for (int x = 0; x < 5; x++)
            set(ca.getState(x), "n", Integer.valueOf(n[x]));
        // backup again follows the direct writes and precedes the first step.
        ca.backup();
        ca.doNSteps(1);
        for (int x = 0; x < 5; x++) {
            Object r = ca.getState(x).getClass().getField("mystate").get(ca.getState(x));
            // Trace of the first step with n = {0,1,4,2,3}: x=3 has 4+3 = 7 > 4, so square returns
            // 0; x=4 has 2+0 = 2, so 4; the others reach 4 or 3 and are capped at 9.
            int left = n[(x + 4) % 5], right = n[(x + 1) % 5];
            int a = left + right;
            assertEquals(a > 4 ? 0 : Math.min(a * a, 9), r.getClass().getField("n").getInt(r));
            // small is {0, 1, 2}, and r was copied from the left cell before this cell's n was
            // written.
            assertEquals(left <= 2, r.getClass().getField("b").getBoolean(r));
            // The expected 1.5 + 1 means the cell rules of the first step already read steps as 1.
            assertEquals(6 / 4.0 + 1, r.getClass().getField("f").getDouble(r), 1e-9);
        }
        // the icon entry: the right half of the image for states with b
        for (int x = 0; x < 5; x++) {
            // An icon exists only for states whose b is true, that is where the left neighbour's
            // first n was at most 2.
            ImageProducer p = ca.getState(x).getIcon();
            assertEquals(n[(x + 4) % 5] <= 2, p != null);
            if (p != null) {
                // The icon is drawn into a 3x2 image; pixel (2,1) being blue, a colour only x >= 3
                // of icons.png has, shows the right half was taken; the mask drops alpha.
                BufferedImage i = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
                i.createGraphics().drawImage(java.awt.Toolkit.getDefaultToolkit().createImage(p), 0, 0, null);
                assertEquals(0x0000ff, i.getRGB(2, 1) & 0xffffff);
            }
        }
        ca.doNSteps(1);
        assertEquals(2, feat.getField("steps").getInt(null));
        // Cell 2 after the second step: its neighbours now hold 9 and 0, 9 > 4 gives n=0; its left
        // neighbour's 9 is not in small, so b=0; f = 1.5 + 2.
        assertEquals("n=0 b=0 f=3.5", ca.getState(2).toString());
    }
}
