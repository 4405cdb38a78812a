/*
 * Turns a syntax tree back into CDL source text. visit dispatches on the node type and hands
 * compound constructs to the visit_* helpers, which call visit again for each child. Declarations
 * and statements end their own text with ";\n" or leave the separator to their caller, and
 * expressions carry no terminator. operand and level decide parentheses together by comparing the
 * binding strength of a parent with that of its child. The printer keeps no state between calls.
 */
package de.mideno.cs.sc.cdl;

/**
 * Prints a syntax tree as CDL text, the CDL twin of PrintJVisitor. CdlParser reads the text back
 * to the same tree. Trees of CdlJParser print as well: CDJ groups + -, * / and the logic operators
 * to the right, so a right operand of the same level gets parentheses here.
 */
public class PrintVisitor extends ASTVisitor implements CDLTokenTypes {

	/**
	 * Delegates to PrintJVisitor.indent, so both printers lay out nested text the same way.
	 */
	static String indent(String indent, String s) {
		return PrintJVisitor.indent(indent, s);
	}

	/**
	 * Every node is cast to CaNode, so each case can read children and types by index.
	 */
	public String visit(CaAbstractNode n) {
		CaNode c = (CaNode)n;
		switch(c.getType()) {
		// ARRAY, MIXREC and RECORD all print as "record ... end"; only the component names that
		// visit_pairs prints (names, name lists or %-ranges) tell them apart.
		case ARRAY:
			return "record\n" + indent("    ", visit_pairs(c, " : ", ";\n")) + "end";
		case CASES:
			return visit(c.getChild(0)) + " : " + visit(c.getChild(1)) + ";\n";
		case DEREF:
			// DEREF falls to level 7, so any operator child gets parentheses: a PLUS child (level
			// 4 < 7) prints as *(a + b).
			return "*" + operand(c, 0);
		case ENUM:
			return "(" + visit_list(c) + ")";
		case FUNCTION:
			return visit_function(c);
		case FUNCTIONCALL:
			// Child 0 is the function name and the arguments start at child 1.
			return visit(c.getChild(0)) + "(" + visit_list(c, 1) + ")";
		case FUNCTYPE:
			return " : " + visit(c.getChild(0));
		case ICON:
			return visit_icon(c);
		case LOOPLIST:
			return visit_looplist(c);
		case LOOPLISTELEM:
		case NAMELIST:
			return visit_list(c);
		case MIXREC:
		case RECORD:
			return "record\n" + indent("    ", visit_pairs(c, " : ", ";\n")) + "end";
		case UNION:
			return "union\n" + indent("    ", visit_pairs(c, " : ", ";\n")) + "end";
		case PARAM:
			return visit(c.getChild(0)) + " : " + visit(c.getChild(1));
		case REGROUP:
			return "(" + visit(c.getChild(0)) + ")";
		case SETLIST:
		case GROUPLIST:
			return "{" + visit_list(c) + "}";
		case UNARYMINUS:
			return "-" + operand(c, 0);
		case UNARYPLUS:
			return "+" + operand(c, 0);
		case NOT:
			return "not " + operand(c, 0);
		case AUTOMATON:
			return visit_program(c);
		case BEGIN:
			return visit_block(c);
		case BOOLEAN:
			return "boolean";
		case FLOAT:
			return "float";
		case INTEGER:
			return "integer";
		case BORDER:
			return "border";
		case TRUE:
			return "true";
		case FALSE:
			return "false";
		case RETURN:
			return "return";
		case CASE:
			return visit_case(c);
		case OTHERWISE:
			return "otherwise : " + visit(c.getChild(0)) + ";\n";
		case IF:
			return visit_if(c);
		case FOR:
			return "for " + visit(c.getChild(0)) + " do " + visit(c.getChild(1));
		case TYPE:
			return "type " + visit(c.getChild(0)) + " = " + visit(c.getChild(1)) + ";\n";
		case VAR:
			return "var " + visit(c.getChild(0)) + " : " + visit(c.getChild(1)) + ";\n";
		case GLOBAL:
			return "global " + visit(c.getChild(0)) + " : " + visit(c.getChild(1)) + ";\n";
		case CONST:
			return "const " + visit(c.getChild(0)) + " = " + visit(c.getChild(1)) + ";\n";
		case GROUP:
			return "group " + visit(c.getChild(0)) + " = " + visit(c.getChild(1)) + ";\n";
		case COLOR:
			return "color " + visit(c.getChild(0)) + " ~ " + visit(c.getChild(1)) + ";\n";
		case INITIAL:
			return "initial " + visit(c.getChild(0)) + " ~ " + visit(c.getChild(1)) + ";\n";
		case RULE:
			return visit_rule(c);
		// These print as their token name in lower case, e.g. ABS gives "abs(x)".
		case ABS: case NEXT: case PREV: case PROB: case RANDOM: case ROUND: case SIGN:
		case TRUNC: case VALUE: case ELEMENT: case MAX: case MIN: case HSV:
			return keyword(c) + "(" + visit_list(c) + ")";
		case ALL: case NUM: case ONE: case SUM:
			// Child 0 is the loop list and child 1 the expression it ranges over.
			return keyword(c) + "(" + visit(c.getChild(0)) + " : "
				+ visit(c.getChild(1)) + ")";
		case AND:
			return visit_binary(c, " and ");
		case OR:
			return visit_binary(c, " or ");
		case XOR:
			return visit_binary(c, " xor ");
		case EQUAL:
			return visit_binary(c, " = ");
		case UNEQUAL:
			return visit_binary(c, " != ");
		case LESS:
			return visit_binary(c, " < ");
		case LESS_EQUAL:
			return visit_binary(c, " <= ");
		case GREATER:
			return visit_binary(c, " > ");
		case GREATER_EQUAL:
			return visit_binary(c, " >= ");
		case IN:
			return visit_binary(c, " in ");
		case PLUS:
			return visit_binary(c, " + ");
		case MINUS:
			return visit_binary(c, " - ");
		case ASTERISK:
			return visit_binary(c, " * ");
		case DIVIDE:
			return visit_binary(c, " / ");
		case DIV:
			return visit_binary(c, " div ");
		case MOD:
			return visit_binary(c, " mod ");
		case RANGE:
			return visit(c.getChild(0)) + ".." + visit(c.getChild(1));
		case ASSIGN:
			return visit(c.getChild(0)) + " := " + visit(c.getChild(1));
		case PERIOD:
			// PERIOD is level 7 like DEREF, so a DEREF base (i = 0, equal level, not 1 or 3) stays
			// bare: *[-1].s.
			return operand(c, 0) + "." + visit(c.getChild(1));
		case PERCENT:
			return "%" + visit(c.getChild(0));
		case QUESTIONMARK:
			// The condition goes through operand, and a ?: there gets parentheses because level 1
			// never chains; the two branches print bare.
			return operand(c, 0) + " ? " + visit(c.getChild(1)) + " : " + visit(c.getChild(2));
		case OPEN_BRACKET:
			return "[" + visit_list(c) + "]";
		case STRING:
			return "\"" + c.getText() + "\"";
		default:
			// NUMBER, FLOATNUMBER and IDENTIFIER print as their text.
			return c.getText();
		}
	}

	/** The keyword of the node's type, in lower case. */
	static String keyword(CaNode n) {
		// Relies on the parser's token name being the keyword in upper case.
		return CdlParser._tokenNames[n.getType()].toLowerCase();
	}

	/**
	 * Binding strength of an operator node: 1 for ?:, 2 for and/or/xor, 3 for comparisons and in,
	 * 4 for + and -, 5 for * / div mod, 6 for the unary operators, 7 for everything else.
	 */
	static int level(int t) {
		switch (t) {
		case QUESTIONMARK: return 1;
		case AND: case OR: case XOR: return 2;
		case EQUAL: case UNEQUAL: case LESS: case LESS_EQUAL: case GREATER: case GREATER_EQUAL:
		case IN: return 3;
		case PLUS: case MINUS: return 4;
		case ASTERISK: case DIVIDE: case DIV: case MOD: return 5;
		case UNARYMINUS: case UNARYPLUS: case NOT: return 6;
		default: return 7;
		}
	}

	/**
	 * Child i of n, in parentheses where CdlParser would otherwise group it differently: a weaker
	 * operand; a comparison within a comparison; a right operand of the same level, unless both
	 * are the same associative operator.
	 */
	String operand(CaNode n, int i) {
		CaNode c = (CaNode)n.getChild(i);
		// t and l belong to the parent, lc to the child; all three feed the test below.
		int t = n.getType(), l = level(t), lc = level(c.getType());
		String s = visit(c);
		// Worked cases: (a + b) * c keeps its parentheses (4 < 5); a = b inside a comparison
		// always gets them (level 3); a - (b - c) keeps them because MINUS does not regroup; a +
		// (b + c) drops them, same associative operator; (a - b) - c drops them on the left (i =
		// 0).
		if (lc < l || (lc == l && (l == 3 || l == 1
				|| (i > 0 && (c.getType() != t || t == MINUS || t == DIVIDE || t == DIV || t == MOD)))))
			return "(" + s + ")";
		return s;
	}

	public String visit_binary(CaNode n, String op) {
		return operand(n, 0) + op + operand(n, 1);
	}

	public String visit_list(CaNode n) {
		return visit_list(n, 0);
	}

	/** The children from the first one on, joined with ", ". */
	public String visit_list(CaNode n, int first) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();
		// With first at or past the end, the result is the empty string.
		for(int i=first; i<c.length; i++) {
			if (i > first)
				buffer.append(", ");
			buffer.append(visit(c[i]));
		}
		return buffer.toString();
	}

	/** Children in pairs: name (or name list, or %-range) and type. */
	public String visit_pairs(CaNode n, String b1, String b2) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();
		// The i + 1 < length test skips a trailing child that has no partner.
		for(int i=0; i+1<c.length; i+=2)
			buffer.append(visit(c[i]) + b1 + visit(c[i+1]) + b2);
		return buffer.toString();
	}

	public String visit_program(CaNode n) {
		StringBuffer buffer = new StringBuffer("cellular automaton ");
		CaNode c[] = n.getChildren();
		// Child 0 is the automaton's name. Each later child supplies its own terminator, so the
		// loop adds no separators.
		buffer.append(visit(c[0]) + ";\n\n");
		for(int i=1; i<c.length; i++)
			buffer.append(visit(c[i]));
		return buffer.toString();
	}

	public String visit_rule(CaNode n) {
		String name = n.getChild(0).getText();
		// A rule named "GLOBAL" prints as "rule global"; an empty name gives just "rule" before
		// the body.
		if (name.equals("GLOBAL"))
			name = "global ";
		else if (name.length() > 0)
			name = name + " ";
		return "\nrule " + name + visit(n.getChild(1)) + ";\n";
	}

	public String visit_block(CaNode n) {
		StringBuffer buffer = new StringBuffer("begin\n");
		CaNode c[] = n.getChildren();
		for(int i=0; i<c.length; i++)
			buffer.append(indent("    ", visit(c[i]) + ";\n"));
		buffer.append("end");
		return buffer.toString();
	}

	public String visit_if(CaNode n) {
		CaNode c[] = n.getChildren();
		String s = "if " + visit(c[0]) + " then " + visit(c[1]);
		// The else branch prints only when a third child exists.
		if (c.length > 2)
			s = s + " else " + visit(c[2]);
		return s;
	}

	public String visit_case(CaNode n) {
		StringBuffer buffer = new StringBuffer("case " + visit(n.getChild(0)) + " of\n");
		CaNode c[] = n.getChildren();
		// Children from 1 on are CASES and OTHERWISE nodes, each ending its own line with ";\n".
		for(int i=1; i<c.length; i++)
			buffer.append(indent("    ", visit(c[i])));
		buffer.append("end");
		return buffer.toString();
	}

	public String visit_looplist(CaNode n) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();
		// Children alternate variables and group, joined with " & ".
		for(int i=0; i+1<c.length; i+=2) {
			if (i != 0)
				buffer.append(" & ");
			// LOOPLIST(a, g, b, h) prints as "a in g & b in h".
			buffer.append(visit(c[i]) + " in " + visit(c[i+1]));
		}
		return buffer.toString();
	}

	public String visit_icon(CaNode n) {
		CaNode c[] = n.getChildren();
		// Child 0 is the file, children 1 to 4 are the two ranges, and child 5 is the expression.
		String s = "color " + visit(c[0]);
		// The short form "file" ~ e stands for the ranges 0:1, 0:1.
		if (!(c[1].getText() + c[2].getText() + c[3].getText() + c[4].getText()).equals("0101"))
			s = s + " (" + visit(c[1]) + " : " + visit(c[2]) + ", " + visit(c[3]) + " : "
				+ visit(c[4]) + ")";
		return s + " ~ " + visit(c[5]) + ";\n";
	}

	/** Children: name, parameters, return type, local var sections and the block. */
	public String visit_function(CaNode n) {
		CaNode c[] = n.getChildren();
		String params = "", type = "";
		StringBuffer rest = new StringBuffer();
		// Parameters are joined with "; ". A FUNCTYPE child gives " : type". VAR sections are
		// indented, and anything else, such as the block, is appended as it stands.
		for(int i=1; i<c.length; i++) {
			if (c[i].getType() == PARAM)
				params = params + (params.length() > 0 ? "; " : "") + visit(c[i]);
			else if (c[i].getType() == FUNCTYPE)
				type = visit(c[i]);
			else if (c[i].getType() == VAR)
				rest.append(indent("    ", visit(c[i])));
			else
				rest.append(visit(c[i]));
		}
		return "function " + visit(c[0]) + "(" + params + ")" + type + "\n" + rest + ";\n";
	}
}
