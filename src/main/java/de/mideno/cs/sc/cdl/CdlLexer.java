package de.mideno.cs.sc.cdl;

import antlr.CommonToken;
import antlr.Parser;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;
import antlr.TokenStreamSelector;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

/**
 * The lexer of both CDL and CDJ. It produces the CDLTokenTypes numbers, each token with its line
 * and column. Keywords are matched without regard to case; "int" is INTEGER as well as "integer".
 * A number with a fraction is two tokens, NUMBER and FRACTIONPART (".25", with an optional
 * exponent), so "1..5" is NUMBER RANGE NUMBER. STRING text is without its quotes. White space,
 * "//" comments and "/* ... *&#47;" comments are skipped.
 * <p>
 * <code>#include "file"</code> reads the named file (a relative name from the working directory)
 * in place: a lexer for it is pushed on the TokenStreamSelector, and at its end the selector
 * returns to the including lexer. Errors are reported through the parser, so they count as its
 * errors.
 */
public class CdlLexer implements TokenStream, CDLTokenTypes {

	/** Keyword spellings in lower case, mapped to their token types. */
	static final HashMap<String, Integer> keywords = new HashMap<String, Integer>();
	static {
		// Each keyword's type is computed from its position in this array, so adding, removing or
		// reordering a name shifts the type of every keyword after it.
		String names[] = { "abs", "all", "and", "automaton", "begin", "boolean", "border", "case",
			"cellular", "color", "const", "default", "div", "do", "element", "else", "end", "false",
			"float", "for", "function", "global", "group", "hsv", "if", "in", "initial", "integer",
			"max", "min", "mod", "next", "not", "num", "of", "one", "or", "otherwise", "prev",
			"prob", "random", "record", "return", "round", "rule", "sign", "sum", "switch", "then",
			"true", "trunc", "type", "union", "value", "var", "xor" };
		// The keywords ABS to XOR are the types 27 to 82, in this order.
		for (int i = 0; i < names.length; i++)
			keywords.put(names[i], Integer.valueOf(ABS + i));
		keywords.put("int", Integer.valueOf(INTEGER));
	}

	private final Reader in;
	/** Characters read ahead: la[0] is the current one; -1 is the end of the input. */
	private final int la[] = new int[3];
	/**
	 * Lines and columns both start at 1. A tab counts as a single column, like any other
	 * character.
	 */
	private int line = 1;
	private int column = 1;
	/** Set while the last token was a NUMBER that ends at the current character. */
	private boolean afterNumber = false;
	/**
	 * This flag records that the end has already been reached once. The reader is then closed only
	 * once, even when EOF is asked for again.
	 */
	private boolean atEnd = false;

	/**
	 * For a lexer used on its own these three stay null. In that case #include reports an error,
	 * and errors are thrown instead of being reported through a parser.
	 */
	TokenStreamSelector selector;
	CdlLexer mainLexer;
	Parser parser;
	/** The file read by this lexer, null for the main input. */
	String filename;

	/**
	 * The constructor fills all three look-ahead slots at once, so input is read as soon as the
	 * lexer is created.
	 */
	public CdlLexer(InputStream inp) {
		in = new InputStreamReader(inp);
		for (int i = 0; i < la.length; i++)
			la[i] = read();
	}

	/**
	 * Gives the lexer the selector it is registered in, the main lexer and the parser, so that it
	 * can push a lexer for an included file and return afterwards.
	 */
	public void setSelectorLexerParser(TokenStreamSelector selector, CdlLexer mainLexer,
			Parser parser) {
		this.selector = selector;
		this.mainLexer = mainLexer;
		this.parser = parser;
	}

	/**
	 * A read failure ends the input: it returns -1, the same as a normal end.
	 */
	private int read() {
		try {
			return in.read();
		} catch (IOException e) {
			return -1;
		}
	}

	/** Moves on by one character, counting lines and columns. */
	private void consume() {
		if (la[0] == '\n') {
			line++;
			column = 1;
		} else if (la[0] != -1) {
			column++;
		}
		la[0] = la[1];
		la[1] = la[2];
		la[2] = read();
	}

	private static boolean isDigit(int c) {
		return c >= '0' && c <= '9';
	}

	private static boolean isLetter(int c) {
		// The cast happens only when c >= 0, so the end marker -1 is never a letter. Letters
		// outside ASCII count whenever Character.isLetter accepts them.
		return c >= 0 && (Character.isLetter((char)c) || c == '_');
	}

	/** Reports an error through the parser, or throws it when there is no parser. */
	private void error(String message, int l, int col) throws TokenStreamException {
		// When a parser is set, lexing continues after the report. Each caller must therefore
		// leave the input in a state from which nextToken can go on.
		RecognitionException e = new RecognitionException(message, filename, l, col);
		if (parser == null)
			throw new TokenStreamRecognitionException(e);
		parser.reportError(e);
	}

	private Token token(int type, String text, int l, int col) {
		Token t = new CommonToken(type, text);
		t.setLine(l);
		t.setColumn(col);
		afterNumber = type == NUMBER;
		return t;
	}

	public Token nextToken() throws TokenStreamException {
		// The flag is read once and cleared at once. Any white space or comment skipped in the
		// loop resets fraction, so "1 .5" becomes NUMBER, PERIOD, NUMBER and not a fraction.
		boolean fraction = afterNumber;
		afterNumber = false;
		while (true) {
			int c = la[0];
			int l = line, col = column;
			// A fraction counts only right after the digits of a number.
			if (fraction && c == '.' && isDigit(la[1]))
				return fractionPart(l, col);
			fraction = false;
			switch (c) {
			case -1:
				return endOfInput();
			case ' ': case '\t': case '\r': case '\n': case '\f':
				consume();
				continue;
			case '/':
				if (la[1] == '/') {
					while (la[0] != '\n' && la[0] != -1)
						consume();
					continue;
				}
				if (la[1] == '*') {
					consume();
					consume();
					// An unterminated comment runs to the end of the input. After the error, the
					// loop sees -1 and returns EOF.
					while (la[0] != -1 && !(la[0] == '*' && la[1] == '/'))
						consume();
					if (la[0] == -1) {
						error("unterminated comment", l, col);
					} else {
						consume();
						consume();
					}
					continue;
				}
				return op(DIVIDE, 1, l, col);
			case '"':
				return string(l, col);
			case '#':
				include(l, col);
				continue;
			case ':':
				return la[1] == '=' ? op(ASSIGN, 2, l, col) : op(COLON, 1, l, col);
			case '=':
				return la[1] == '=' ? op(EQUALEQUAL, 2, l, col) : op(EQUAL, 1, l, col);
			case '!':
				return la[1] == '=' ? op(UNEQUAL, 2, l, col) : op(EXCLAMATION, 1, l, col);
			case '<':
				return la[1] == '=' ? op(LESS_EQUAL, 2, l, col) : op(LESS, 1, l, col);
			case '>':
				return la[1] == '=' ? op(GREATER_EQUAL, 2, l, col) : op(GREATER, 1, l, col);
			case '&':
				return la[1] == '&' ? op(ANDAND, 2, l, col) : op(AMPERSAND, 1, l, col);
			case '^':
				// PrintJVisitor prints xor as "^", so a single one is read as "^^" too.
				return la[1] == '^' ? op(XORXOR, 2, l, col) : op(XORXOR, 1, l, col);
			case '.':
				return la[1] == '.' ? op(RANGE, 2, l, col) : op(PERIOD, 1, l, col);
			case '|':
				if (la[1] == '|')
					return op(OROR, 2, l, col);
				// A single "|" falls out of the switch and is reported below as an unexpected
				// char.
				break;
			case '+': return op(PLUS, 1, l, col);
			case '-': return op(MINUS, 1, l, col);
			case '*': return op(ASTERISK, 1, l, col);
			case '(': return op(OPEN_PARENTHESIS, 1, l, col);
			case ')': return op(CLOSE_PARENTHESIS, 1, l, col);
			case '[': return op(OPEN_BRACKET, 1, l, col);
			case ']': return op(CLOSE_BRACKET, 1, l, col);
			case '{': return op(OPEN_BRACE, 1, l, col);
			case '}': return op(CLOSE_BRACE, 1, l, col);
			case '\'': return op(APOSTROPHE, 1, l, col);
			case '~': return op(TILDE, 1, l, col);
			case '%': return op(PERCENT, 1, l, col);
			case ';': return op(SEMICOLON, 1, l, col);
			case ',': return op(COMMA, 1, l, col);
			case '?': return op(QUESTIONMARK, 1, l, col);
			default:
				// Only digits are read here. "1e5" is NUMBER "1" followed by IDENTIFIER "e5",
				// because an exponent is taken only after a fraction.
				if (isDigit(c)) {
					StringBuffer b = new StringBuffer();
					while (isDigit(la[0])) {
						b.append((char)la[0]);
						consume();
					}
					return token(NUMBER, b.toString(), l, col);
				}
				if (isLetter(c)) {
					String word = word();
					// Only the lookup is lower-cased. The token keeps its source spelling, so
					// "Begin" is BEGIN with the text "Begin".
					Integer k = keywords.get(word.toLowerCase());
					return token(k == null ? IDENTIFIER : k.intValue(), word, l, col);
				}
			}
			error("unexpected char: '" + (char)c + "'", l, col);
			// The bad character is skipped after the report, so one stray character gives one
			// error and lexing goes on.
			consume();
		}
	}

	/** An operator of n characters. */
	private Token op(int type, int n, int l, int col) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < n; i++) {
			b.append((char)la[0]);
			consume();
		}
		return token(type, b.toString(), l, col);
	}

	private String word() {
		StringBuffer b = new StringBuffer();
		while (isLetter(la[0]) || isDigit(la[0])) {
			b.append((char)la[0]);
			consume();
		}
		return b.toString();
	}

	/** "." digits, then an exponent if one follows. */
	private Token fractionPart(int l, int col) {
		StringBuffer b = new StringBuffer(".");
		consume();
		while (isDigit(la[0])) {
			b.append((char)la[0]);
			consume();
		}
		// An "e" is taken only when digits follow it, either directly or after one sign. ".5e-3"
		// is one FRACTIONPART; in ".5e" the "e" is left to start an identifier.
		if ((la[0] == 'e' || la[0] == 'E')
				&& (isDigit(la[1]) || ((la[1] == '+' || la[1] == '-') && isDigit(la[2])))) {
			b.append((char)la[0]);
			consume();
			// The first pass takes either the sign or the first digit, and the loop then takes the
			// remaining digits.
			do {
				b.append((char)la[0]);
				consume();
			} while (isDigit(la[0]));
		}
		return token(FRACTIONPART, b.toString(), l, col);
	}

	private Token string(int l, int col) throws TokenStreamException {
		StringBuffer b = new StringBuffer();
		consume();
		// A string also ends at a line break. A missing closing quote therefore gives an error and
		// the text up to the break, and the STRING token is still returned.
		while (la[0] != '"' && la[0] != '\n' && la[0] != -1) {
			b.append((char)la[0]);
			consume();
		}
		if (la[0] == '"')
			consume();
		else
			error("unterminated string", l, col);
		return token(STRING, b.toString(), l, col);
	}

	/** Reads #include "file" and switches the selector to a lexer of that file. */
	private void include(int l, int col) throws TokenStreamException {
		consume();
		String word = word();
		while (la[0] == ' ' || la[0] == '\t')
			consume();
		if (!word.equals("include") || la[0] != '"') {
			error("expecting #include \"file\"", l, col);
			return;
		}
		String name = string(l, col).getText();
		CdlLexer sub;
		try {
			// The name is used exactly as written, so a relative name is resolved from the working
			// directory, not from the directory of the including file.
			sub = new CdlLexer(new FileInputStream(name));
		} catch (IOException e) {
			error("cannot read include file " + name, l, col);
			return;
		}
		if (selector == null) {
			error("no stream selector for #include", l, col);
			return;
		}
		sub.setSelectorLexerParser(selector, mainLexer, parser);
		sub.filename = name;
		if (parser != null)
			parser.setFilename(name);
		selector.push(sub);
		// retry makes the selector ask the new lexer for the token, so the first token of the
		// included file takes the place of the directive.
		selector.retry();
	}

	/** EOF of the main input; an included file's lexer returns to the including one. */
	private Token endOfInput() throws TokenStreamException {
		if (!atEnd) {
			atEnd = true;
			try {
				in.close();
			} catch (IOException e) {
				throw new TokenStreamIOException(e);
			}
		}
		// Only an included lexer pops. Its EOF never reaches the parser, and the including lexer
		// goes on after the directive.
		if (selector != null && mainLexer != null && this != mainLexer) {
			selector.pop();
			if (parser != null)
				parser.setFilename(((CdlLexer)selector.getCurrentStream()).filename);
			selector.retry();
		}
		return token(Token.EOF_TYPE, "end of file", line, column);
	}
}
