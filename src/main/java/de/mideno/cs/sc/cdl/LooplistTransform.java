package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Expands every loop list into one entry per loop variable. "for a, b in g &amp; c in h" is
 * LOOPLIST(LOOPLISTELEM(a, b), g, LOOPLISTELEM(c), h); it becomes
 * LOOPLIST(a, g, b, g', c, h) with g' a copy of g, so each variable has its own group, in the
 * order of the nested loops it stands for (for, all, one, num, sum alike). With the argument
 * true each variable keeps a LOOPLISTELEM of its own, the parser's form, which the later passes
 * read; with false the variables stand bare.
 */
public class LooplistTransform extends ASTVisitor implements CDLTokenTypes {

    public AST visit(AST n, Object arg) {
        if (n.getType() == LOOPLIST)
            return visit_looplist(n, arg);
        return visit_children(n, arg);
    }

    public AST visit_looplist(AST n, Object arg) {
        boolean wrap = Boolean.TRUE.equals(arg);
        // Children are handled first, so loop lists nested in the groups are already expanded.
        CaNode l = (CaNode)visit_children(n, arg);
        CaNode[] c = l.getChildren();
        CaNode.prepareChildren(c);
        AST result = astFactory.dup(l);
        // Children come in pairs of variables and group; a trailing unpaired child is not copied.
        for (int i = 0; i + 1 < c.length; i += 2) {
            CaNode[] v = c[i].getType() == LOOPLISTELEM ? c[i].getChildren() : new CaNode[] { c[i] };
            CaNode.prepareChildren(v);
            for (int j = 0; j < v.length; j++) {
                if (wrap) {
                    // dup copies only the node, so each variable gets a fresh LOOPLISTELEM that
                    // holds just itself.
                    AST e = c[i].getType() == LOOPLISTELEM ? astFactory.dup(c[i])
                        : astFactory.create(LOOPLISTELEM, "LOOPLISTELEM");
                    e.addChild(v[j]);
                    result.addChild(e);
                } else {
                    result.addChild(v[j]);
                }
                // An AST node has one sibling link, so it can hang in only one place. The first
                // variable takes the original group, the others take deep copies.
                result.addChild(j == 0 ? c[i + 1] : astFactory.dupTree(c[i + 1]));
            }
        }
        return result;
    }
}
