package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Gives the states their names back. ConstantTransform replaces an enumeration constant by its
 * number; where the type checker has found an enumeration on the other side, this pass writes
 * the element's name again: the labels of a case on an enumeration (typically the state of the
 * centre cell, case *[0].s of dead: ...), the value assigned to an enumeration (*[0].s := 2
 * becomes *[0].s := dying), a literal compared with an enumeration, the branches of ?: of
 * enumeration type, and the value of an initial entry. Needs the types of TypeVisitor.
 */
public class StateNameTransform extends ASTVisitor
{
    SymbolTable st;

    public StateNameTransform(SymbolTable st)
    {
        this.st = st;
    }

    public AST visit(AST n, Object arg)
    {
        // The children are renamed first, then the parent looks at their types.
        AST r = visit_children(n, arg);
        AST a = r.getFirstChild();
        AST b = a == null ? null : a.getNextSibling();
        switch (r.getType()) {
        case CASE: {
            AType t = type(a);
            for (AST c = b; c != null; c = c.getNextSibling()) {
                // Only the CASES children carry labels; the other children of CASE are skipped.
                if (c.getType() != CASES) continue;
                AST label = c.getFirstChild();
                // Both bounds of a range label are renamed; for example, case 0..2 on (dead,
                // dying, alive) becomes dead..alive.
                if (label.getType() == RANGE) {
                    rename(label, label.getFirstChild(), t);
                    rename(label, label.getFirstChild().getNextSibling(), t);
                } else {
                    rename(c, label, t);
                }
            }
            break;
        }
        case ASSIGN: case INITIAL: case EQUAL: case UNEQUAL: case LESS: case LESS_EQUAL:
        case GREATER: case GREATER_EQUAL:
            // Each side is renamed by the other side's type, so whichever side is the literal gets
            // the name.
            rename(r, b, type(a));
            rename(r, a, type(b));
            break;
        case QUESTIONMARK:
            // The branches take the type of the whole ?: expression, and the condition a is left
            // as it is.
            rename(r, b, type(r));
            rename(r, b.getNextSibling(), type(r));
            break;
        default:
            break;
        }
        return r;
    }

    private static AType type(AST n)
    {
        return n == null ? null : ((CaNode)n).getAType();
    }

    /** Replaces child c of parent by the name of its value, if c is a number and t an enumeration. */
    private void rename(AST parent, AST c, AType t)
    {
        if (c == null || c.getType() != NUMBER || !(t instanceof EnumerationType)) return;
        EnumerationType e = (EnumerationType)t;
        int v = Integer.parseInt(c.getText());
        // A number outside the enumeration stays a number.
        if (v < 0 || v >= e.getNumberOfElements()) return;
        String name = e.getElement(v);
        Symbol s = st == null ? null : st.get(name);
        // The name is written only if, in the table, it still means this enumeration's constant;
        // if another symbol has that name, the number stays.
        if (!(s instanceof EnumerationConstant) || !e.equals(s.getType())) return;
        c.setType(SYMBOL);
        c.setText(name);
        ((CaNode)c).setAType(e);
    }
}
