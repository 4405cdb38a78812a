/*
 * Types a parse tree bottom-up: each expression's type is stored on its node and also returned to
 * the parent, so later passes can read it from the node. Names resolve in two layers: loop
 * variables on the loopNames/loopTypes stacks come first, then the scope table, which a FUNCTION
 * node switches to the function's locals and then restores. Errors reach the user only while the
 * report flag is set by tVisit on an AUTOMATON root; at other times error() returns at once, and
 * typing only annotates nodes. A null type means the type is unknown, and most operand checks skip
 * null operands so that one error does not set off more.
 */
package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * The type checker. tVisit computes the type of every expression of a tree, stores it in the
 * node (CaNode.setAType) and returns the type of the node it was given (null for statements and
 * declarations). Cell references *[..], *n and *border have the celltype record; a component
 * selection r.c / r.%n the component's type; a record literal [a, b] a record of its elements'
 * types. Loop variables (for, all, one, num, sum) have the element type of their group.
 * A checked whole program (tVisit of the AUTOMATON root) reports every error with its line:
 * unknown names, a condition that is not boolean, operands of the wrong type, an assignment of an
 * incompatible value, a write to a constant or to a neighbour cell, a wrong function call; it
 * then throws a SemanticError for the first one. Subtrees (as CompoundAssignTransform and
 * ConstantTransform type them) are typed without reporting.
 */
public class TypeVisitor extends ASTVisitor
{
    /** The program's table. */
    SymbolTable st;

    /** The table names are looked up in: st, or the table of the function being checked. */
    SymbolTable scope;

    /** Loop variables in scope, innermost last, and their types. */
    Vector loopNames = new Vector();
    /**
     * Parallel to loopNames: index i of both vectors is one binding, so bindLoop and unbind always
     * push and pop the two together and keep them the same length.
     */
    Vector loopTypes = new Vector();

    /** The line of the last node visited that has one, for nodes made by the passes. */
    int line;

    /** True while a whole program is checked: only then are errors reported. */
    boolean report;

    /** The first error of the run, or null. */
    SemanticError firstError;

    public TypeVisitor(SymbolTable st)
    {
        this.st = st;
        // Scope starts as the program table; only the FUNCTION case changes it, and only while
        // that function's body is typed.
        scope = st;
    }

    public AST visit(AST n, Object arg)
    {
        // The arg is ignored and the node is returned unchanged; as an ASTVisitor this pass only
        // annotates types.
        tVisit(n);
        return n;
    }

    /** Types the tree n; see the class comment. */
    public AType tVisit(AST n)
    {
        if (n == null) return null;
        if (n.getType() == AUTOMATON) {
            report = true;
            firstError = null;
            // Every child after the first is typed in turn, so all errors of the program are
            // reported, not just the first one.
            for (AST c = n.getFirstChild().getNextSibling(); c != null; c = c.getNextSibling()) {
                type(c);
            }
            // Reporting is switched off before the throw, so later subtree typing by other passes
            // stays silent.
            report = false;
            // All errors have already gone through SemanticError.report; the exception only
            // carries the first of them.
            if (firstError != null) throw firstError;
            return null;
        }
        return type(n);
    }

    private void error(AST n, String m)
    {
        // Outside a whole-program check the message is dropped and firstError stays null.
        if (!report) return;
        SemanticError e = SemanticError.report(n, line, m);
        if (firstError == null) firstError = e;
    }

    private AType celltype()
    {
        // Looked up in st rather than scope, so a function local cannot hide the cell type; null
        // when celltype is not declared, which PTRDEREF reports.
        Symbol s = st.get("celltype");
        return s == null ? null : s.getType();
    }

    private static boolean isBool(AType t)
    {
        return t != null && t.kind == AType.BOOLEAN;
    }

    private static boolean isNum(AType t)
    {
        return t != null && t.isNumeric();
    }

    /** The type of a numeric operation on a and b: float if either is float, else integer. */
    private static AType numeric(AType a, AType b)
    {
        // Example: integer and float give FloatType, integer and integer give IntegerType, and an
        // unknown (null) operand with an integer also gives IntegerType. A new instance is made
        // each time.
        return (a != null && a.kind == AType.FLOAT) || (b != null && b.kind == AType.FLOAT)
            ? (AType)new FloatType() : new IntegerType();
    }

    private AType set(AST n, AType t)
    {
        ((CaNode)n).setAType(t);
        // Returning t lets each case write return set(n, t), annotating and returning in one step.
        return t;
    }

    /** The type of a variable, constant or loop variable name, or null. */
    private Symbol lookup(String name)
    {
        // Unlike celltype(), this uses scope, so inside a function its local table is searched.
        return scope.get(name);
    }

    private AType loopType(String name)
    {
        // lastIndexOf finds the innermost binding, so a nested loop that reuses a name hides the
        // outer one: with names [i, j, i] the match is at index 2.
        int i = loopNames.lastIndexOf(name);
        return i < 0 ? null : (AType)loopTypes.elementAt(i);
    }

    /** Types node n (statement, declaration or expression). */
    AType type(AST n)
    {
        // Nodes with no line (zero or less) keep the last line seen, so their errors point to the
        // nearest earlier numbered node.
        if (((CaNode)n).lineNo > 0) line = ((CaNode)n).lineNo;
        AST c0 = n.getFirstChild();
        AST c1 = c0 == null ? null : c0.getNextSibling();
        // The first three children, or null where absent; each case uses only the ones its node
        // kind has.
        AST c2 = c1 == null ? null : c1.getNextSibling();
        switch (n.getType()) {
        // Declarations need no types here; their children are not visited.
        case CONST: case TYPE: case VAR: case GLOBAL: case GROUP: case PARAM: case FUNCTYPE:
            return null;
        case COLOR: {
            AType t = type(c0);
            if (!isBool(t)) error(c0, "the condition of a color entry must be boolean");
            type(c1);
            return null;
        }
        case ICON: {
            AST cond = c0;
            // The condition is the last child of an icon entry; the loop walks to it, and the
            // earlier children are not typed.
            for (AST c = c0; c != null; c = c.getNextSibling()) cond = c;
            if (!isBool(type(cond))) error(cond, "the condition of an icon entry must be boolean");
            return null;
        }
        case INITIAL: {
            AType t = type(c0), v = type(c1);
            // The value is checked against the declared type only when both types are known.
            if (t != null && v != null && !t.canContain(v, true)) {
                error(n, "initial value of type " + v + " does not fit " + t);
            }
            return null;
        }
        case FUNCTION: {
            Symbol f = st.get(c0.getText());
            SymbolTable old = scope;
            // Locals are used only if the name resolves to a FunctionSymbol; otherwise the body is
            // typed in the current scope.
            if (f instanceof FunctionSymbol) scope = ((FunctionSymbol)f).getLocals();
            for (AST c = c1; c != null; c = c.getNextSibling()) {
                // Only BEGIN children, the body, are typed; parameter and local declarations are
                // skipped.
                if (c.getType() == BEGIN) type(c);
            }
            scope = old;
            return null;
        }
        case RULE:
            // Only the second child of a rule is typed.
            type(c1);
            return null;
        case BEGIN: case OTHERWISE:
            for (AST c = c0; c != null; c = c.getNextSibling()) type(c);
            return null;
        case RETURN:
            return null;
        case IF: {
            if (!isBool(type(c0))) error(c0, "the condition of if must be boolean");
            type(c1);
            if (c2 != null) type(c2);
            return null;
        }
        case FOR: {
            // bindLoop pushes the loop variables for the body, and unbind pops exactly that many,
            // so the stacks end as they began.
            int k = bindLoop(c0);
            type(c1);
            unbind(k);
            return null;
        }
        case CASE: {
            AType t = type(c0);
            for (AST c = c1; c != null; c = c.getNextSibling()) {
                if (c.getType() == CASES) {
                    AST label = c.getFirstChild();
                    // For a RANGE label the lower bound gives the type that is compared with the
                    // selector; the upper bound is typed but not compared.
                    AType lt = label.getType() == RANGE ? type(label.getFirstChild()) : type(label);
                    if (label.getType() == RANGE) type(label.getFirstChild().getNextSibling());
                    if (t != null && lt != null && !comparable(t, lt)) {
                        error(label, "case label of type " + lt + " does not match " + t);
                    }
                    type(label.getNextSibling());
                } else {
                    // Children that are not CASES, such as an otherwise branch, are typed as
                    // statements.
                    type(c);
                }
            }
            return null;
        }
        case ASSIGN: {
            AType t = type(c0), v = type(c1);
            // The target is typed first so its PERIOD and PTRDEREF nodes are annotated;
            // checkWritable reports even when the types are unknown.
            checkWritable(c0);
            if (t != null && v != null && !t.canContain(v, true)) {
                error(n, "cannot assign a value of type " + v + " to " + t);
            }
            return null;
        }
        case FUNCTIONCALL:
            return set(n, call(n));
        case NUMBER: {
            AType t = ((CaNode)n).getAType();
            // An integer type already on the node is kept, so retyping does not replace it;
            // otherwise a plain IntegerType is set.
            if (t != null && t.isInteger()) return t;
            return set(n, new IntegerType());
        }
        case FLOATNUMBER:
            return set(n, new FloatType());
        case TRUE: case FALSE:
            return set(n, new BooleanType());
        case STRING:
            return null;
        case SYMBOL: {
            // Loop variables come before any symbol with the same name.
            AType lt = loopType(n.getText());
            if (lt != null) return set(n, lt);
            Symbol s = lookup(n.getText());
            if (s == null || s.kind == Symbol.TYPE || s.kind == Symbol.FUNCTION
                || s.kind == Symbol.PROGRAM) {
                // A node that another pass has already typed keeps that type with no error,
                // although its name is not a value here; note that set is not called.
                if (((CaNode)n).getAType() != null) return ((CaNode)n).getAType();
                error(n, (s == null ? "unknown name " : "not a value: ") + n.getText());
                return null;
            }
            return set(n, s.getType());
        }
        case BORDER:
            return set(n, celltype());
        case PTRDEREF: {
            if (c0.getType() == QBRACE) {
                // Coordinates of *[..] must be integers; the *n form needs a record-typed name.
                for (AST c = c0.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (!isInt(type(c))) error(c, "a cell coordinate must be an integer");
                }
            } else if (c0.getType() == SYMBOL) {
                AType t = type(c0);
                if (t != null && !(t instanceof RecordType)) {
                    error(c0, n.getText() + c0.getText() + " is not a cell coordinate");
                }
            }
            AType ct = celltype();
            if (ct == null) error(n, "celltype is not declared");
            // The result is always the cell type, null if undeclared, whatever the coordinates.
            return set(n, ct);
        }
        case PERIOD: {
            AType t = type(c0);
            if (t == null) return null;
            if (!(t instanceof RecordType)) {
                error(n, "selection of a component from a value of type " + t);
                return null;
            }
            RecordType rt = (RecordType)t;
            int i;
            String what;
            if (c1.getType() == PERCENT) {
                ConstantValue v = new ConstantVisitor(st).cVisit(c1.getFirstChild());
                // %n is first resolved with percentNumber; if that fails and the first component
                // is a ConstantSymbol (as record literals are built below), %n means component
                // n-1: [a, b].%2 gives index 1, that is b, while %0 gives -1 and is reported.
                i = v == null ? -1 : rt.percentNumber(v.intValue());
                // A record literal's components are numbered from one.
                if (v != null && i < 0 && rt.getComponent(0) instanceof ConstantSymbol) {
                    i = v.intValue() - 1 < rt.getNumberOfComponents() ? v.intValue() - 1 : -1;
                }
                what = "%" + (v == null ? "?" : "" + v.intValue());
            } else {
                // A negative number means the component is missing; it is reported and null is
                // returned.
                i = rt.componentNumber(c1.getText());
                what = c1.getText();
            }
            if (i < 0) {
                error(n, "no component " + what + " in " + rt);
                return null;
            }
            AType ctp = rt.getComponent(i).getType();
            set(c1, ctp);
            return set(n, ctp);
        }
        case QBRACE: {
            Vector comps = new Vector();
            for (AST c = c0; c != null; c = c.getNextSibling()) {
                AType t = type(c);
                // Each element becomes a ConstantSymbol with a dummy value 0, which keeps one type
                // per position; the PERIOD case recognises such literal records by this.
                ConstantValue dummy = new ConstantValue(0, t);
                comps.addElement(new ConstantSymbol("!invalid_name!", dummy));
            }
            Symbol[] s = new Symbol[comps.size()];
            comps.copyInto(s);
            return set(n, new RecordType(s));
        }
        case REGROUP: {
            AType t = null;
            // The group's type is that of its last child.
            for (AST c = c0; c != null; c = c.getNextSibling()) t = type(c);
            return set(n, t);
        }
        case QUESTIONMARK: {
            if (!isBool(type(c0))) error(c0, "the condition of ?: must be boolean");
            AType a = type(c1), b = type(c2);
            // With one branch unknown the other's type is used; two numbers follow numeric, so
            // integer and float give float; otherwise the type that can contain the other wins.
            if (a == null || b == null) return set(n, a == null ? b : a);
            if (isNum(a) && isNum(b)) return set(n, numeric(a, b));
            if (a.canContain(b, true)) return set(n, a);
            if (b.canContain(a, true)) return set(n, b);
            error(n, "the branches of ?: have the types " + a + " and " + b);
            // Even on a mismatch the first branch's type is set, so parents still have a type to
            // check.
            return set(n, a);
        }
        case AND: case OR: case XOR: {
            AType a = type(c0), b = type(c1);
            if (a != null && !isBool(a)) error(c0, n.getText() + " needs boolean operands, not " + a);
            if (b != null && !isBool(b)) error(c1, n.getText() + " needs boolean operands, not " + b);
            // The result is boolean even after an error, so enclosing expressions do not report it
            // again.
            return set(n, new BooleanType());
        }
        case NOT: {
            AType a = type(c0);
            if (a != null && !isBool(a)) error(c0, "not needs a boolean operand, not " + a);
            return set(n, new BooleanType());
        }
        case EQUAL: case UNEQUAL: {
            AType a = type(c0), b = type(c1);
            if (a != null && b != null && !comparable(a, b)) {
                error(n, "cannot compare " + a + " with " + b);
            }
            return set(n, new BooleanType());
        }
        case LESS: case LESS_EQUAL: case GREATER: case GREATER_EQUAL: {
            AType a = type(c0), b = type(c1);
            if (a != null && b != null && (!ordered(a) || !ordered(b) || !comparable(a, b))) {
                error(n, "cannot order " + a + " and " + b);
            }
            return set(n, new BooleanType());
        }
        case PLUS: case MINUS: case ASTERISK: case DIVIDE: {
            AType a = type(c0), b = type(c1);
            checkNum(c0, a, n);
            checkNum(c1, b, n);
            // DIVIDE always yields float, so 7 / 2 is float; integer division is DIV, handled
            // below.
            return set(n, n.getType() == DIVIDE ? new FloatType() : numeric(a, b));
        }
        case DIV: case MOD: {
            AType a = type(c0), b = type(c1);
            if (a != null && !isInt(a)) error(c0, n.getText() + " needs integer operands, not " + a);
            if (b != null && !isInt(b)) error(c1, n.getText() + " needs integer operands, not " + b);
            return set(n, new IntegerType());
        }
        case UNARYMINUS: case UNARYPLUS: case ABS: {
            AType a = type(c0);
            checkNum(c0, a, n);
            // numeric(a, null) keeps a float as float and gives integer otherwise, including when
            // a is unknown.
            return set(n, numeric(a, null));
        }
        case SIGN: case ROUND: case TRUNC: {
            checkNum(c0, type(c0), n);
            return set(n, new IntegerType());
        }
        case VALUE: {
            AType a = type(c0);
            if (a != null && !isInt(a)) error(c0, "value needs an enumeration, not " + a);
            return set(n, new IntegerType());
        }
        case NEXT: case PREV: {
            AType a = type(c0);
            if (a != null && !(a instanceof EnumerationType)) {
                error(c0, n.getText() + " needs an enumeration, not " + a);
            }
            return set(n, a);
        }
        case MIN: case MAX: {
            AType a = type(c0), b = type(c1);
            checkNum(c0, a, n);
            checkNum(c1, b, n);
            return set(n, numeric(a, b));
        }
        case PROB: {
            checkNum(c0, type(c0), n);
            return set(n, new BooleanType());
        }
        case RANDOM: {
            AType a = type(c0);
            if (a != null && !isInt(a)) error(c0, "random needs an integer, not " + a);
            return set(n, new IntegerType());
        }
        case ELEMENT: {
            type(c0);
            AType g = groupType(c1);
            // The group is typed through groupType so its nodes are annotated; the result is
            // boolean.
            return set(n, new BooleanType());
        }
        case HSV: {
            for (AST c = c0; c != null; c = c.getNextSibling()) checkNum(c, type(c), n);
            return null;
        }
        case ALL: case ONE: case NUM: case SUM: {
            // The loop variables are bound only while the condition or term c1 is typed.
            int k = bindLoop(c0);
            AType t = type(c1);
            unbind(k);
            if (n.getType() == SUM) {
                // a sum of conditions counts the true ones
                if (isBool(t)) return set(n, new IntegerType());
                checkNum(c1, t, n);
                return set(n, numeric(t, null));
            }
            if (t != null && !isBool(t)) error(c1, n.getText() + " needs a boolean condition, not " + t);
            // num counts, so it is integer; all and one give boolean.
            return set(n, n.getType() == NUM ? (AType)new IntegerType() : new BooleanType());
        }
        case IN: {
            AType a = type(c0);
            AType g = groupType(c1);
            // A value is tested against the group's element type, so an enumeration value in a
            // group of numbers is reported.
            if (a != null && g != null && !comparable(a, g)) {
                error(n, "a value of type " + a + " is never in a group of " + g);
            }
            return set(n, new BooleanType());
        }
        case SETLIST: case GROUPLIST: case RANGE:
            return set(n, groupType(n));
        default:
            // Any other node has its children typed and no type of its own.
            for (AST c = c0; c != null; c = c.getNextSibling()) type(c);
            return null;
        }
    }

    private static boolean isInt(AType t)
    {
        return t != null && t.isInteger();
    }

    private void checkNum(AST c, AType t, AST op)
    {
        if (t != null && !isNum(t)) error(c, op.getText() + " needs numbers, not " + t);
    }

    /** Numbers and enumerations can be ordered. */
    private static boolean ordered(AType t)
    {
        // Booleans and records cannot be ordered.
        return t.isNumeric() || t.kind == AType.ENUMERATION;
    }

    /** True if values of the types a and b can be compared for equality. */
    private static boolean comparable(AType a, AType b)
    {
        // Among simple types, booleans compare only with booleans and two enumerations only when
        // equal; every other simple pair compares, so integer with float is true. Other types
        // compare when either can contain the other.
        if (a.isSimple() && b.isSimple()) {
            if (isBool(a) || isBool(b)) return isBool(a) && isBool(b);
            if (a.kind == AType.ENUMERATION && b.kind == AType.ENUMERATION) return a.equals(b);
            return true;
        }
        return a.canContain(b, true) || b.canContain(a, true);
    }

    /** The element type of a group expression (SETLIST, GROUPLIST, RANGE, group name). */
    AType groupType(AST g)
    {
        if (g == null) return null;
        switch (g.getType()) {
        case SETLIST: case GROUPLIST: {
            AType t = null;
            for (AST c = g.getFirstChild(); c != null; c = c.getNextSibling()) {
                AType e = c.getType() == RANGE ? groupType(c) : type(c);
                // The first known element's type fixes the group type; each later known element
                // must be comparable with it.
                if (t == null) t = e;
                else if (e != null && !comparable(t, e)) {
                    error(c, "group element of type " + e + " among elements of type " + t);
                }
            }
            return set(g, t);
        }
        case RANGE: {
            AType a = type(g.getFirstChild()), b = type(g.getFirstChild().getNextSibling());
            if (a != null && b != null && !comparable(a, b)) {
                error(g, "the bounds of a range have the types " + a + " and " + b);
            }
            // A record or enumeration lower bound gives the element type; otherwise numeric
            // decides, so a range from 1 to 2.5 has float elements.
            return set(g, a instanceof RecordType ? a : a != null && a.kind == AType.ENUMERATION
                ? a : numeric(a, b));
        }
        case SYMBOL: {
            Symbol s = lookup(g.getText());
            if (s instanceof GroupSymbol) {
                AType t = s.getType();
                // A group with no stored type gets it from its definition, typed on demand.
                if (t == null) t = groupType(((GroupSymbol)s).getGroup());
                return set(g, t);
            }
            // A type name used as a group gives that type as the element type.
            if (s instanceof TypeSymbol) return set(g, s.getType());
            error(g, "unknown group " + g.getText());
            return null;
        }
        default:
            // Any other expression counts as a group of its own type.
            return type(g);
        }
    }

    /** Binds the variables of a LOOPLIST; returns how many. */
    private int bindLoop(AST looplist)
    {
        int k = 0;
        for (AST e = looplist.getFirstChild(); e != null; e = e.getNextSibling()) {
            // The LOOPLIST alternates a variable list and its group; setting e = g at the end
            // skips the group, so the next turn starts at the next variable list.
            AST g = e.getNextSibling();
            AType t = groupType(g);
            for (AST v = e.getFirstChild(); v != null; v = v.getNextSibling()) {
                loopNames.addElement(v.getText());
                // All variables of one list share the group's element type; two lists with two and
                // one variables return 3.
                loopTypes.addElement(t);
                set(v, t);
                k++;
            }
            e = g;
        }
        return k;
    }

    private void unbind(int k)
    {
        for (int i = 0; i < k; i++) {
            // Bindings are removed from the end, where bindLoop appended them.
            loopNames.removeElementAt(loopNames.size() - 1);
            loopTypes.removeElementAt(loopTypes.size() - 1);
        }
    }

    /** Reports a target that cannot be assigned: a constant, or a cell other than the own. */
    private void checkWritable(AST t)
    {
        AST base = t;
        while (base.getType() == PERIOD) base = base.getFirstChild();
        if (base.getType() == SYMBOL) {
            // Loop variables may be assigned; unknown names have already been reported when the
            // target was typed.
            if (loopType(base.getText()) != null) return;
            Symbol s = lookup(base.getText());
            if (s != null && s.kind != Symbol.VARIABLE) {
                error(t, "cannot assign to " + Symbol.kindStrings[s.kind] + " " + base.getText());
            }
        } else if (base.getType() == PTRDEREF) {
            AST q = base.getFirstChild();
            // Only a *[..] whose coordinates are all constant zeros counts as the cell itself:
            // *[0,0] is accepted, while *[0,1], *[x,0] with a non-constant x, and the *n form are
            // reported.
            boolean own = q.getType() == QBRACE;
            if (own) {
                for (AST c = q.getFirstChild(); c != null; c = c.getNextSibling()) {
                    ConstantValue v = new ConstantVisitor(st).cVisit(c);
                    if (v == null || v.intValue() != 0) own = false;
                }
            }
            if (!own) error(t, "only the cell itself (*[0,...]) can be assigned");
        } else {
            error(t, "cannot assign to this expression");
        }
    }

    /** Checks a function call against its declaration; returns the result type. */
    private AType call(AST n)
    {
        AST name = n.getFirstChild();
        SymbolTable t = scope;
        Symbol s = null;
        // Tables are searched from scope upward through getParent with getLocal, stopping at the
        // first FunctionSymbol, so a local non-function of the same name does not hide an outer
        // function.
        for (; t != null && !(s instanceof FunctionSymbol); t = t.getParent()) s = t.getLocal(name.getText());
        Vector args = new Vector();
        for (AST a = name.getNextSibling(); a != null; a = a.getNextSibling()) {
            args.addElement(a);
        }
        AType[] at = new AType[args.size()];
        // Arguments are typed before the function is checked, so their nodes are annotated even
        // when the function is unknown.
        for (int i = 0; i < at.length; i++) at[i] = type((AST)args.elementAt(i));
        if (!(s instanceof FunctionSymbol)) {
            error(n, "unknown function " + name.getText());
            return null;
        }
        VariableSymbol[] p = ((FunctionSymbol)s).getParameters();
        // A wrong argument count is reported once, and argument types are checked only when the
        // counts match; argument numbers in messages start at 1.
        if (p.length != at.length) {
            error(n, "function " + name.getText() + " takes " + p.length + " arguments, not "
                + at.length);
        } else {
            for (int i = 0; i < p.length; i++) {
                if (at[i] != null && p[i].getType() != null && !p[i].getType().canContain(at[i], true)) {
                    error((AST)args.elementAt(i), "argument " + (i + 1) + " of " + name.getText()
                        + " must be " + p[i].getType() + ", not " + at[i]);
                }
            }
        }
        // The declared result type is returned even after argument errors, so the call's parent is
        // still typed.
        return s.getType();
    }
}
