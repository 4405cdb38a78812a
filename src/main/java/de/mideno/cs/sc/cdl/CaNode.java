package de.mideno.cs.sc.cdl;

import antlr.CommonAST;
import antlr.Token;
import antlr.collections.AST;

/**
 * Class for trees in compiler construction - class CaNode
 */
public class CaNode extends CommonAST implements CaAbstractNode {
	/* AType info if Node is typed expr */
	AType aType = null;
	/**
	line number, only set when constructing
	*/
	int lineNo = 0;



	// Constructor
	public CaNode(int type, String text) {
		super();
		super.setType(type);
		setText(text);
	}


	public CaNode(int type, String text, CaNode child) {
		this(type,text);
		// Cuts the child's old sibling chain so it does not become extra children here.
		child.setNextSibling(null);
		setFirstChild(child);
	}

	public CaNode(int type, String text, CaNode child, CaNode child2) {
		this(type,text,child);
		child2.setNextSibling(null);
		addChild(child2);
	}

	public CaNode(int type, String text, CaNode child, CaNode child2, CaNode child3) {
		this(type,text,child,child2);
		child3.setNextSibling(null);
		addChild(child3);
	}

	public CaNode() {}


	public void initialize(Token tok) {
		setText(tok.getText());
		setType(tok.getType());
		setLineNo(tok.getLine());
	}

	public void initialize(AST ast) {
		setText(ast.getText());
		setType(ast.getType());
		setLineNo(((CaNode)ast).getLineNo());
	}

	/** Get token type */
	public int getKind() {
	  return getType();
	}

	/**
	 * Recursive over the sibling chain, so the depth grows with the number of siblings.
	 */
	private int getNumSiblings() {
		CaNode ns;
		if ((ns = (CaNode)getNextSibling()) != null)
			return (1 + ns.getNumSiblings());
		else
			return 0;
	}

	private CaNode getIthSibling(int i) {
		CaNode ns;

		if (i == 0) return this;
		if ((ns = (CaNode)getNextSibling()) == null) return null;
			return ns.getIthSibling(i-1);
	}

	public int getNumChildren() {
		CaNode fc;
		if ((fc = (CaNode)getFirstChild()) == null) return 0;
		return (1 + fc.getNumSiblings());
	}


	public CaAbstractNode getChild(int i) {
		// Returns null both for a negative index and for an index past the last child.
		if (i < 0) return null;
		CaNode fc;
		if ((fc = (CaNode)getFirstChild()) != null)
			return fc.getIthSibling(i);
		else return null;
	}


	/**
	 * Get array of all children.
	 * avoiding the calls of getIthSibling(i) by using getNextSibling().
	 */
	public CaNode[] getChildren() {
		int k = getNumChildren();
		CaNode children[] = new CaNode[k];
		CaNode a;
		int i;
		if (k > 0) {
			a = (CaNode)getFirstChild();
			children[0] = a;
			for (i = 1;i< k;i++) {
				a = (CaNode)a.getNextSibling();
				children[i] = a;
			}
			return children;
		} else {
			return children;
		}
	}


	/**
	 * This does an preparation of an array of new children
	 * to avoid loops when setting their brother if they
	 * in turn also have new brothers.
	 */
	public static void prepareChildren(AST[] children) {
		for (int i = 0; i< children.length; i++) {
			children[i].setNextSibling(null);
		}
	}

	/**
	 * Replaces child i by relinking its left neighbour (or the first-child link when i is 0) to
	 * ast and ast to child i+1. Any sibling chain already on ast is overwritten.
	 */
	public void setChild(int i, AST ast) {
		CaNode childb,childa;
		childb = (CaNode)getChild(i-1);
		childa = (CaNode)getChild(i+1);
		if (childb == null) {
			setFirstChild(ast);
			ast.setNextSibling(childa);
		} else if (childb != null) {
			childb.setNextSibling(ast);
			ast.setNextSibling(childa);
		}
	}

	/**
	 * An empty array leaves the existing children in place.
	 */
	public void setChildren(AST[] children) {
		if (children.length > 0) {
			setFirstChild(children[0]);
			for (int i = 1; i < children.length; i++) {
		    	addChild(children[i]);
			}
		} else
			return;
	}


	/**
	 * set the nextSibling of a (or its last nextSibling)
	 */
	public void setLastSibling(AST a) {
			AST b;
			b = this;
			while (b.getNextSibling() != null) {
				b = b.getNextSibling();
			}
			b.setNextSibling(a);
	}

	public String getText() { return super.getText(); }

	/* access AType attached to node  */
	public AType getAType() { return aType; }

	public void setAType(AType type) { aType = type; }

	public void setLineNo(int ln) { lineNo = ln; }

	/** getLineNo
	recursively trying to get line number if node or first child no line
	should always return some positive number if from parser
	*/
	public int getLineNo() {
		// 0 means unset. The search then walks down the first children until it finds a line
		// number.
		if (lineNo != 0) return lineNo;
		if (getNumChildren() > 0) return ((CaNode)getChild(0)).getLineNo();
		return 0;
	}

	/**
	in testing - create ast string with line numbers:
	"%"+getLineNo()+"%"+getText() + allStrings for children
	*/
	public String allString() {
		// Builds, for example, "(%3%+ %3%a %3%b)" for a node + with children a and b on line 3.
		// Leaves get no parentheses.
		StringBuffer s = new StringBuffer(50);
		if (getNumChildren() > 0) {
			s.append("(");
		}
		s.append("%"+getLineNo()+"%");
		s.append(getText());
		int i;
		for (i = 0; i<getNumChildren(); i++) {
			s.append(" "+((CaNode)getChild(i)).allString());
		}
		if (getNumChildren() > 0) {
			s.append(")");
		}
		return s.toString();
	}

	public void print() {
		System.out.print(getText());
		int i;
		for (i = 0; i<getNumChildren(); i++) {
			((CaNode)getChild(i)).print();
		}
	}
	}
