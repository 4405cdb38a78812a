package de.mideno.cs.sc.cdl;

import antlr.ASTFactory;
import antlr.collections.AST;

/**
 * Base class of the tree passes. visit returns the node that replaces n in the new tree; this one
 * only rebuilds n from its visited children, so a pass overrides visit for the node types it
 * changes and leaves the rest to visit_children.
 */
public class ASTVisitor implements CDLTokenTypes {

	/** Makes CaNode instances, as the parsers do. */
	protected ASTFactory astFactory = new ASTFactory();

	public ASTVisitor() {
		// dup then yields CaNode copies, which visit_children needs to carry over the type
		// annotation.
		astFactory.setASTNodeType("de.mideno.cs.sc.cdl.CaNode");
	}

	public AST visit(AST n, Object arg) {
		return visit_children(n, arg);
	}

	/**
	 * Returns a copy of n (text, type, line and type annotation) whose children are the results of
	 * visiting n's children, in order. A null result drops that child.
	 */
	public AST visit_children(AST n, Object arg) {
		if (n == null)
			return null;
		AST copy = astFactory.dup(n);
		// The annotation is copied here, and only when both nodes are CaNode.
		if (n instanceof CaNode && copy instanceof CaNode)
			((CaNode)copy).setAType(((CaNode)n).getAType());
		// The children are taken before any is visited, since a visit may relink the nodes it
		// returns.
		int k = 0;
		for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling())
			k++;
		AST children[] = new AST[k];
		k = 0;
		for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling())
			children[k++] = c;
		AST last = null;
		for (int i = 0; i < children.length; i++) {
			AST v = visit(children[i], arg);
			if (v == null)
				continue;
			// Cuts v off its former siblings, so the copy's child list holds only the visited
			// results, in order.
			v.setNextSibling(null);
			if (last == null)
				copy.setFirstChild(v);
			else
				last.setNextSibling(v);
			last = v;
		}
		return copy;
	}
}
