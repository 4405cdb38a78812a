package de.mideno.cs.sc.logic2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Test;

/** The BDD package as a library: build a function, optimize it and run the Java it prints. */
public class BddTest {

    @Test
    public void optimizedBddPrintsJavaThatComputesTheFunction() throws Exception {
	Bdd bdd = new Bdd();
	String[] names = { "a", "b", "c", "d" };
	Node[] v = new Node[names.length];
	for (int i = 0; i < names.length; i++) {
	    bdd.addVariable(new Variable(names[i], i));
	    v[i] = bdd.primitive(i);
	}
	// ite(f,g,h) is f ? h : g
	Node aAndB = bdd.ite(v[0], bdd.zero, v[1]);
	Node cXorD = bdd.ite(v[2], v[3], bdd.ite(v[3], bdd.one, bdd.zero));
	Node f = bdd.ite(aAndB, cXorD, bdd.one);          // (a & b) | (c ^ d)
	Node g = bdd.ite(v[3], v[0], bdd.zero);           // a & ~d
	bdd.setRoots(new Node[] { f, g, bdd.one });   // a constant output bit too
	bdd.optimize();
	String body = bdd.toJava1("long");

	File dir = Files.createTempDirectory("bdd").toFile();
	File src = new File(dir, "BddOut.java");
	Files.writeString(src.toPath(), "public class BddOut { public static long[] f(long a, long b, long c, long d) {"
		+ " long out0, out1, out2;\n" + body + " return new long[] { out0, out1, out2 }; } }");
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
	try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() })) {
	    Method m = loader.loadClass("BddOut").getMethod("f", long.class, long.class, long.class, long.class);
	    // bit k of the inputs holds the k-th line of the truth table
	    long a = 0xFF00L, b = 0xF0F0L, c = 0xCCCCL, d = 0xAAAAL;
	    long[] out = (long[]) m.invoke(null, a, b, c, d);
	    assertEquals(((a & b) | (c ^ d)) & 0xFFFFL, out[0] & 0xFFFFL);
	    assertEquals((a & ~d) & 0xFFFFL, out[1] & 0xFFFFL);
	    assertEquals(~0L, out[2]);
	}
    }
}
