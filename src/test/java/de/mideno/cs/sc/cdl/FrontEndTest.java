package de.mideno.cs.sc.cdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import antlr.LLkParser;
import antlr.Token;
import antlr.TokenStreamSelector;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;

/**
 * The CDL front end: CdlLexer, CdlParser and CdlJParser, PrintVisitor and PrintJVisitor. Programs
 * are parsed as BasicTransformer.parseFile and parseJFile do.
 */
public class FrontEndTest implements CDLTokenTypes {

	/**
	 * Collects Console.err for the whole test; assertions look for their message with contains.
	 */
	StringWriter errors = new StringWriter();

	/**
	 * transform and parse redirect Console; each test's redirection ends here.
	 */
	@After
	public void restoreConsole() {
		Console.setErr(new PrintWriter(System.err, true));
		Console.setOut(new PrintWriter(System.out, true));
	}

	/** Runs transform with the arguments; returns its exit status and what it printed. */
	String[] transform(String... args) {
		StringWriter out = new StringWriter();
		Console.setOut(new PrintWriter(out, true));
		Console.setErr(new PrintWriter(errors, true));
		// The status is 0 on success, 1 for a syntax error and 2 for an unknown option, as the
		// tests below assert.
		int status = Transformer.run(args);
		return new String[] { "" + status, out.toString() };
	}

	@Test
	public void transformPrintsCdlAndCdj() throws Exception {
		String[] cdl = transform("-cdl", "examples/life.cdl");
		assertEquals("0", cdl[0]);
		assertEquals(cdl(parse(read("life.cdl"), false, true)), cdl[1]);
		String[] cdj = transform("-cdj", "examples/life.cdl");
		assertEquals("0", cdj[0]);
		// The .cdj suffix makes transform read the file as CDJ.
		File f = File.createTempFile("life", ".cdj");
		f.deleteOnExit();
		Files.writeString(f.toPath(), cdj[1]);
		assertEquals(cdl[1], transform("-cdl", f.getPath())[1]);
		assertEquals(cdj[1], transform("-cdj", f.getPath())[1]);
		// "= =" turns the CDJ into a syntax error at a known line.
		Files.writeString(f.toPath(), cdj[1].replace("count = num", "count = = num"));
		assertEquals("1", transform("-cdj", f.getPath())[0]);
		// With limit -1 the trailing empty part is kept, so the part count is the 1-based line:
		// "a\nb\ncount" gives 3.
		int line = cdj[1].substring(0, cdj[1].indexOf("count = num")).split("\n", -1).length;
		assertTrue(errors.toString(), errors.toString().contains("line " + line + ":"));
		assertTrue(transform()[1].startsWith("usage: transform"));
		assertEquals("2", transform("-x", "examples/life.cdl")[0]);
	}

	@Test
	public void programFileWithoutSuffixBecomesJava() throws Exception {
		File life = new File(Files.createTempDirectory("cdl").toFile(), "life");
		Files.writeString(life.toPath(), read("life.cdl"));
		// A file without suffix is read as CDL and written as life.java beside it.
		assertEquals("0", transform(life.getPath())[0]);
		assertTrue(Files.readString(Path.of(life.getPath() + ".java")).contains("public class life "));
	}

	/** Parses CDL or CDJ text, with no errors or, when not valid, with some. */
	CaNode parse(String text, boolean cdj, boolean valid) throws Exception {
		Console.setErr(new PrintWriter(errors, true));
		CdlLexer lexer = new CdlLexer(new ByteArrayInputStream(text.getBytes()));
		// The selector lets the lexer switch to an included file's stream and back, as #include
		// needs.
		TokenStreamSelector selector = new TokenStreamSelector();
		selector.addInputStream(lexer, "main");
		selector.select("main");
		LLkParser parser = cdj ? new CdlJParser(selector) : new CdlParser(selector);
		lexer.setSelectorLexerParser(selector, lexer, parser);
		int n;
		if (cdj) {
			((CdlJParser)parser).programme();
			n = ((CdlJParser)parser).getErrorCount();
		} else {
			((CdlParser)parser).programme();
			n = ((CdlParser)parser).getErrorCount();
		}
		// A valid text must give no errors and an invalid one at least one; the collected messages
		// show in the failure.
		assertTrue(errors.toString(), valid ? n == 0 : n > 0);
		return (CaNode)parser.getAST();
	}

	static String cdl(CaNode n) {
		return new PrintVisitor().visit(n);
	}

	static String cdj(CaNode n) {
		return new PrintJVisitor().visit(n);
	}

	static String read(String name) throws Exception {
		return Files.readString(Path.of("examples", name));
	}

	/**
	 * Node types with the text of the leaves; parentheses (REGROUP) and blocks of one statement
	 * (CDJ's if and for branches are blocks) left out.
	 */
	static String shape(CaNode n) {
		// REGROUP and one-statement blocks are skipped because CDL and CDJ trees of the same
		// program differ there.
		if (n.getType() == REGROUP || (n.getType() == BEGIN && n.getNumChildren() == 1))
			return shape((CaNode)n.getChild(0));
		StringBuilder b = new StringBuilder("(" + n.getType());
		// Only leaves carry their text; inner nodes show just their type.
		if (n.getNumChildren() == 0)
			b.append(":" + n.getText());
		for (CaNode c : n.getChildren())
			b.append(" " + shape(c));
		return b.append(")").toString();
	}

	/** Every construct of the CDL grammar. */
	static final String ALL_CDL = "cellular automaton every;\n"
		+ "const dimension = 1; distance = 1; k = 2.5;\n"
		+ "type u = union a : boolean; b : integer; end;\n"
		+ "     m = record %1..%2 : boolean; x : integer; end;\n"
		+ "     ar = record %0..%3 : boolean; end;\n"
		+ "     c = record s : 0..3; arr : m; e : (p, q, r); end;\n"
		+ "var i, j : integer; f : float;\n"
		+ "group g = {0..2, 5}; h = 0..3; nb = {[-1], [1]};\n"
		+ "global t : integer;\n"
		+ "initial *[0].s ~ 1;\n"
		+ "color \"x.gif\" (0 : 3, 1 : 2) ~ *[0].s = 1; \"y.gif\" ~ *[0].s = 2; *[0].s = 3 ~ hsv(0.5, 1, 1);\n"
		+ "function hf(x, y : integer; z : boolean) : integer var v : integer; begin v := x; return; end;\n"
		+ "function pf() begin return; end;\n"
		+ "rule r1 *[0].s := 1;\n"
		+ "rule r2 begin\n"
		+ "  if *[0].arr.%1 then if i > 1 then i := 2 else i := 3;\n"
		+ "  if *[0].arr.%2 then begin if i > 1 then i := 2; end else i := 3;\n"
		+ "  case i of 1..2 : i := 0; 3 : begin i := 1; j := 2; end; otherwise : j := 1; end;\n"
		+ "  for i, j in g & k in {1, 2} do pf();\n"
		+ "  i := hf(i, j, true) + element(i, j) - max(i, j) * round(f) div trunc(f) mod sign(i) / min(i, 2);\n"
		+ "  i := i - j - (i - j) - i + j;\n"
		+ "  i := i / j / (i / j) * 2;\n"
		+ "  f := -(-f) + - k + abs(f);\n"
		+ "  *[0].arr.x := not (i in g) xor (prob(0.5) and random(3) = 1) or all(j in g : j != 1) and one(j in nb : *j.s <= 1);\n"
		+ "  i := (i < j ? i : j) + (i >= j ? 1 : 2) + num(j in h : true) + sum(j in nb : value(*j.s));\n"
		+ "  *[0].e := next(prev(*border.e));\n"
		+ "end;\n"
		+ "rule global begin t := t + 1; end\n";

	/**
	 * A parse that does not end fails after 20 s instead of hanging the run.
	 */
	@Test(timeout = 20000)
	public void cdlPrintedAsCdlReparsesToTheSameTree() throws Exception {
		for (String program : new String[] { read("life.cdl"), read("wave.cdl"), ALL_CDL }) {
			CaNode tree = parse(program, false, true);
			String text = cdl(tree);
			// The first parse and the reparse of the printed text must give equal trees.
			assertEquals(text, tree.toStringList(), parse(text, false, true).toStringList());
		}
	}

	@Test
	public void namedCdjRuleIsARuleNode() throws Exception {
		// A named CDJ rule is a RULE node over its name and block.
		CaNode rule = parse("cellular automaton n { var int i; rule r1 { i = 1; };}", true, true)
			.getChildren()[2];
		assertEquals(RULE, rule.getType());
		assertEquals("r1", rule.getChild(0).getText());
		assertEquals(BEGIN, rule.getChild(1).getKind());
	}

	@Test
	public void cdlToCdjToCdl() throws Exception {
		CaNode tree = parse(read("wave.cdl"), false, true);
		// shape is compared rather than the full trees, since the CDJ pass may add or drop
		// parentheses and blocks.
		assertEquals(shape(tree), shape(parse(cdl(parse(cdj(tree), true, true)), false, true)));
		// CDJ groups - / and the logic operators to the right; the printed CDJ keeps the CDL
		// grouping, and a branch that is no block still ends in ";".
		tree = parse("cellular automaton g; var a, b, c : integer; p, q : boolean;\n"
			+ "rule begin a := a - b - c + a; b := a / b / c * 2 mod 3; p := p and q or p xor q;\n"
			+ "if p then a := 1 else a := 2; for a in {1} do b := a; end", false, true);
		CaNode back = parse(cdl(parse(cdj(tree), true, true)), false, true);
		assertEquals(shape(tree), shape(back));
		// div stays div, and a rule of one statement is printed with a block
		tree = parse("cellular automaton d; var f : float; rule r1 f := 7 div 2;", false, true);
		assertEquals(shape(tree), shape(parse(cdl(parse(cdj(tree), true, true)), false, true)));
	}

	@Test
	public void syntaxErrorIsReportedWithItsLine() throws Exception {
		parse("cellular automaton bad;\nvar x : integer;\nrule begin\n  x := 1 +;\nend\n", false, false);
		assertTrue(errors.toString(), errors.toString().contains("line 4:"));
		parse("cellular automaton bad {\nvar int x;\n\nrule {\n  x = 1 + ;\n};}", true, false);
		assertTrue(errors.toString(), errors.toString().contains("line 5:"));
		// A CDJ record member named by a reserved word is reported and counted; the parse goes on.
		parse("cellular automaton bad {\ntype record {\n     boolean rule;\n} c;\n}", true, false);
		assertTrue(errors.toString(), errors.toString().contains("line 3:14: unexpected token: rule"));
		// A character no token starts with counts as an error of the parse.
		parse("cellular automaton bad;\n\nvar x : integer $;\n", false, false);
		assertTrue(errors.toString(), errors.toString().contains("line 3:17: unexpected char: '$'"));
	}

	/** Type, text and line of every token up to EOF. */
	static String tokens(String text) throws Exception {
		CdlLexer lexer = new CdlLexer(new ByteArrayInputStream(text.getBytes()));
		StringBuilder b = new StringBuilder();
		// The expected strings below use the numeric CDLTokenTypes values, so they change when
		// those values shift.
		for (Token t = lexer.nextToken(); t.getType() != EOF; t = lexer.nextToken())
			b.append(t.getType() + ":" + t.getText() + "@" + t.getLine() + " ");
		return b.toString().trim();
	}

	@Test
	public void lexerRules() throws Exception {
		// keywords in any case, "int" as INTEGER; names with digits and underscores
		assertEquals("35:Cellular@1 30:AUTOMATON@1 54:int@1 54:integer@1 126:x_1@1 126:integers@1",
			tokens("Cellular AUTOMATON int integer x_1 integers"));
		// a fraction is a second token that starts with "."; a range between numbers; a period
		assertEquals("121:2@1 120:.25@1 121:1@1 104:..@1 121:5@1 126:a@1 109:.@1 103:%@1 121:1@1 "
			+ "121:3@1 120:.5e-2@1", tokens("2.25 1..5 a.%1 3.5e-2"));
		// operators of CDL and CDJ
		assertEquals("105 106 83 84 86 114 87 85 88 89 111 101 112 113 113 102 110 90 91 92 93",
			tokens(":= : = == != ! <= < >= > && & || ^^ ^ ~ ? + - * /").replaceAll(":\\S*@1", ""));
		// strings without quotes; comments skipped; lines counted
		assertEquals("127:cell.gif@1 126:a@2 126:b@4 126:c@5",
			tokens("\"cell.gif\" // x\na /* y\n z */\nb\n/**/c"));
	}

	@Test
	public void includeIsReadInPlace() throws Exception {
		File inc = File.createTempFile("inc", ".cdl");
		inc.deleteOnExit();
		Files.writeString(inc.toPath(), "const distance = 1;\n      k = 2;\n");
		CaNode tree = parse("cellular automaton i;\nconst dimension = 2;\n#include \"" + inc.getPath()
			+ "\"\nvar x : integer;\nrule x := k;\n", false, true);
		assertEquals("cellular automaton i;\n\nconst dimension = 2;\nconst distance = 1;\n"
			+ "const k = 2;\nvar x : integer;\n\nrule x := k;\n", cdl(tree));
		// Lines go on counting in the including file after the include.
		assertEquals(4, ((CaNode)tree.getChild(4)).getLineNo());
		parse("cellular automaton i;\n#include \"" + inc.getPath() + ".none\"\n", false, false);
		// A missing include is reported at the line of the #include itself.
		assertTrue(errors.toString(), errors.toString().contains("line 2:1: cannot read include file"));
	}
}
