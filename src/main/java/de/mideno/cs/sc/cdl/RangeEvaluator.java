package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Evaluates the constant ranges lo..hi of a program. Each RANGE node whose bounds are constant
 * integers (numbers, and the constants the program defines before it, evaluated as
 * ConstantVisitor does) gets the type lo..hi (a RangeType) as its annotation; the tree keeps
 * its nodes, and visit returns the root it was given.
 * <br>
 * A range of coordinates [x1, y1]..[x2, y2] (the image extensions' box, corners in any order)
 * is checked for corners of the same length.
 * <br>
 * Errors go to Console.err with their line: an empty range (lo greater than hi), a constant
 * range whose bounds are neither integers nor elements of one enumeration, nor corners alike,
 * and a range whose bounds are not constant where a constant is needed. The argument says whether it is: true at
 * the top and in every declaration (types, constants, groups, variables) and case label; within
 * the statements and expressions of rules, functions and the initial and color sections a loop
 * or an "in" may run over a range computed at run time, so there it is false.
 */
public class RangeEvaluator extends ASTVisitor implements CDLTokenTypes {

    /** The constants defined so far. */
    SymbolTable constants = new SymbolTable();

    public AST visit(AST n, Object arg) {
        if (n == null)
            return null;
        // A missing or non-Boolean argument counts as false, so only Boolean.TRUE makes a
        // non-constant range an error.
        boolean needed = Boolean.TRUE.equals(arg);
        switch (n.getType()) {
        case RANGE:
            evaluate((CaNode)n, needed);
            break;
        case CONST:
            // The children are visited first, so a range in the constant's own value sees only the
            // constants defined before it.
            visitChildren(n, arg);
            ConstantValue v = new ConstantVisitor(constants).cVisit(n.getFirstChild().getNextSibling());
            // A constant whose value does not evaluate is not added, so later ranges using it
            // count as not constant.
            if (v != null)
                constants.put(new ConstantSymbol(n.getFirstChild().getText(), v));
            // Returns here because the children were already visited above and must not be visited
            // twice.
            return n;
        case TYPE:
            if (n.getFirstChild().getNextSibling().getType() == ENUM) {
                // its elements are constants too
                AST e = n.getFirstChild().getNextSibling();
                // Each element becomes a constant numbered by its position: (low, mid, high) gives
                // low 0, mid 1 and high 2.
                String[] names = new String[e.getNumberOfChildren()];
                AST c = e.getFirstChild();
                for (int i = 0; i < names.length; i++, c = c.getNextSibling())
                    names[i] = c.getText();
                EnumerationType t = new EnumerationType(n.getFirstChild().getText(), names);
                for (int i = 0; i < names.length; i++)
                    constants.put(new EnumerationConstant(names[i], t, i));
            }
            break;
        case VAR:
        case GLOBAL:
        case GROUP:
            // This setting holds for the whole subtree below, until a node further down changes
            // it.
            needed = true;
            break;
        case RULE:
        case FUNCTION:
        case INITIAL:
        case COLOR:
        case ICON:
            needed = false;
            break;
        case CASES:
            // A case label must be constant in any context, but the statement after it keeps the
            // surrounding setting.
            visit(n.getFirstChild(), Boolean.TRUE);
            visit(n.getFirstChild().getNextSibling(), arg);
            return n;
        default:
            break;
        }
        visitChildren(n, Boolean.valueOf(needed));
        return n;
    }

    void visitChildren(AST n, Object arg) {
        for (AST c = n.getFirstChild(); c != null; c = c.getNextSibling())
            visit(c, arg);
    }

    /** Annotates a constant range with its type; reports an empty or a non-constant one. */
    void evaluate(CaNode n, boolean needed) {
        ConstantVisitor cv = new ConstantVisitor(constants);
        ConstantValue lo = cv.cVisit(n.getFirstChild());
        ConstantValue hi = cv.cVisit(n.getFirstChild().getNextSibling());
        // Both flags test for null themselves, because they are computed before the null check
        // below.
        boolean integers = lo != null && hi != null && !lo.isFloat() && !hi.isFloat()
            && lo.getType().isInteger() && hi.getType().isInteger();
        // a range of enumeration elements, e.g. low..high of (low, mid, high)
        boolean elements = lo != null && hi != null && lo.getType().kind == AType.ENUMERATION
            && lo.getType().equals(hi.getType());
        if (lo == null || hi == null) {
            if (needed)
                error(n, "the range " + new PrintVisitor().visit(n) + " is not constant");
            return;
        }
        // Coordinates get no annotation; only the lengths of their corners are compared.
        if (lo instanceof ConstantRecord || hi instanceof ConstantRecord) {
            // a box of coordinates [x1, y1]..[x2, y2], its corners in any order
            if (!(lo instanceof ConstantRecord && hi instanceof ConstantRecord)
                    || ((ConstantRecord)lo).getLength() != ((ConstantRecord)hi).getLength())
                error(n, "the corners of the range " + new PrintVisitor().visit(n) + " are not alike");
            return;
        }
        if (!integers && !elements) {
            error(n, "the range " + new PrintVisitor().visit(n) + " has no integer bounds");
            return;
        }
        // Equal bounds are allowed, so 3..3 holds one value.
        if (lo.intValue() > hi.intValue()) {
            error(n, "the range " + new PrintVisitor().visit(n) + " is empty");
            return;
        }
        // A range of enumeration elements is checked but gets no RangeType.
        if (integers)
            n.setAType(new RangeType(lo.intValue(), hi.intValue()));
    }

    void error(CaNode n, String m) {
        Console.err.println("line " + n.getLineNo() + ": " + m);
    }
}
