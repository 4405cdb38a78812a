package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * Brings sets (groups) to one form and resolves constant set membership.
 * <ul>
 * <li>A CDJ GROUPLIST becomes a SETLIST.</li>
 * <li>With the image extensions, a range of coordinates in a set, {[-1,-1]..[1,1]}, stands for
 * the box of all coordinates between the two corners (a window of an image), and is replaced by
 * them, the first coordinate running fastest. Without them such a range is an error.</li>
 * <li>x in S, where S is a set literal, a range or a group whose elements are constant, becomes
 * the comparisons it means: (x = e1 or x = e2 or (x &gt;= lo and x &lt;= hi) ...), for records
 * component by component after CompoundAssignTransform. An x that calls a function or draws a
 * random number is left as it is, since the comparisons would evaluate it more than once.</li>
 * </ul>
 * The groups of the table get the new set and their constant elements. Running the pass again
 * changes nothing more.
 */
public class SetTransform extends ASTVisitor
{
    SymbolTable st;

    /** True if the image extensions (ranges of coordinates) are allowed. */
    boolean withImg;

    SemanticError firstError;

    public SetTransform(SymbolTable st, boolean withImg)
    {
        this.st = st;
        this.withImg = withImg;
    }

    public AST visit(AST n, Object arg)
    {
        boolean top = n.getType() == AUTOMATON;
        AST r = transform(n, arg);
        // Only the run started at AUTOMATON throws, after the whole tree, so every error is
        // written first.
        if (top && firstError != null) throw firstError;
        return r;
    }

    private AST transform(AST n, Object arg)
    {
        switch (n.getType()) {
        case GROUP: {
            AST r = visit_children(n, arg);
            AST g = r.getFirstChild().getNextSibling();
            Symbol s = st == null ? null : st.get(r.getFirstChild().getText());
            if (s instanceof GroupSymbol) {
                ((GroupSymbol)s).setGroup((CaNode)g);
                Vector e = new ConstantVisitor(st).elements(g);
                if (e != null && g.getType() == SETLIST) {
                    ConstantValue[] a = new ConstantValue[e.size()];
                    boolean plain = true;
                    // The group gets its elements only if every one is a plain ConstantValue; any
                    // other element leaves setElements uncalled.
                    for (int i = 0; i < a.length && plain; i++) {
                        plain = e.elementAt(i) instanceof ConstantValue;
                        if (plain) a[i] = (ConstantValue)e.elementAt(i);
                    }
                    if (plain) {
                        ((GroupSymbol)s).setElements(a);
                        // The group takes the type of its first element, and an empty group keeps
                        // the type it had.
                        if (a.length > 0) s.setType(a[0].getType());
                    }
                }
            }
            return r;
        }
        case SETLIST: case GROUPLIST:
            return setlist(n, arg);
        case IN:
            return in(n, arg);
        default:
            return visit_children(n, arg);
        }
    }

    private void error(AST n, String m)
    {
        SemanticError e = SemanticError.report(n, m);
        if (firstError == null) firstError = e;
    }

    /** A SETLIST with the ranges of coordinates expanded. */
    private AST setlist(AST n, Object arg)
    {
        AST r = astFactory.create(SETLIST, "SETLIST");
        ((CaNode)r).setLineNo(((CaNode)n).getLineNo());
        ConstantVisitor cv = new ConstantVisitor(st);
        for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            AST v = transform(c, arg);
            // Only a range whose lower bound is a [..] coordinate is a box; integer ranges stay
            // ranges.
            if (v.getType() == RANGE && v.getFirstChild().getType() == QBRACE) {
                ConstantValue lo = cv.cVisit(v.getFirstChild());
                ConstantValue hi = cv.cVisit(v.getFirstChild().getNextSibling());
                if (!withImg) {
                    error(v, "a range of coordinates needs the image extensions");
                } else if (!(lo instanceof ConstantRecord) || !(hi instanceof ConstantRecord)
                    || ((ConstantRecord)lo).getLength() != ((ConstantRecord)hi).getLength()) {
                    error(v, "the corners of a range of coordinates must be constant and alike");
                } else {
                    box((ConstantRecord)lo, (ConstantRecord)hi, r);
                    // The coordinates of the box replace the range node itself.
                    continue;
                }
            }
            // v is cut from its former siblings so that addChild attaches it alone. A range with
            // an error is kept here.
            v.setNextSibling(null);
            r.addChild(v);
        }
        return r;
    }

    /** Adds all coordinates between the corners lo and hi to set r. */
    private void box(ConstantRecord lo, ConstantRecord hi, AST r)
    {
        int k = lo.getLength();
        int[] a = new int[k], b = new int[k], x = new int[k];
        for (int i = 0; i < k; i++) {
            // The corners may come in any order; for each coordinate the box runs from the smaller
            // to the larger value.
            a[i] = Math.min(lo.getComponent(i).intValue(), hi.getComponent(i).intValue());
            b[i] = Math.max(lo.getComponent(i).intValue(), hi.getComponent(i).intValue());
            x[i] = a[i];
        }
        // Counts like an odometer with the first coordinate fastest: [-1,-1]..[1,1] gives [-1,-1],
        // [0,-1], [1,-1], [-1,0] and so on up to [1,1], 9 in all. With length 0 one empty
        // coordinate is added.
        while (true) {
            Vector v = new Vector();
            for (int i = 0; i < k; i++) v.addElement(new ConstantValue(x[i]));
            r.addChild(new ConstantRecord(v).constructNode());
            int i = 0;
            while (i < k && x[i] == b[i]) {
                x[i] = a[i];
                i++;
            }
            // Every coordinate is at its upper bound, so the box is complete.
            if (i == k) return;
            x[i]++;
        }
    }

    /** True if evaluating e more than once could give another value. */
    private static boolean impure(AST e)
    {
        int t = e.getType();
        // Any function call counts as impure, whatever it does.
        if (t == RANDOM || t == PROB || t == FUNCTIONCALL) return true;
        for (AST c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (impure(c)) return true;
        }
        return false;
    }

    /** x in S as comparisons, when S is constant. */
    private AST in(AST n, Object arg)
    {
        AST x = transform(n.getFirstChild(), arg);
        AST g = transform(n.getFirstChild().getNextSibling(), arg);
        AST set = g;
        if (g.getType() == SYMBOL) {
            Symbol s = st == null ? null : st.get(g.getText());
            // A group name stands for its stored set once one was set; otherwise the name node
            // itself is examined.
            if (s instanceof GroupSymbol && ((GroupSymbol)s).getGroup() != null) {
                set = ((GroupSymbol)s).getGroup();
            }
        }
        // A set with any element that is not constant is left as x in S.
        boolean constant = new ConstantVisitor(st).elements(set) != null;
        if (!constant || impure(x)) {
            AST r = astFactory.dup(n);
            x.setNextSibling(null);
            g.setNextSibling(null);
            r.addChild(x);
            r.addChild(g);
            return r;
        }
        Vector tests = new Vector();
        if (set.getType() == RANGE) {
            tests.addElement(rangeTest(x, set));
        } else {
            for (AST e = set.getFirstChild(); e != null; e = e.getNextSibling()) {
                if (e.getType() == RANGE) {
                    tests.addElement(rangeTest(x, e));
                } else {
                    // Each test gets its own copies of x and of the element, because a node has
                    // only one sibling link.
                    tests.addElement(binary(EQUAL, "=", astFactory.dupTree(x), astFactory.dupTree(e)));
                }
            }
        }
        AST r = astFactory.create(REGROUP, "REGROUP");
        ((CaNode)r).setLineNo(((CaNode)n).getLineNo());
        // An empty set makes x in {} plain false.
        if (tests.isEmpty()) {
            r.addChild(astFactory.create(FALSE, "false"));
            return r;
        }
        AST chain = (AST)tests.elementAt(0);
        // The chain nests to the left: ((t1 or t2) or t3).
        for (int i = 1; i < tests.size(); i++) {
            chain = binary(OR, "or", chain, (AST)tests.elementAt(i));
        }
        r.addChild(chain);
        return r;
    }

    /** (x &gt;= lo and x &lt;= hi) for the range node rg. */
    private AST rangeTest(AST x, AST rg)
    {
        AST lo = rg.getFirstChild(), hi = lo.getNextSibling();
        AST r = astFactory.create(REGROUP, "REGROUP");
        r.addChild(binary(AND, "and",
            binary(GREATER_EQUAL, ">=", astFactory.dupTree(x), astFactory.dupTree(lo)),
            binary(LESS_EQUAL, "<=", astFactory.dupTree(x), astFactory.dupTree(hi))));
        return r;
    }

    private AST binary(int type, String text, AST a, AST b)
    {
        AST r = astFactory.create(type, text);
        // The sibling links are cleared so that each operand joins the new node alone.
        a.setNextSibling(null);
        b.setNextSibling(null);
        r.addChild(a);
        r.addChild(b);
        return r;
    }
}
