package de.mideno.cs.sc.cdl;

import java.io.File;

/**
 * The CDL compiler's command line, started by transform.java:
 * <pre>
 * transform [option] file
 * </pre>
 * The file's suffix picks the parser (.cdj: CDJ, otherwise CDL); a file that does not exist
 * means standard input. Without an option the program becomes a Java state class beside the
 * file; -cdl and -cdj print the parsed program as CDL or CDJ. Syntax errors are reported with
 * their line, and the exit status is then 1.
 */
public class Transformer extends BasicTransformer {

	static final String USAGE =
		"usage: transform [option] file\n"
		+ "  file   a CDL program (.cdl) or a CDJ program (.cdj); a missing file: standard input\n"
		+ "  (none) write the Java state class <name>.java beside the file\n"
		+ "  -cdl   print the program as CDL\n"
		+ "  -cdj   print the program as CDJ";

	public static void main(String[] args) {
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
		String option = args.length == 2 ? args[0] : null;
		if (args.length > 2 || (option != null && !option.equals("-cdl") && !option.equals("-cdj"))
				|| (option == null && args[0].startsWith("-"))) {
			Console.err.println(USAGE);
			return 2;
		}
		String file = args[args.length - 1];
		Transformer t = new Transformer();
		if (option == null)
			return t.cdlToJava(new File(file)) ? 0 : 1;
		int errors = t.parseFile(file);
		if (errors > 0 || t.getRoot() == null) {
			Console.err.println(errors + " syntax error" + (errors == 1 ? "" : "s") + " in " + file);
			return 1;
		}
		Console.out.print(option.equals("-cdl") ? t.getCDL() : t.getCDJ());
		Console.out.flush();
		return 0;
	}
}
