/*
 * Folds constant subexpressions of the CDL tree into ConstantValues. cVisit is the entry point: it
 * handles a top-level cell reference itself and passes everything else to value. value recurses by
 * token type and hands binary operators to arithmetic and compare, set membership to elements and
 * equality to same. A null from any operand spreads upward as "not constant". The only state is
 * the symbol table st, which is read only for constant, enumeration, group and celltype names.
 */
package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * Evaluates expressions at compile time. cVisit returns the value of an expression made only of
 * literals, constants, enumeration constants and the operators on them, or null when the
 * expression is not constant (it reads a variable, a cell or a random value). For a cell
 * reference *[..] with constant coordinates it returns a ConstantDeref, the reference with its
 * coordinates folded (ConstantTransform rebuilds it); as an operand a cell is never constant.
 * Integer arithmetic as in the generated code: div truncates toward zero, mod is Math.floorMod (never negative for a
 * positive divisor), "/" divides as float.
 */
public class ConstantVisitor implements CDLTokenTypes
{
    /** The symbol table, for constants and enumeration constants. */
    SymbolTable st;

    /**
     * st may be null, as DimDistTransform passes: then every SYMBOL, group name and celltype
     * lookup yields null, so only literals and operators on them fold.
     */
    public ConstantVisitor(SymbolTable st)
    {
        this.st = st;
    }

    /** The value of the expression n, or null if it is not constant. */
    public ConstantValue cVisit(AST n)
    {
        if (n != null && n.getType() == PTRDEREF) {
            // *[..] with constant coordinates: the coordinates are folded, the cell's content is
            // not a constant.
            AST q = n.getFirstChild();
            // The coordinate list must fold completely into a ConstantRecord, e.g. *[1,-1] gives
            // the record (1, -1); one non-constant coordinate makes the whole reference
            // non-constant.
            ConstantValue a = q != null && q.getType() == QBRACE ? value(q) : null;
            if (!(a instanceof ConstantRecord)) return null;
            // The deref is typed with the type of the symbol named celltype when the table has
            // one, otherwise with null.
            Symbol ct = st == null ? null : st.get("celltype");
            return new ConstantDeref((ConstantRecord)a, ct == null ? null : ct.getType());
        }
        return value(n);
    }

    /** The value of n as an operand: null if not constant (a cell reference is not). */
    ConstantValue value(AST n)
    {
        if (n == null) return null;
        // The first two children are taken up front for every case; unary operators ignore c1, and
        // QUESTIONMARK reaches its third child through c1.
        AST c0 = n.getFirstChild();
        AST c1 = c0 == null ? null : c0.getNextSibling();
        switch (n.getType()) {
        case NUMBER: {
            AType t = ((CaNode)n).getAType();
            try {
                // A NUMBER already typed with an integer-like type, as constructNode builds for
                // enumeration values, keeps that type; any other NUMBER becomes a plain integer.
                int v = Integer.parseInt(n.getText());
                return t != null && t.isInteger() ? new ConstantValue(v, t) : new ConstantValue(v);
            } catch (NumberFormatException e) {
                // Text too large for an int, e.g. 3000000000, is folded as a float instead.
                return new ConstantValue(Double.parseDouble(n.getText()));
            }
        }
        case FLOATNUMBER:
            return new ConstantValue(Double.parseDouble(n.getText()));
        case TRUE:
            return new ConstantValue(true);
        case FALSE:
            return new ConstantValue(false);
        case SYMBOL: {
            Symbol s = st == null ? null : st.get(n.getText());
            if (s instanceof ConstantSymbol) return ((ConstantSymbol)s).getConstantValue();
            if (s instanceof EnumerationConstant) return ((EnumerationConstant)s).getConstantValue();
            return null;
        }
        case REGROUP:
            // A parenthesis node folds only when it has exactly one child.
            return c1 == null ? value(c0) : null;
        case UNARYPLUS:
            return value(c0);
        case UNARYMINUS: {
            ConstantValue a = value(c0);
            // The result is a plain integer or float, so a range type of the operand is not kept.
            if (a == null || !a.getType().isNumeric()) return null;
            return a.isFloat() ? new ConstantValue(-a.doubleValue()) : new ConstantValue(-a.intValue());
        }
        case NOT: {
            ConstantValue a = value(c0);
            // NOT folds only a real boolean; it does not read a number as true or false.
            if (a == null || !(a.value instanceof Boolean)) return null;
            return new ConstantValue(!a.booleanValue());
        }
        case PLUS: case MINUS: case ASTERISK: case DIVIDE: case DIV: case MOD:
            return arithmetic(n.getType(), value(c0), value(c1));
        case AND: case OR: case XOR: {
            ConstantValue a = value(c0), b = value(c1);
            if (a == null || b == null || !(a.value instanceof Boolean) || !(b.value instanceof Boolean))
                return null;
            boolean x = a.booleanValue(), y = b.booleanValue();
            // XOR is computed as x != y.
            return new ConstantValue(n.getType() == AND ? x && y : n.getType() == OR ? x || y : x != y);
        }
        case EQUAL: case UNEQUAL: case LESS: case LESS_EQUAL: case GREATER: case GREATER_EQUAL:
            return compare(n.getType(), value(c0), value(c1));
        case QUESTIONMARK: {
            ConstantValue c = value(c0);
            if (c == null || !(c.value instanceof Boolean)) return null;
            // Only the chosen branch is evaluated, so true ? 1 : x folds to 1 even though x is not
            // constant.
            return c.booleanValue() ? value(c1) : value(c1.getNextSibling());
        }
        case ABS: {
            ConstantValue a = value(c0);
            if (a == null || !a.getType().isNumeric()) return null;
            return a.isFloat() ? new ConstantValue(Math.abs(a.doubleValue()))
                : new ConstantValue(Math.abs(a.intValue()));
        }
        case SIGN: {
            ConstantValue a = value(c0);
            if (a == null || !a.getType().isNumeric()) return null;
            // Signum is taken on the double: -2.5 gives -1, 0 gives 0, 3 gives 1, always as an
            // integer.
            return new ConstantValue((int)Math.signum(a.doubleValue()));
        }
        case ROUND: {
            ConstantValue a = value(c0);
            if (a == null || !a.getType().isNumeric()) return null;
            // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
            return new ConstantValue((int)Math.round(a.doubleValue()));
        }
        case TRUNC: {
            ConstantValue a = value(c0);
            if (a == null || !a.getType().isNumeric()) return null;
            // The cast truncates toward zero: -2.7 gives -2.
            return new ConstantValue((int)a.doubleValue());
        }
        case VALUE: {
            ConstantValue a = value(c0);
            // Accepts integer, range and enumeration values and returns the index as a plain
            // integer, dropping the enumeration type.
            if (a == null || !a.getType().isInteger()) return null;
            return new ConstantValue(a.intValue());
        }
        case NEXT: case PREV: {
            ConstantValue a = value(c0);
            if (a == null || !(a.getType() instanceof EnumerationType)) return null;
            int k = ((EnumerationType)a.getType()).getNumberOfElements();
            // Adding k before the modulo keeps the left operand non-negative. In (a, b, c), where
            // k = 3, next(c) = (2+1) % 3 = 0, which is a, and prev(a) = (0-1+3) % 3 = 2, which is
            // c.
            int v = n.getType() == NEXT ? (a.intValue() + 1) % k : (a.intValue() - 1 + k) % k;
            return new ConstantValue(v, a.getType());
        }
        case MIN: case MAX: {
            ConstantValue a = value(c0), b = value(c1);
            if (a == null || b == null || !a.getType().isNumeric() || !b.getType().isNumeric())
                return null;
            // On a tie the first operand is chosen.
            boolean first = n.getType() == MIN ? a.doubleValue() <= b.doubleValue()
                : a.doubleValue() >= b.doubleValue();
            // If either operand is a float the result is a float even when the integer side wins,
            // e.g. min(1, 2.5) gives 1.0.
            if (a.isFloat() || b.isFloat()) {
                return new ConstantValue(first ? a.doubleValue() : b.doubleValue());
            }
            return new ConstantValue(first ? a.intValue() : b.intValue());
        }
        case QBRACE: {
            Vector v = new Vector();
            // Every component must fold; an empty [] gives a record with no components.
            for (AST c = c0; c != null; c = c.getNextSibling()) {
                ConstantValue a = value(c);
                if (a == null) return null;
                v.addElement(a);
            }
            return new ConstantRecord(v);
        }
        case IN: {
            ConstantValue a = value(c0);
            if (a == null) return null;
            // The right side may be a list, a range or a group name; elements resolves each of
            // these to constant values.
            Vector elems = elements(c1);
            if (elems == null) return null;
            for (int i = 0; i < elems.size(); i++) {
                Object e = elems.elementAt(i);
                if (e instanceof ConstantValue[]) {
                    ConstantValue[] r = (ConstantValue[])e;
                    // Ranges are inclusive and compared as doubles, so 3 in 0..3 is true and 3.5
                    // is false.
                    if (a.doubleValue() >= r[0].doubleValue() && a.doubleValue() <= r[1].doubleValue())
                        return new ConstantValue(true);
                } else if (same(a, (ConstantValue)e)) {
                    return new ConstantValue(true);
                }
            }
            return new ConstantValue(false);
        }
        default:
            return null;
        }
    }

    /**
     * The elements of a constant group expression (SETLIST, GROUPLIST, RANGE or a group name):
     * ConstantValues, and ConstantValue[2] {lo, hi} for ranges; null if not constant.
     */
    Vector elements(AST g)
    {
        // The vector is created before the null test; it is only returned from the list and range
        // cases.
        Vector v = new Vector();
        if (g == null) return null;
        switch (g.getType()) {
        case SETLIST: case GROUPLIST:
            for (AST c = g.getFirstChild(); c != null; c = c.getNextSibling()) {
                // A RANGE inside a list is flattened into its {lo, hi} pair. A range that does not
                // fold falls through to value, which returns null for RANGE, so the whole list
                // becomes non-constant.
                Vector e = c.getType() == RANGE ? elements(c) : null;
                if (e != null) {
                    v.addAll(e);
                    continue;
                }
                ConstantValue a = value(c);
                if (a == null) return null;
                v.addElement(a);
            }
            return v;
        case RANGE: {
            ConstantValue lo = value(g.getFirstChild());
            // A RANGE node is expected to have two children, the lower and the upper bound.
            ConstantValue hi = value(g.getFirstChild().getNextSibling());
            if (lo == null || hi == null) return null;
            v.addElement(new ConstantValue[] { lo, hi });
            return v;
        }
        case SYMBOL: {
            Symbol s = st == null ? null : st.get(g.getText());
            // A group declared as another group's name is followed through each getGroup until a
            // list or range is reached.
            if (s instanceof GroupSymbol) return elements(((GroupSymbol)s).getGroup());
            return null;
        }
        default:
            return null;
        }
    }

    /** True if the two constants are equal (records component by component). */
    static boolean same(ConstantValue a, ConstantValue b)
    {
        if (a instanceof ConstantRecord || b instanceof ConstantRecord) {
            // A record never equals a scalar; two records must have the same length and pairwise
            // same components.
            if (!(a instanceof ConstantRecord && b instanceof ConstantRecord)) return false;
            ConstantRecord x = (ConstantRecord)a, y = (ConstantRecord)b;
            if (x.getLength() != y.getLength()) return false;
            for (int i = 0; i < x.getLength(); i++) {
                if (!same(x.getComponent(i), y.getComponent(i))) return false;
            }
            return true;
        }
        if (a.value instanceof Boolean || b.value instanceof Boolean) {
            // Boolean.equals is false for any number, so true never equals 1.
            return a.value.equals(b.value);
        }
        // Numbers are compared as doubles: integer 2 equals float 2.0, and enumeration values
        // compare by index whatever their enumeration.
        return a.doubleValue() == b.doubleValue();
    }

    private ConstantValue arithmetic(int op, ConstantValue a, ConstantValue b)
    {
        if (a == null || b == null || a.getType() == null || b.getType() == null) return null;
        // Enumeration operands take part by their index, and the result is a plain integer or
        // float.
        if (!a.getType().isNumeric() && !(a.getType() instanceof EnumerationType)) return null;
        if (!b.getType().isNumeric() && !(b.getType() instanceof EnumerationType)) return null;
        boolean fl = a.isFloat() || b.isFloat();
        switch (op) {
        case PLUS:
            return fl ? new ConstantValue(a.doubleValue() + b.doubleValue())
                : new ConstantValue(a.intValue() + b.intValue());
        case MINUS:
            return fl ? new ConstantValue(a.doubleValue() - b.doubleValue())
                : new ConstantValue(a.intValue() - b.intValue());
        case ASTERISK:
            return fl ? new ConstantValue(a.doubleValue() * b.doubleValue())
                : new ConstantValue(a.intValue() * b.intValue());
        case DIVIDE:
            // Always a float division, e.g. 7 / 2 gives 3.5. A zero divisor is not folded, so the
            // division is left to run time.
            if (b.doubleValue() == 0) return null;
            return new ConstantValue(a.doubleValue() / b.doubleValue());
        case DIV:
            if (fl || b.intValue() == 0) return null;
            // Java int division truncates toward zero: -7 div 2 gives -3. A float operand makes
            // div non-constant.
            return new ConstantValue(a.intValue() / b.intValue());
        case MOD:
            if (fl || b.intValue() == 0) return null;
            // floorMod takes the sign of the divisor: -7 mod 2 gives 1 and 7 mod -2 gives -1.
            return new ConstantValue(Math.floorMod(a.intValue(), b.intValue()));
        default:
            return null;
        }
    }

    private ConstantValue compare(int op, ConstantValue a, ConstantValue b)
    {
        if (a == null || b == null) return null;
        // Equality folds for every kind of value, records and booleans included, through same.
        if (op == EQUAL) return new ConstantValue(same(a, b));
        if (op == UNEQUAL) return new ConstantValue(!same(a, b));
        // Booleans and records have no order, so such comparisons stay unfolded.
        if (a.value instanceof Boolean || b.value instanceof Boolean
            || a instanceof ConstantRecord || b instanceof ConstantRecord) return null;
        double x = a.doubleValue(), y = b.doubleValue();
        switch (op) {
        case LESS: return new ConstantValue(x < y);
        case LESS_EQUAL: return new ConstantValue(x <= y);
        case GREATER: return new ConstantValue(x > y);
        // The default branch stands for GREATER_EQUAL, the last remaining operator.
        default: return new ConstantValue(x >= y);
        }
    }
}
