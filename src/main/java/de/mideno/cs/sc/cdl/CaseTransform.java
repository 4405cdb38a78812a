package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Rewrites every case statement into the if chain it means. The tree
 * CASE(selector, CASES(label, statement)..., OTHERWISE(statement)) becomes
 * IF(test1, statement1, IF(test2, statement2, ... otherwise-statement)), where a test is
 * selector = label, (selector &gt;= lo) and (selector &lt;= hi) for a label lo..hi, and
 * selector in {…} for a set label. As in a switch, the otherwise entry is taken only when no
 * label matches, wherever it stands; a case without entries becomes an empty block. An if without
 * a last else that stands before an else (a case's statement, or a chain without otherwise in
 * the then-part of an if) gets a block around it, so the printed program keeps each else with
 * its own if.
 * <br>
 * The chain evaluates the selector once per test, so a selector that draws random numbers or
 * calls a function (whose result could differ from test to test) keeps its case statement;
 * the printers translate that directly.
 */
public class CaseTransform extends ASTVisitor implements CDLTokenTypes {

    public AST visit(AST n, Object arg) {
        if (n.getType() == CASE)
            return visit_case(n, arg);
        if (n.getType() == IF)
            return visit_if(n, arg);
        return visit_children(n, arg);
    }

    /** An if with an else whose then-statement became a chain without a last else. */
    public AST visit_if(AST n, Object arg) {
        // Children are visited first, so a case in either branch is already an if chain when
        // open() looks at it.
        CaNode r = (CaNode)visit_children(n, arg);
        CaNode[] c = r.getChildren();
        // Three children means an else is present. Only then can a then-part that lacks a last
        // else capture it.
        if (c.length == 3 && open(c[1])) {
            CaNode.prepareChildren(c);
            c[1] = (CaNode)block(c[1]);
            // The old child chain is dropped before the rebuilt array is attached.
            r.setFirstChild(null);
            r.setChildren(c);
        }
        return r;
    }

    public AST visit_case(AST n, Object arg) {
        CaNode c = (CaNode)visit_children(n, arg);
        CaNode[] e = c.getChildren();
        // The entries are detached here so they can be moved into new IF nodes.
        CaNode.prepareChildren(e);
        CaNode sel = e[0];
        // An impure selector keeps its case statement, and the detached entries are hung back
        // under it.
        if (!pure(sel)) {
            c.setFirstChild(null);
            c.setChildren(e);
            return c;
        }
        CaNode otherwise = null;
        // Only the first otherwise counts. Later ones are skipped and never reach the chain.
        for (int i = 1; i < e.length; i++)
            if (e[i].getType() == OTHERWISE && otherwise == null)
                otherwise = (CaNode)e[i].getFirstChild();
        AST result = otherwise;
        // Built from the last entry backwards, so each chain becomes the else of the entry before
        // it. Labels 1 and 2 with otherwise s give IF(sel = 1, s1, IF(sel = 2, s2, s)).
        for (int i = e.length - 1; i >= 1; i--) {
            if (e[i].getType() != CASES)
                continue;
            // ls[0] is the label and ls[1] the statement of this entry.
            CaNode[] ls = e[i].getChildren();
            CaNode.prepareChildren(ls);
            AST chain = node(IF, "if", c);
            chain.addChild(test(sel, ls[0]));
            // The statement gets a block only when an else will follow it. The last entry of a
            // chain without otherwise stays bare.
            chain.addChild(result != null && open(ls[1]) ? block(ls[1]) : ls[1]);
            if (result != null)
                chain.addChild(result);
            result = chain;
        }
        // With no labelled entry and no otherwise, the result is an empty block.
        return result != null ? result : node(BEGIN, "begin", c);
    }

    /**
     * True for an if whose last else is missing: as a then-statement before an else it needs a
     * block, or the printed program would give that else to it.
     */
    static boolean open(AST s) {
        if (s.getType() != IF)
            return false;
        // An IF's children are condition, then-part and an optional else. The recursion follows
        // else-if chains to their end.
        AST e = s.getFirstChild().getNextSibling().getNextSibling();
        return e == null || open(e);
    }

    /** A block holding statement s. */
    AST block(CaNode s) {
        AST b = node(BEGIN, "begin", s);
        b.addChild(s);
        return b;
    }

    /** The condition under which label selects its entry. */
    AST test(CaNode sel, CaNode label) {
        // Each test takes its own copy of the selector, because one node cannot sit in two places
        // in the tree. A range needs a second copy for its upper bound.
        AST s = astFactory.dupTree(sel);
        switch (label.getType()) {
        case RANGE: {
            CaNode[] b = label.getChildren();
            CaNode.prepareChildren(b);
            AST lo = node(GREATER_EQUAL, ">=", label);
            lo.addChild(s);
            lo.addChild(b[0]);
            AST hi = node(LESS_EQUAL, "<=", label);
            hi.addChild(astFactory.dupTree(sel));
            hi.addChild(b[1]);
            AST and = node(AND, "and", label);
            // Each comparison is wrapped in a REGROUP so it keeps its own parentheses under the
            // and.
            and.addChild(regroup(lo, label));
            and.addChild(regroup(hi, label));
            return and;
        }
        case SETLIST:
        case GROUPLIST: {
            AST in = node(IN, "in", label);
            in.addChild(s);
            // The label node itself is moved under the test. Each label is used in exactly one
            // test, so no copy is needed.
            in.addChild(label);
            return in;
        }
        default: {
            AST eq = node(EQUAL, "=", label);
            eq.addChild(s);
            eq.addChild(label);
            return eq;
        }
        }
    }

    AST regroup(AST a, CaNode at) {
        AST r = node(REGROUP, "REGROUP", at);
        r.addChild(a);
        return r;
    }

    /** A new node of that type with the line of at. */
    AST node(int type, String text, CaNode at) {
        CaNode r = (CaNode)astFactory.create(type, text);
        // The new node takes the source line of at, so a message about the rewritten code points
        // at the original case.
        r.setLineNo(at.getLineNo());
        return r;
    }

    /** True if evaluating n twice gives the same value: no random draw and no function call. */
    static boolean pure(AST n) {
        // The whole subtree is checked, so a random draw nested anywhere in the selector makes it
        // impure.
        switch (n.getType()) {
        case RANDOM:
        case PROB:
        case FUNCTIONCALL:
            return false;
        default:
            for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling())
                if (!pure(c))
                    return false;
            return true;
        }
    }
}
