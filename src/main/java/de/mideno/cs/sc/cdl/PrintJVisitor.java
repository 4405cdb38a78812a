package de.mideno.cs.sc.cdl;

public class PrintJVisitor extends ASTVisitor implements CDLTokenTypes {

	static String indent(String indent, String s) {
		StringBuffer buffer = new StringBuffer();
		// search for each "\n" and reorganize;
		int p;
		// Prefixes every line, including the last partial one; a string that is empty or ends in a
		// newline gets no trailing indent.
		while((p = s.indexOf('\n')) >= 0) {
			buffer.append(indent + s.substring(0,p+1));
			s = s.substring(p+1);
		}
		if (s.length()>0) {
			buffer.append(indent + s);
		}
		return buffer.toString();
	}


	public String visit(CaAbstractNode n) {
		CaNode c = (CaNode)n;
		switch(c.getType()) {

		case 5:
			return visit_cases(c);
		case 6:
			return visit_unary(c,"*","");
		case 7: // ()
			return "(" + visit_list(c) + ")";
		case 8:
			return c.getText();
		case 11:
			return visit_icon(c);
		case 12:
			return visit_looplist(c);
		case 13:
			return visit_list(c);
		case 15:
			return visit_list(c);
		case 17:
			return visit_unary(c,"(",")");
		case 18:
			return "{" + visit_list(c) + "}";
			
		case 19:
			return visit_unary(c,"-","");
		case 20:
			return visit_unary(c,"+","");
		case 21: // { , , }
			return "{" + visit_list(c) + "}";
		case 27:
			return visit_unary(c,"abs(",")");
		case 28:
			return visit_binary(c, "all(", " : ", ")" );
		case 29:
			return visit_binary(c,""," && ","");
		case 30:
			return visit_program(c);
		case 31:
			return visit_block(c);
		case 32:
			return " boolean";
		case 33:
			return "border";
		case 34:
			return visit_case(c);
		case 36:
			return visit_binary(c,"color "," ~ ",";\n");
		case 37:
			return visit_binary(c,"const "," = ",";\n");
		case 39:
				return visit_binary(c,""," div ","");
		case 41:
			return visit_binary(c,"element(", ", ", ")" );
		case 44:
			return "false";
		case 45:
			return " float";
		case 46:
			return visit_for(c);
		case 48:
			// The reverse order prints child 1, which is the type, before child 0, the name, as
			// the source syntax expects.
			return visit_binary_reverse(c,"global "," ",";\n");
		case 49:
			return visit_binary(c,"group "," = ",";\n");
		case 50:
			return visit_ternary(c, "hsv(", ", ", ", ", ")");
			
		case 51:
			return visit_if(c);
		case 52:
			return visit_binary(c, ""," in ", "" );
		case 53:
            return visit_binary(c,"initial "," ~ ",";\n");
		case 54:
			return " int";
		case 57:
			return visit_binary(c,""," % ","" );
		case 58:
			return visit_unary(c,"next(",")");
		case 59:
			return visit_unary(c,"! ","");
		case 60:
			return visit_binary(c, "num(", " : ", ")" );
		case 62:
			return visit_binary(c, "one(", " : ", ")" );
		case 63:
			return visit_binary(c,"", " || ", "");
		case 64:
			return visit_otherwise(c);
		case 65:
			return visit_unary(c,"prev(",")");
		case 66:
			return visit_unary(c,"prob(",")");
		case 67:
			return visit_unary(c,"random(",")");
		case 68:
		    return visit_recordunion(c, "record");
		case 71:
			if (c.getChild(1).getKind() != 31) // CDJ takes a block as the rule body only
				return "\nrule " + visit(c.getChild(0)) + " {\n" + indent("    ", visit(c.getChild(1)) + ";\n") + "};";
			return visit_binary(c,"\nrule "," ",";");
		case 72:
			return visit_unary(c,"sign(",")");
		case 73:
			return visit_binary(c,"sum(", " : ", ")" );
		case 76:
			return "true";
		case 78:
			return visit_binary_reverse(c,"type "," ",";\n");
		case 81:
			return visit_binary_reverse (c,"var "," ",";\n");
		case 79:
			return visit_recordunion(c, "union");
		case 80:
			return visit_unary(c,"value(",")");
		case 82:
			return visit_binary(c,""," ^ ","");
		case 83:
			return visit_binary(c,""," == ","");
		case 85:
			return visit_binary(c,""," < ","");
		case 86:
			return visit_binary(c,""," != ","");
		case 87:
			return visit_binary(c,""," <= ","");
		case 88:
			return visit_binary(c,""," >= ","");
		case 89:
			return visit_binary(c,""," > ","");
		case 90:
			return visit_binary(c,""," + ","");
		case 91:
			return visit_binary(c,""," - ","");
		case 92:
			return visit_binary(c,""," * ","");
		case 93:
			return visit_binary(c,""," / ","");
		case 96:
			return "[" + visit_list(c) + "]";
		case 104:
			return visit_binary(c,""," .. ","");
		case 105:
			return visit_binary(c,""," = ","");
		case 109:
			return visit_binary(c,"",".","");
		case 110:
			return visit_ternary(c, "", "?", ":", "");
		case 121:
			return c.getText();
		case 126:
			return c.getText();
		case 127:
			return "\"" + c.getText() + "\"";
		default:
			// Node types not listed are dumped with visible markers around their text and
			// children, so they stand out in the output.
			return "!@-1## "+c.getText()+"!@-2##"+visit_children(c,null)+"!@-3##";
		}
	}

	public String visit_program(CaNode n) {
		StringBuffer buffer = new StringBuffer("cellular automaton ");

		CaNode c[] = n.getChildren();
		// Child 0 is the automaton name; the rest are declarations, printed in order.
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
		if (level(t) > 0 && level(l) == level(t) && (l != t || t == 91 || t == 93 || t == 39 || t == 57))
			left = "(" + left + ")";
		return b1 + left + b2 + visit(n.getChild(1)) + b3;
	}

	static int level(int t) {
		return t == 90 || t == 91 ? 1 : t == 92 || t == 93 || t == 39 || t == 57 ? 2 : t == 29 || t == 63 || t == 82 ? 3 : 0;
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

	public String visit_list(CaNode n) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();

		// Expects at least one child; an empty list throws ArrayIndexOutOfBoundsException.
		buffer.append(visit(c[0]));

		for(int i=1; i<c.length; i++) {
			buffer.append(", ");
			buffer.append(visit(c[i]));
		}

		return buffer.toString();
	}
	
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

		// Children alternate name and type; each pair is printed type first, so an odd count runs
		// past the end of the array.
		for(int i=0; i<c.length; i+=2) {
			buffer.append(indent("    ",visit(c[i+1])+" "+visit(c[i])+";\n"));
		}
		buffer.append("}");
		return buffer.toString();
	}

	public String visit_looplist(CaNode n) {
		StringBuffer buffer = new StringBuffer();
		CaNode c[] = n.getChildren();
		// Children alternate variable and range, joined with " & ".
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

		for(int i=1; i<c.length; i++) {
			buffer.append(indent("    ",visit(c[i])));
		}

		buffer.append("}");
		return buffer.toString();
	}

	public String visit_cases(CaNode n) {
		return "case " + visit(n.getChild(0)) + " : " + indent("    ", visit(n.getChild(1))) + ";\n";
	}

	public String visit_otherwise(CaNode n) {
		return "default: " + indent("    ", visit(n.getChild(0))) + ";\n";
	}

	public String visit_for(CaNode n) {
		return "for (" + visit(n.getChild(0)) + "){\n" + indent("    ",visit(n.getChild(1)) + ";") +"\n}";
	}

}
