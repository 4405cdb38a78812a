/*
 * Rewrites a CDL syntax tree so that each declared name gets its own node. Automaton and function
 * nodes go to visit_program, which splits parameter, global and variable declarations through
 * visit_var. Record, union and mixed-record nodes go to visit_recordunion, which expands name
 * lists through visit_namelist. Both gather an array of results per child and then relink those
 * results under the parent.
 */
package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

public class VarlistTransform extends ASTVisitor implements CDLTokenTypes {
    public AST visit(AST n, Object vArg) {
        AST result = null;
        switch(n.getType()) {
        case MIXREC:
        case RECORD:
        case UNION:
            result = visit_recordunion(n, vArg);
    	    break;
        case AUTOMATON:
        case FUNCTION:
            result = visit_program(n, vArg);
    	    break;
	default:
    	    result = visit_children(n, vArg);
        }
        return result;
    }
    public AST visit_program (AST n, Object vArg) {
        AST result = astFactory.dup(n);
	int numChildren = ((CaNode)n).getNumChildren();
	CaNode[] nChildren = ((CaNode)n).getChildren();
	AST[][] resChildren = new AST[numChildren][];
	CaNode.prepareChildren(nChildren);
	for (int i = 0; i < numChildren; i++) {
	    switch(nChildren[i].getType()) {
	    case PARAM:
	    case GLOBAL:
	    case VAR:
		resChildren[i] = visit_var(nChildren[i]);
		break;
	    case RULE:
		resChildren[i] = new AST[1];
		resChildren[i][0] = nChildren[i];
		break;
	    default:
		resChildren[i] = new AST[1];
		resChildren[i][0] = visit(nChildren[i], null);
	    }
	}
	// The first child is attached as it stands rather than taken from resChildren. Clearing its
	// sibling link matters because setFirstChild and addChild carry along any siblings that follow
	// the node.
	nChildren[0].setNextSibling(null);
	result.setFirstChild(nChildren[0]);
	for (int i = 1; i < numChildren; i++)
	    for (int j =0; j < resChildren[i].length; j++) {
		resChildren[i][j].setNextSibling(null);
		result.addChild(resChildren[i][j]);
	    }
        return result;
    }
    // Splits a declaration with a name list into one declaration per name.
    AST[] visit_var(AST n) {
        AST visited = visit_children(n, null);
	CaNode[] children = ((CaNode)visited).getChildren();
	// A declaration whose first child is a SYMBOL has no name list to split and is returned
	// unchanged as a single entry.
	if (children[0].getType() == SYMBOL) {
	    AST[] result = new AST[1]; result[0] = visited;
	    return result;
	}
	CaNode[] nameChildren = children[0].getChildren();
	AST[] result = new AST[nameChildren.length];
	for (int i = 0; i < nameChildren.length; i++) {
	    nameChildren[i].setNextSibling(null);
	    // Each name gets a shallow copy of the declaration node and its own deep copy of the
	    // second child, so the split declarations share no subtree.
	    result[i] = astFactory.dup(visited);
	    result[i].setFirstChild(nameChildren[i]);
	    result[i].addChild(astFactory.dupTree(children[1]));
	}
	return result;
    }
    public AST visit_recordunion (AST n, Object vArg) {
	int numChildren = ((CaNode)n).getNumChildren();
	CaNode[] nChildren = ((CaNode)n).getChildren();
	AST[][] resChildren = new AST[numChildren][];
	CaNode.prepareChildren(nChildren);
        // Children are processed from last to first so that the result for the node after a
        // NAMELIST is ready when the list is expanded. A NAMELIST therefore must not be the last
        // child.
        for (int i = (numChildren-1); i >= 0; i--) {
	    switch(nChildren[i].getType()) {
	    case NAMELIST:
		resChildren[i] = visit_namelist(nChildren[i],  resChildren[i+1][0]);
		break;
	    default:
		resChildren[i] =new AST[1];
		resChildren[i][0] = visit(nChildren[i], null);
	    }
	}
        // n is rebuilt in place: its old child chain is dropped and the results are appended in
        // their original order.
        n.setFirstChild(null);
	for (int i = 0; i < numChildren; i++)
	    for (int j =0; j < resChildren[i].length; j++) {
		resChildren[i][j].setNextSibling(null);
		n.addChild(resChildren[i][j]);
	    }
	return n;
    }
    // Interleaves the names with copies of the following node.
    AST[] visit_namelist (AST n, AST separator) {
	CaNode[] children = ((CaNode)n).getChildren();
	// Three names a, b, c give five slots: a, copy, b, copy, c.
	AST[] result = new AST[children.length*2 -1];
	for (int i = 0; i < children.length; i++) {
	    children[i].setNextSibling(null);
	    result[2*i] = children[i];
	    if (i < (children.length-1))
		result[2*i+1] = astFactory.dupTree(separator);
	}
	return result;
    }
}
