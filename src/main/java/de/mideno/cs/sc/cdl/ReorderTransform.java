package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Puts the program into its normal order.
 * <ul>
 * <li>The sections of the program, which CDL allows in any order, follow each other as types,
 * constants, groups, globals, variables, functions, colour and icon entries, initial entries and
 * rules; entries of one section keep their order.</li>
 * <li>A comparison with a literal on the left and something else on the right is turned round,
 * with the operator mirrored: 3 &lt; x becomes x &gt; 3, 0 = *[1].a becomes *[1].a = 0.</li>
 * </ul>
 */
public class ReorderTransform extends ASTVisitor
{
    /** The section order, by node type. */
    private static final int[] ORDER = { TYPE, CONST, GROUP, GLOBAL, VAR, FUNCTION, COLOR, ICON,
        INITIAL, RULE };

    public AST visit(AST n, Object arg)
    {
        // The children are handled first, so nested comparisons are already turned before their
        // parent is looked at.
        AST r = visit_children(n, arg);
        switch (n.getType()) {
        case AUTOMATON:
            return sections(r);
        case EQUAL: case UNEQUAL: case LESS: case LESS_EQUAL: case GREATER: case GREATER_EQUAL:
            return comparison(r);
        default:
            return r;
        }
    }

    private static int rank(int type)
    {
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == type) return i;
        }
        // Node types outside ORDER rank after all sections.
        return ORDER.length;
    }

    private AST sections(AST r)
    {
        CaNode[] c = ((CaNode)r).getChildren();
        CaNode.prepareChildren(c);
        // The first child stays first whatever its type; only the children after it are sorted.
        r.setFirstChild(c.length > 0 ? c[0] : null);
        // k runs up to ORDER.length inclusive, so unranked children are added last. Each pass
        // keeps source order, which makes the sort stable.
        for (int k = 0; k <= ORDER.length; k++) {
            for (int i = 1; i < c.length; i++) {
                if (rank(c[i].getType()) == k) r.addChild(c[i]);
            }
        }
        return r;
    }

    private static boolean literal(AST a)
    {
        switch (a.getType()) {
        case NUMBER: case FLOATNUMBER: case TRUE: case FALSE:
            return true;
        case UNARYMINUS:
            return literal(a.getFirstChild());
        default:
            return false;
        }
    }

    private AST comparison(AST r)
    {
        AST a = r.getFirstChild(), b = a.getNextSibling();
        // Only a literal facing a non-literal is turned round; 3 < 4 and x < 3 stay as they are.
        if (!literal(a) || literal(b)) return r;
        int t;
        String s;
        switch (r.getType()) {
        case LESS: t = GREATER; s = ">"; break;
        case LESS_EQUAL: t = GREATER_EQUAL; s = ">="; break;
        case GREATER: t = LESS; s = "<"; break;
        case GREATER_EQUAL: t = LESS_EQUAL; s = "<="; break;
        // = and <> are symmetric and keep their operator.
        default: t = r.getType(); s = r.getText();
        }
        r.setType(t);
        r.setText(s);
        // Both sibling links are cleared first; otherwise a still points to b while b points to a,
        // which makes a cycle.
        a.setNextSibling(null);
        b.setNextSibling(null);
        r.setFirstChild(b);
        b.setNextSibling(a);
        return r;
    }
}
