// Stand-in for the old JDK compiler class sun.tools.javac.Main, which JDK 17 no longer has:
// only the members that de.mideno.cs.sc.cavis.CompilePanel calls, handing on to javax.tools.
package sun.tools.javac;

import java.io.OutputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/** Compiles Java source files, writing the compiler's messages to the given stream. */
public class Main {
    private final OutputStream out;

    public Main(OutputStream out, String program) {
	this.out = out;
    }

    /** Compiles with the given javac arguments; true on success. */
    public boolean compile(String[] args) {
	JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
	return compiler != null && compiler.run(null, out, out, args) == 0;
    }
}
