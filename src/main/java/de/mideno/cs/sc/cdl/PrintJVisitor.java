/*
 * Turns a syntax tree back into source text. visit switches on each node's token type and either
 * returns fixed text or passes the node to a visit_* helper; the helper calls visit again on the
 * children by position and wraps the results in keywords, separators and braces. Nested bodies
 * pass through indent, which prefixes every line of the child's text. visit_binary asks level
 * whether a left operand needs parentheses. Node types with no case are dumped between marker
 * strings.
 */
package de.mideno.cs.sc.cdl;

public class PrintJVisitor extends ASTVisitor implements CDLTokenTypes {

	/**
	 * Splits s at each newline and prefixes every piece, keeping the newlines. A trailing piece
	 * without a newline is also prefixed, but an empty one adds nothing. So indent("    ",
	 * "a\nb\n") gives "    a\n    b\n" with no dangling indent, and empty input gives an empty
	 * string.
	 */
	static String indent(String indent, String s) {
		StringBuffer buffer = new StringBuffer();
		// search for each "\n" and reorganize;
		int p;
		while((p = s.indexOf('\n')) >= 0) {
			buffer.append(indent + s.substring(0,p+1));
			s = s.substring(p+1);
		}
		if (s.length()>0) {
			buffer.append(indent + s);
		}
		return buffer.toString();
	}


	/**
	 * The cast means any CaAbstractNode that is not a CaNode throws ClassCastException. Each case
	 * reads children at fixed positions, so the node must have the child count that case expects.
	 */
	public String visit(CaAbstractNode n) {
		CaNode c = (CaNode)n;
		switch(c.getType()) {

		case CASES:
			return visit_cases(c);
		case DEREF:
			return visit_unary(c,"*","");
		case ENUM: // ()
			return "(" + visit_list(c) + ")";
		case FLOATNUMBER:
			return c.getText();
		case ICON:
			return visit_icon(c);
		case LOOPLIST:
			return visit_looplist(c);
		case LOOPLISTELEM:
			return visit_list(c);
		case NAMELIST:
			return visit_list(c);
		case REGROUP:
			return visit_unary(c,"(",")");
		case SETLIST:
			return "{" + visit_list(c) + "}";
			
		case UNARYMINUS:
			return visit_unary(c,"-","");
		case UNARYPLUS:
			return visit_unary(c,"+","");
		case GROUPLIST: // { , , }
			return "{" + visit_list(c) + "}";
		case ABS:
			return visit_unary(c,"abs(",")");
		case ALL:
			return visit_binary(c, "all(", " : ", ")" );
		case AND:
			return visit_binary(c,""," && ","");
		case AUTOMATON:
			return visit_program(c);
		case BEGIN:
			return visit_block(c);
		case BOOLEAN:
			return " boolean";
		case BORDER:
			return "border";
		case CASE:
			return visit_case(c);
		case COLOR:
			return visit_binary(c,"color "," ~ ",";\n");
		case CONST:
			return visit_binary(c,"const "," = ",";\n");
		case DIV:
				return visit_binary(c,""," div ","");
		case ELEMENT:
			return visit_binary(c,"element(", ", ", ")" );
		case FALSE:
			return "false";
		case FLOAT:
			return " float";
		case FOR:
			return visit_for(c);
		case GLOBAL:
			// The reverse helper prints child 1 before child 0. Because INTEGER renders as " int"
			// with a leading space, a VAR node with children x and INTEGER gives "var  int x;\n".
			return visit_binary_reverse(c,"global "," ",";\n");
		case GROUP:
			return visit_binary(c,"group "," = ",";\n");
		case HSV:
			return visit_ternary(c, "hsv(", ", ", ", ", ")");
			
		case IF:
			return visit_if(c);
		case IN:
			return visit_binary(c, ""," in ", "" );
		case INITIAL:
            return visit_binary(c,"initial "," ~ ",";\n");
		case INTEGER:
			return " int";
		case MOD:
			return visit_binary(c,""," % ","" );
		case NEXT:
			return visit_unary(c,"next(",")");
		case NOT:
			return visit_unary(c,"! ","");
		case NUM:
			return visit_binary(c, "num(", " : ", ")" );
		case ONE:
			return visit_binary(c, "one(", " : ", ")" );
		case OR:
			return visit_binary(c,"", " || ", "");
		case OTHERWISE:
			return visit_otherwise(c);
		case PREV:
			return visit_unary(c,"prev(",")");
		case PROB:
			return visit_unary(c,"prob(",")");
		case RANDOM:
			return visit_unary(c,"random(",")");
		case RECORD:
		    return visit_recordunion(c, "record");
		case RULE:
			if (c.getChild(1).getKind() != BEGIN) // CDJ takes a block as the rule body only
				return "\nrule " + visit(c.getChild(0)) + " {\n" + indent("    ", visit(c.getChild(1)) + ";\n") + "};";
			// A block body already brings its own braces from visit_block, so it is only joined to
			// the head with a space.
			return visit_binary(c,"\nrule "," ",";");
		case SIGN:
			return visit_unary(c,"sign(",")");
		case SUM:
			return visit_binary(c,"sum(", " : ", ")" );
		case TRUE:
			return "true";
		case TYPE:
			return visit_binary_reverse(c,"type "," ",";\n");
		case VAR:
			return visit_binary_reverse (c,"var "," ",";\n");
		case UNION:
			return visit_recordunion(c, "union");
		case VALUE:
			return visit_unary(c,"value(",")");
		case XOR:
			return visit_binary(c,""," ^ ","");
		case EQUAL:
			return visit_binary(c,""," == ","");
		case LESS:
			return visit_binary(c,""," < ","");
		case UNEQUAL:
			return visit_binary(c,""," != ","");
		case LESS_EQUAL:
			return visit_binary(c,""," <= ","");
		case GREATER_EQUAL:
			return visit_binary(c,""," >= ","");
		case GREATER:
			return visit_binary(c,""," > ","");
		case PLUS:
			return visit_binary(c,""," + ","");
		case MINUS:
			return visit_binary(c,""," - ","");
		case ASTERISK:
			return visit_binary(c,""," * ","");
		case DIVIDE:
			return visit_binary(c,""," / ","");
		case OPEN_BRACKET:
			return "[" + visit_list(c) + "]";
		case RANGE:
			return visit_binary(c,""," .. ","");
		case ASSIGN:
			return visit_binary(c,""," = ","");
		case PERIOD:
			return visit_binary(c,"",".","");
		case QUESTIONMARK:
			return visit_ternary(c, "", "?", ":", "");
		case NUMBER:
			return c.getText();
		case IDENTIFIER:
			return c.getText();
		case STRING:
			return "\"" + c.getText() + "\"";
		default:
			// Wraps the node text and the visit_children result in marker strings, so an unhandled
			// type stands out in the output instead of disappearing.
			return "!@-1## "+c.getText()+"!@-2##"+visit_children(c,null)+"!@-3##";
		}
	}

	/**
	 * Child 0 supplies the name. Each later child is appended as is, so it must carry its own
	 * terminating ";\n" or ";".
	 */
	public String visit_program(CaNode n) {
		StringBuffer buffer = new StringBuffer("cellular automaton ");

		CaNode c[] = n.getChildren();
		buffer.append(visit(c[0]) + " {\n\n");
		for(int i=1; i<c.length; i++)
			buffer.append(visit(c[i]));

		buffer.append("}\n");
		return buffer.toString();
	}

	public String visit_binary(CaNode n, String b1, String b2, String b3) {
		// CDJ groups + -, * / div %, and && || ^^ to the right, so a left operand of the same level
		// is put in parentheses unless both are the same associative operator.
		int t = n.getType(), l = n.getChild(0).getKind();
		String left = visit(n.getChild(0));
		// Worked cases: for a MINUS node over a PLUS child, both are level 1 and the types differ,
		// giving "(a + b) - c". For MINUS over MINUS the types match but MINUS is in the list,
		// giving "(a - b) - c". For PLUS over PLUS there are no parentheses: "a + b + c". Only the
		// left operand is checked.
		if (level(t) > 0 && level(l) == level(t) && (l != t || t == MINUS || t == DIVIDE || t == DIV || t == MOD))
			left = "(" + left + ")";
		return b1 + left + b2 + visit(n.getChild(1)) + b3;
	}

	/**
	 * Comparisons and every other type get 0, so they never cause parentheses.
	 */
	static int level(int t) {
		return t == PLUS || t == MINUS ? 1 : t == ASTERISK || t == DIVIDE || t == DIV || t == MOD ? 2 : t == AND || t == OR || t == XOR ? 3 : 0;
	}

	public String visit_binary_reverse(CaNode n, String b1, String b2, String b3) {
		return b1 + visit(n.getChild(1)) + b2 + visit(n.getChild(0)) + b3;
	}

	public String visit_unary(CaNode n, String b1, String b2) {
		return b1 + visit(n.getChild(0)) + b2;
	}

	public String visit_ternary(CaNode n, String b1, String b2, String b3, String b4) {
		return b1 + visit(n.getChild(0)) + b2 + visit(n.getChild(1)) + b3 + visit(n.getChild(2)) + b4;
	}

	/**
	 * c[0] is read before the loop, so a node with no children throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String visit_list(CaNode n) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();

		buffer.append(visit(c[0]));

		for(int i=1; i<c.length; i++) {
			buffer.append(", ");
			buffer.append(visit(c[i]));
		}

		return buffer.toString();
	}
	
	/**
	 * Expects six children: a name, two colon-separated pairs inside parentheses, and a value
	 * after "~".
	 */
	public String visit_icon(CaNode n) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("color ");
		buffer.append(visit(n.getChild(0)));
		buffer.append(" (");
		
		buffer.append(visit(n.getChild(1)));
		buffer.append(":");
		buffer.append(visit(n.getChild(2)));
		buffer.append(", ");
		buffer.append(visit(n.getChild(3)));
		buffer.append(":");
		buffer.append(visit(n.getChild(4)));
		buffer.append(") ~ ");
		buffer.append(visit(n.getChild(5)));
		buffer.append(";\n");
		
		return buffer.toString();
	}
	
	public String visit_recordunion(CaNode n, String text) {
		StringBuffer buffer = new StringBuffer(text+" {\n");
		CaNode c[] = n.getChildren();

		// Children are read in pairs, and the second of each pair is printed first. An odd child
		// count throws on c[i+1].
		for(int i=0; i<c.length; i+=2) {
			buffer.append(indent("    ",visit(c[i+1])+" "+visit(c[i])+";\n"));
		}
		buffer.append("}");
		return buffer.toString();
	}

	public String visit_looplist(CaNode n) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();
		// Pairs are rendered as "x in y" and joined with " & ".
		for(int i=0; i<c.length; i+=2) {
			if (i!= 0)
				buffer.append(" & ");

			buffer.append(visit(c[i]) + " in " + visit(c[i+1]));

		}
		return buffer.toString();
	}

	public String visit_block(CaNode n) {
		StringBuffer buffer = new StringBuffer("{\n");

		CaNode c[] = n.getChildren();
		for(int i=0; i<c.length; i++)
			buffer.append(indent("    ",visit(c[i])+";\n"));

		buffer.append("}");
		return buffer.toString();
	}

	public String visit_if(CaNode n) {
		StringBuffer buffer = new StringBuffer("if (");

		CaNode c[] = n.getChildren();
		buffer.append(visit(c[0])+"){\n");
		// A semicolon is added after each branch, so a branch that is itself a block ends in "};".
		buffer.append(indent("    ",visit(c[1]) + ";"));

		if (c.length>2)
			buffer.append("\n}else{\n"+indent("    ",visit(c[2]) + ";"));

		buffer.append("\n}");
		return buffer.toString();
	}

	public String visit_case(CaNode n) {
		StringBuffer buffer = new StringBuffer("switch( ");

		CaNode c[] = n.getChildren();
		buffer.append(visit(c[0])+"){\n");

		// Each child after the selector renders through visit_cases or visit_otherwise, which
		// already end in ";\n".
		for(int i=1; i<c.length; i++) {
			buffer.append(indent("    ",visit(c[i])));
		}

		buffer.append("}");
		return buffer.toString();
	}

	public String visit_cases(CaNode n) {
		// indent prefixes the body's first line too, so that line carries four spaces after " : ".
		return "case " + visit(n.getChild(0)) + " : " + indent("    ", visit(n.getChild(1))) + ";\n";
	}

	public String visit_otherwise(CaNode n) {
		return "default: " + indent("    ", visit(n.getChild(0))) + ";\n";
	}

	public String visit_for(CaNode n) {
		return "for (" + visit(n.getChild(0)) + "){\n" + indent("    ",visit(n.getChild(1)) + ";") +"\n}";
	}

}
