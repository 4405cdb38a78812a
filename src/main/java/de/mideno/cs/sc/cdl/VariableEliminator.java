package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * Eliminates the unnamed loop variables: a for statement or an all, one or num quantor whose loop
 * variables are not declared variables and run over constant groups (set literals, constant
 * ranges, groups with constant elements) is unrolled, each copy of its body with the loop
 * variables replaced by the elements (all combinations, the last variable running fastest).
 * So num(n in neighbours : *n.alive) becomes ((*[-1,-1].alive ? 1 : 0) + ...), and every
 * neighbour read has its coordinates in the tree. for becomes a block of the copies (BlockTransform
 * flattens it into the enclosing block), all an and-chain, one an or-chain, num a sum of
 * (c ? 1 : 0); an empty group gives an empty block, true, false and 0. Loops with declared
 * variables, non-constant groups, sum, and more than LIMIT combinations are left as they are.
 */
public class VariableEliminator extends ASTVisitor
{
    /** The largest number of copies a loop is unrolled into. */
    static final int LIMIT = 64;

    SymbolTable st;

    public VariableEliminator(SymbolTable st)
    {
        this.st = st;
    }

    public AST visit(AST n, Object arg)
    {
        // Children are handled first, so inner loops are unrolled before the loops around them.
        AST r = visit_children(n, arg);
        switch (r.getType()) {
        case FOR: case ALL: case ONE: case NUM: {
            AST u = unroll(r);
            return u == null ? r : u;
        }
        default:
            return r;
        }
    }

    /** The unrolled form of loop r, or null if it stays. */
    private AST unroll(AST r)
    {
        AST looplist = r.getFirstChild(), body = looplist.getNextSibling();
        Vector names = new Vector(), values = new Vector();
        ConstantVisitor cv = new ConstantVisitor(st);
        int total = 1;
        for (AST e = looplist.getFirstChild(); e != null; e = e.getNextSibling()) {
            AST g = e.getNextSibling();
            Vector el = cv.elements(g);
            // A group without constant elements leaves the loop as it is.
            if (el == null) return null;
            Vector vals = new Vector();
            for (int i = 0; i < el.size(); i++) {
                if (el.elementAt(i) instanceof ConstantValue[]) {
                    ConstantValue[] rg = (ConstantValue[])el.elementAt(i);
                    // Only integer ranges are expanded, e.g. 1..3 gives 1, 2, 3.
                    if (!rg[0].getType().isInteger() || !rg[1].getType().isInteger()) return null;
                    // Expansion stops once the group reaches LIMIT + 1 values, which is already
                    // enough for total to exceed LIMIT. A range with lo > hi adds nothing.
                    for (int k = rg[0].intValue(); k <= rg[1].intValue() && vals.size() <= LIMIT; k++) {
                        vals.addElement(new ConstantValue(k, rg[0].getType()));
                    }
                } else {
                    vals.addElement(el.elementAt(i));
                }
            }
            for (AST v = e.getFirstChild(); v != null; v = v.getNextSibling()) {
                // Any loop variable that is a declared variable keeps the whole loop.
                if (st != null && st.get(v.getText()) instanceof VariableSymbol) return null;
                names.addElement(v.getText());
                values.addElement(vals);
                // total is the product of the group sizes. For example, two variables over 8
                // neighbours give 64 copies, which is allowed; three would give 512, and the loop
                // stays.
                total *= vals.size();
                if (total > LIMIT) return null;
            }
            e = g;
        }
        Vector copies = new Vector();
        int k = names.size();
        int[] idx = new int[k];
        // A total of 0 means some group is empty, so there are no copies.
        if (total > 0) {
            while (true) {
                // Each combination gets a fresh copy of the body, because substitute changes the
                // tree in place.
                AST b = astFactory.dupTree(body);
                for (int i = 0; i < k; i++) {
                    ConstantValue v = (ConstantValue)((Vector)values.elementAt(i)).elementAt(idx[i]);
                    b = substitute(b, (String)names.elementAt(i), v);
                }
                copies.addElement(b);
                // Odometer step, with the last variable running fastest: two variables over {a, b}
                // give (a,a), (a,b), (b,a), (b,b).
                int i = k - 1;
                while (i >= 0 && idx[i] == ((Vector)values.elementAt(i)).size() - 1) {
                    idx[i] = 0;
                    i--;
                }
                if (i < 0) break;
                idx[i]++;
            }
        }
        int line = ((CaNode)r).getLineNo();
        AST result;
        switch (r.getType()) {
        case FOR:
            result = astFactory.create(BEGIN, "begin");
            for (int i = 0; i < copies.size(); i++) add(result, (AST)copies.elementAt(i));
            break;
        case NUM: {
            AST sum = null;
            for (int i = 0; i < copies.size(); i++) {
                AST q = astFactory.create(QUESTIONMARK, "?");
                add(q, (AST)copies.elementAt(i));
                add(q, astFactory.create(NUMBER, "1"));
                add(q, astFactory.create(NUMBER, "0"));
                // Each (c ? 1 : 0) is wrapped in REGROUP so it stays a unit inside the sum.
                AST p = astFactory.create(REGROUP, "REGROUP");
                add(p, q);
                sum = sum == null ? p : binary(PLUS, "+", sum, p);
            }
            result = astFactory.create(REGROUP, "REGROUP");
            add(result, sum == null ? astFactory.create(NUMBER, "0") : sum);
            break;
        }
        default: {
            boolean all = r.getType() == ALL;
            AST chain = null;
            for (int i = 0; i < copies.size(); i++) {
                AST p = astFactory.create(REGROUP, "REGROUP");
                add(p, (AST)copies.elementAt(i));
                chain = chain == null ? p : all ? binary(AND, "and", chain, p) : binary(OR, "or", chain, p);
            }
            result = astFactory.create(REGROUP, "REGROUP");
            add(result, chain != null ? chain
                : all ? astFactory.create(TRUE, "true") : astFactory.create(FALSE, "false"));
        }
        }
        ((CaNode)result).setLineNo(line);
        return result;
    }

    private static void add(AST parent, AST child)
    {
        // The sibling link is cleared so that no following siblings are attached along with the
        // child.
        child.setNextSibling(null);
        parent.addChild(child);
    }

    private AST binary(int type, String text, AST a, AST b)
    {
        AST r = astFactory.create(type, text);
        add(r, a);
        add(r, b);
        return r;
    }

    /** Tree n with every use of name replaced by the literal of v (not below a rebinding). */
    private AST substitute(AST n, String name, ConstantValue v)
    {
        if (n.getType() == SYMBOL && n.getText().equals(name)) {
            // The literal takes the line number of the name it replaces.
            AST c = v.constructNode();
            ((CaNode)c).setLineNo(((CaNode)n).getLineNo());
            return c;
        }
        // An inner loop that binds the same name is left whole; inside it, the name means the
        // inner variable.
        if (binds(n, name)) return n;
        AST prev = null;
        for (AST c = n.getFirstChild(); c != null; ) {
            AST next = c.getNextSibling();
            AST s = substitute(c, name, v);
            if (s != c) {
                // The replacement is spliced into the sibling chain in place of c.
                s.setNextSibling(next);
                if (prev == null) n.setFirstChild(s); else prev.setNextSibling(s);
            }
            prev = s;
            c = next;
        }
        return n;
    }

    /** True if loop n binds name again (its body then means the inner variable). */
    private static boolean binds(AST n, String name)
    {
        int t = n.getType();
        if (t != FOR && t != ALL && t != ONE && t != NUM && t != SUM) return false;
        AST l = n.getFirstChild();
        if (l == null || l.getType() != LOOPLIST) return false;
        for (AST e = l.getFirstChild(); e != null; e = e.getNextSibling()) {
            for (AST v = e.getFirstChild(); v != null; v = v.getNextSibling()) {
                // Only LOOPLISTELEM entries bind variables.
                if (e.getType() == LOOPLISTELEM && v.getText().equals(name)) return true;
            }
        }
        return false;
    }
}
