package de.mideno.cs.sc.logic2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Test;

/** The BDD package as a library: build a function, optimize it and run the Java it prints. */
public class BddTest {

    @Test
    public void optimizedAndClonedBddPrintJavaThatComputesEveryRoot() throws Exception {
	Node[] v = new Node[5];
	long[] x = new long[5];
	Bdd bdd = fiveVariables(v, x);
	// ite(f,g,h) is f ? h : g
	Node maj = bdd.ite(v[0], bdd.ite(v[1], bdd.zero, v[2]), bdd.ite(v[1], v[2], bdd.one));
	Node mux = bdd.ite(v[4], v[2], bdd.ite(v[1], bdd.zero, v[3]));
	// a root that is another's child, and constant output bits
	bdd.setRoots(new Node[] { bdd.ite(v[0], bdd.zero, v[1]), maj, mux, bdd.zero, bdd.one });
	// Cloned before optimizing, so each copy is optimized on its own and both must still print the
	// same functions.
	Bdd copy = (Bdd) bdd.clone();
	bdd.optimize();
	copy.optimize();
	// The constant one comes back as 32 ones because run masks to 32 bits.
	long[] want = { x[0] & x[1], (x[0] & x[1]) | (x[0] & x[2]) | (x[1] & x[2]),
		(x[4] & x[1] & x[3]) | (~x[4] & x[2]), 0, 0xFFFFFFFFL };
	assertArrayEquals(want, run(bdd, x));
	assertArrayEquals(want, run(copy, x));
    }

    @Test
    public void nodeWithCrossedSubfunctionsUnderBothBranchesPrintsItsOwnFunction() throws Exception {
	Node[] v = new Node[5];
	long[] x = new long[5];
	Bdd bdd = fiveVariables(v, x);
	// x0 ? (x1 ? x2 : x3) : (x1 ? x3 : x2), which is x2 or x3 as x0 ^ x1 says, not x0 ^ low
	Node low = bdd.ite(v[1], v[2], v[3]);
	Node high = bdd.ite(v[1], v[3], v[2]);
	bdd.setRoots(new Node[] { bdd.ite(v[0], low, high), low, high, bdd.zero, bdd.one });
	bdd.optimize();
	// Only the ~ terms set bits above 32, and & binds before |, so m on those terms alone is
	// enough.
	long sel = x[0] ^ x[1], m = 0xFFFFFFFFL;
	long[] want = { sel & x[3] | ~sel & x[2] & m, x[1] & x[3] | ~x[1] & x[2] & m,
		x[1] & x[2] | ~x[1] & x[3] & m, 0, m };
	assertArrayEquals(want, run(bdd, x));
    }

    @Test
    public void uniqueTablePrintsWithLevelsNoNodeWasPutOn() {
	Bdd bdd = new Bdd();
	for (int i = 0; i < 4; i++) bdd.addVariable(new Variable("x" + i, i));
	// x0 & x3: nothing on levels 1 and 2
	bdd.setRoots(new Node[] { bdd.ite(bdd.primitive(0), bdd.zero, bdd.primitive(3)) });
	String table = bdd.printUniqueTable();
	// Two nodes, x0 on level 0 and x3 on level 3; level 3 must still print past the empty levels.
	assertTrue(table, table.startsWith("count: 2\n") && table.contains("Level 3: {"));
    }

    /** A Bdd on x0..x4: v gets their primitives, x their values on all 32 inputs, bit-sliced. */
    static Bdd fiveVariables(Node[] v, long[] x) {
	Bdd bdd = new Bdd();
	for (int i = 0; i < 5; i++) {
	    bdd.addVariable(new Variable("x" + i, i));
	    v[i] = bdd.primitive(i);
	    // Bit k of x[i] is bit i of k, so the 32 bits walk every input; x0 is 0xAAAAAAAA, x1 is
	    // 0xCCCCCCCC.
	    for (int k = 0; k < 32; k++) x[i] |= (long) ((k >> i) & 1) << k;
	}
	return bdd;
    }

    /** The outputs of b's toJava1 on the inputs x0..x4, bit-sliced, cut to 32 bits. */
    static long[] run(Bdd b, long[] x) throws Exception {
	File dir = Files.createTempDirectory("bdd").toFile();
	File src = new File(dir, "BddRun.java");
	// The outs are declared unset, so javac fails, and the next assert with it, if toJava1 leaves
	// any unassigned.
	Files.writeString(src.toPath(), "public class BddRun { public static long[] f(long[] x) { long x0 = x[0], x1 = x[1],"
		+ " x2 = x[2], x3 = x[3], x4 = x[4], out0, out1, out2, out3, out4;\n" + b.toJava1("long")
		+ " return new long[] { out0, out1, out2, out3, out4 }; } }");
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
	try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() })) {
	    long[] out = (long[]) loader.loadClass("BddRun").getMethod("f", long[].class).invoke(null, x);
	    // Negation sets bits above the 32 inputs; masking drops them before comparing.
	    for (int i = 0; i < out.length; i++) out[i] &= 0xFFFFFFFFL;
	    return out;
	}
    }
}
