package de.mideno.cs.sc.cdl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The CDL compiler's command line, started by transform.java:
 * <pre>
 * transform [option] file
 * </pre>
 * The file's suffix picks the parser (.cdj: CDJ, otherwise CDL); a file that does not exist
 * means standard input. Without an option the program becomes a Java state class beside the
 * file; -cdl and -cdj print the parsed program as CDL or CDJ; -markov prints the Markov chain of
 * a 1-D program (AnalyticVisitor) and -logic writes its logic lattice (JavaLogicLatticePrinter),
 * both from the program's compiled class. Syntax errors are reported with their line, and the
 * exit status is then 1.
 */
public class Transformer extends BasicTransformer {

	static final String USAGE =
		"usage: transform [option] file\n"
		+ "  file   a CDL program (.cdl) or a CDJ program (.cdj); a missing file: standard input\n"
		+ "  (none) write the Java state class <name>.java beside the file\n"
		+ "  -cdl   print the program as CDL\n"
		+ "  -cdj   print the program as CDJ\n"
		+ "  -markov[:iv][:block][:taylor]  print the master-field Markov chain of a 1-D program as a\n"
		+ "         Mathematica program (its class <name> must be compiled and on the class path);\n"
		+ "         iv: one variable per component value, block: pairs of cells, taylor: Taylor terms\n"
		+ "  -logic write <name>LogicLattice.java beside the file, a 1-D or 2-D lattice evaluating the\n"
		+ "         rule as logic on 64 cells per long (class <name> compiled first); run it with\n"
		+ "         casim -s <name> -lc <name>LogicLattice";

	public static void main(String[] args) {
		// System.exit is called only for a nonzero status, so a successful run simply returns from
		// main.
		int status = run(args);
		if (status != 0)
			System.exit(status);
	}

	/**
	 * Does what the arguments ask.
	 * @return the exit status: 0 when it worked, 1 on errors, 2 on wrong arguments
	 */
	static int run(String[] args) {
		if (args.length == 0) {
			Console.out.println(USAGE);
			return 0;
		}
		// An option is taken only when there are exactly two arguments; a single argument is
		// always the file.
		String option = args.length == 2 ? args[0] : null;
		// Rejects more than two arguments, unknown options, and a lone argument starting with "-".
		// The -markov pattern allows any run of suffixes, e.g. "-markov:taylor:iv".
		if (args.length > 2 || (option != null && !option.equals("-cdl") && !option.equals("-cdj")
				&& !option.equals("-logic") && !option.matches("-markov(:iv|:block|:taylor)*"))
				|| (option == null && args[0].startsWith("-"))) {
			Console.err.println(USAGE);
			return 2;
		}
		String file = args[args.length - 1];
		Transformer t = new Transformer();
		if (option == null)
			return t.cdlToJava(new File(file)) ? 0 : 1;
		if (option.startsWith("-markov") || option.equals("-logic"))
			return t.analyze(new File(file), option) ? 0 : 1;
		int errors = t.parseFile(file);
		// A parse without errors that still yields no tree also fails, and the message then reads
		// "0 syntax errors".
		if (errors > 0 || t.getRoot() == null) {
			Console.err.println(errors + " syntax error" + (errors == 1 ? "" : "s") + " in " + file);
			return 1;
		}
		Console.out.print(option.equals("-cdl") ? t.getCDL() : t.getCDJ());
		Console.out.flush();
		return 0;
	}

	/**
	 * The analysis options: -markov... prints the Markov chain that AnalyticVisitor builds, -logic
	 * writes the logic lattice class beside the file; both run the compiled class of the program.
	 * Their progress messages (System.out) go to standard error, so that standard output (Console.out)
	 * carries the Mathematica program alone.
	 */
	boolean analyze(File file, String option) {
		if (!cdlProcess(file, true))
			return false;
		Console.out.flush(); // Console takes System.out now, before it is redirected
		java.io.PrintStream stdout = System.out;
		// From here until the finally block, anything written to System.out goes to standard
		// error.
		System.setOut(System.err);
		try {
			if (option.equals("-logic")) {
				LogicVisitor lv = new LogicVisitor(getSymbolTable());
				lv.visit(getRoot(), null);
				lv.finish();
				File out = new File(file.getAbsoluteFile().getParentFile(),
					getSymbolTable().programName() + "LogicLattice.java");
				PrintWriter pw = new PrintWriter(new FileOutputStream(out));
				pw.print(new JavaLogicLatticePrinter(getSymbolTable(), lv).toString());
				pw.close();
				Console.out.println("Wrote " + out.getPath() + "; compile it with javac, then run "
					+ "casim -s " + getSymbolTable().programName() + " -lc "
					+ getSymbolTable().programName() + "LogicLattice");
				return true;
			}
			// Suboptions are found with contains, so their order and repetition do not matter.
			AnalyticVisitor av = new AnalyticVisitor(getSymbolTable(), option.contains(":block"));
			av.setTaylor(option.contains(":taylor"));
			av.visit(getRoot(), null);
			av.finish();
			if (av.tc == null)
				return false; // finish has said why (the class was not found)
			Console.out.print(option.contains(":iv") ? av.toMathematicaMF_IV() : av.toMathematicaMF());
			Console.out.flush();
			return true;
		} catch (Exception e) {
			Console.err.println("error: " + e.getMessage());
			return false;
		} finally {
			// System.out is restored on every return and on exceptions as well.
			System.setOut(stdout);
		}
	}
}
