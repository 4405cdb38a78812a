package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Turns an assignment of a conditional value into the if statement it means:
 * <code>t := c ? a : b</code> (the value maybe in parentheses) becomes
 * <code>if c then t := a else t := b</code>, and so on for the conditionals a and b hold in
 * turn, so each branch assigns one plain value. Every other assignment stays as it is.
 */
public class AssignTransform extends ASTVisitor implements CDLTokenTypes {

    /**
     * The symbol table is not used; this pass works on the tree alone.
     */
    public AssignTransform(SymbolTable st) {
    }

    public AST visit(AST n, Object arg) {
        if (n.getType() == ASSIGN)
            return visit_assign(n, arg);
        return visit_children(n, arg);
    }

    public AST visit_assign(AST n, Object arg) {
        CaNode a = (CaNode)visit_children(n, arg);
        CaNode[] c = a.getChildren();
        CaNode.prepareChildren(c);
        return split(a, c[0], c[1]);
    }

    /** The statement that assigns value to target, with the line and text of the assignment a. */
    AST split(CaNode a, CaNode target, CaNode value) {
        CaNode v = value;
        // Parentheses are looked through only to find a conditional; a plain value is kept with
        // its parentheses.
        while (v.getType() == REGROUP && v.getNumChildren() == 1)
            v = (CaNode)v.getFirstChild();
        if (v.getType() != QUESTIONMARK) {
            CaNode r = (CaNode)astFactory.dup(a);
            r.setLineNo(a.getLineNo());
            r.addChild(target);
            r.addChild(value);
            return r;
        }
        CaNode[] q = v.getChildren();
        CaNode.prepareChildren(q);
        CaNode r = (CaNode)astFactory.create(IF, "if");
        r.setLineNo(a.getLineNo());
        r.addChild(q[0]);
        r.addChild(split(a, target, q[1]));
        // The else branch gets its own copy of the target, since the then branch holds the
        // original node.
        r.addChild(split(a, (CaNode)astFactory.dupTree(target), q[2]));
        return r;
    }
}
