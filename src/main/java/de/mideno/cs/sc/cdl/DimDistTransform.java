package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Finds the dimension and distance of the automaton and tests the cell references against them.
 * They are the constants dimension and distance when the program declares them; otherwise the
 * dimension is the number of coordinates of the cell references *[..] and of the coordinate
 * lists in groups, and the distance the largest absolute constant coordinate (1 and 1 when the
 * program has none). A reference *[..] with another number of coordinates than the dimension, a
 * constant coordinate farther than the distance, and a dimension outside 1..3 are errors,
 * written with their line; visit then throws a SemanticError. The tree is returned unchanged.
 */
public class DimDistTransform extends ASTVisitor
{
    int dimension = -1;
    int distance = -1;

    /** The first error, or null. */
    SemanticError firstError;

    public int getDimension() { return dimension; }

    public int getDistance() { return distance; }

    public AST visit(AST n, Object arg)
    {
        // Without a symbol table only literals and operators fold. A coordinate written with a
        // named constant is not constant here.
        ConstantVisitor cv = new ConstantVisitor(null);
        int dim = -1, dist = -1;
        for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            // Only CONST sections directly under the root are searched. Each has the name as first
            // child and the expression as second.
            if (c.getType() != CONST) continue;
            String name = c.getFirstChild().getText();
            ConstantValue v = cv.cVisit(c.getFirstChild().getNextSibling());
            if (name.equals("dimension") || name.equals("distance")) {
                if (v == null || !v.getType().isInteger()) {
                    error(c, name + " must be an integer number");
                } else if (name.equals("dimension")) {
                    dim = v.intValue();
                } else {
                    dist = v.intValue();
                }
            }
        }
        int[] found = { -1, -1 };
        scan(n, found, cv);
        // Example: with no dimension constant and a reference *[1,0], the dimension is 2; with no
        // references it is 1.
        dimension = dim >= 0 ? dim : found[0] > 0 ? found[0] : 1;
        // found[1] starts at -1. Only zero coordinates give distance 0; no constant coordinate at
        // all gives 1.
        distance = dist >= 0 ? dist : found[1] >= 0 ? found[1] : 1;
        if (dimension < 1 || dimension > 3) {
            error(n, "dimension " + dimension + " is not 1, 2 or 3");
        }
        check(n, cv);
        // Every error is reported first, and only the first one is thrown.
        if (firstError != null) throw firstError;
        return n;
    }

    private void error(AST n, String m)
    {
        SemanticError e = SemanticError.report(n, m);
        if (firstError == null) firstError = e;
    }

    /** True for a [..] list of integer constants. */
    private static boolean isCoordinate(AST q, ConstantVisitor cv)
    {
        if (q.getType() != QBRACE) return false;
        for (AST c = q.getFirstChild(); c != null; c = c.getNextSibling()) {
            ConstantValue v = cv.cVisit(c);
            if (v == null || !v.getType().isInteger()) return false;
        }
        return true;
    }

    /** Collects the largest number of coordinates and the largest absolute coordinate. */
    private void scan(AST n, int[] found, ConstantVisitor cv)
    {
        AST q = null;
        if (n.getType() == PTRDEREF) q = n.getFirstChild();
        if ((n.getType() == SETLIST || n.getType() == GROUPLIST)) {
            for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                // In groups, only [..] lists whose entries are all integer constants count as
                // coordinates.
                if (isCoordinate(c, cv)) measure(c, found, cv);
            }
        }
        if (q != null && q.getType() == QBRACE) measure(q, found, cv);
        for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling()) scan(c, found, cv);
    }

    private void measure(AST q, int[] found, ConstantVisitor cv)
    {
        int k = 0;
        for (AST c = q.getFirstChild(); c != null; c = c.getNextSibling(), k++) {
            ConstantValue v = cv.cVisit(c);
            // A non-constant coordinate still counts toward the dimension, but not toward the
            // distance.
            if (v != null) found[1] = Math.max(found[1], Math.abs(v.intValue()));
        }
        found[0] = Math.max(found[0], k);
    }

    /** Tests every *[..] against dimension and distance. */
    private void check(AST n, ConstantVisitor cv)
    {
        if (n.getType() == PTRDEREF && n.getFirstChild().getType() == QBRACE) {
            AST q = n.getFirstChild();
            int k = 0;
            for (AST c = q.getFirstChild(); c != null; c = c.getNextSibling(), k++) {
                ConstantValue v = cv.cVisit(c);
                // Non-constant coordinates cannot be tested and are skipped.
                if (v != null && Math.abs(v.intValue()) > distance) {
                    error(c, "the coordinate " + v.intValue() + " is farther than distance " + distance);
                }
            }
            if (k != dimension) {
                error(n, "a cell reference with " + k + " coordinates in a CA of dimension " + dimension);
            }
        }
        for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling()) check(c, cv);
    }
}
