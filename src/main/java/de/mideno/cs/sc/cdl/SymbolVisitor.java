package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * Builds the symbol table of a program (after VarlistTransform has split the name lists): the
 * program name (kind 6), constants (evaluated by ConstantVisitor, in order, so a constant may use
 * the ones before it), types with their enumeration constants, variables, globals, groups and
 * functions (each with its own table of parameters and locals). dimension and distance are
 * entered as constants with the given values unless the program declares them. The entries of
 * the initial section are collected in an InitConfig. Unknown type names, constants that are not
 * constant and names declared twice are errors: each is written with its line, and visit throws a
 * SemanticError for the first at the end. celltype must be a record.
 */
public class SymbolVisitor extends ASTVisitor
{
    /** The program's table. */
    SymbolTable st = new SymbolTable();

    /** The initial section. */
    InitConfig initConfig = new InitConfig();

    int dimension, distance;

    /** The first error found, or null. */
    SemanticError firstError;

    public SymbolVisitor(int dimension, int distance)
    {
        this.dimension = dimension;
        this.distance = distance;
    }

    public SymbolTable getSymbolTable() { return st; }

    public InitConfig getInitConfig() { return initConfig; }

    /** Enters the declarations of the program root into the table; returns root. */
    public AST visit(CaNode root)
    {
        CaNode[] c = root.getChildren();
        // Child 0 is read as the program name only for AUTOMATON, but the loop skips child 0 for
        // any root.
        if (root.getType() == AUTOMATON && c.length > 0) {
            st.put(new Symbol(c[0].getText(), Symbol.PROGRAM));
        }
        for (int i = 1; i < c.length; i++) {
            declare(c[i], st);
        }
        // dimension and distance are entered after all declarations, so while those are entered
        // the table holds them only where the program declares them.
        if (st.getLocal("dimension") == null) {
            st.put(new ConstantSymbol("dimension", new ConstantValue(dimension)));
        }
        if (st.getLocal("distance") == null) {
            st.put(new ConstantSymbol("distance", new ConstantValue(distance)));
        }
        // Every declaration is entered first, so all errors are written; only the first is thrown.
        if (firstError != null) throw firstError;
        return root;
    }

    public AST visit(AST n, Object arg)
    {
        return visit((CaNode)n);
    }

    private void error(AST n, String m)
    {
        SemanticError e = SemanticError.report(n, m);
        if (firstError == null) firstError = e;
    }

    private void put(SymbolTable t, Symbol s, CaNode n)
    {
        // A name declared twice is reported and still entered, replacing the earlier symbol in
        // place.
        if (t.getLocal(s.getName()) != null) {
            error(n, "\"" + s.getName() + "\" declared twice");
        }
        s.setLineNo(n.getLineNo());
        t.put(s);
    }

    /** Enters one declaration node (CONST, TYPE, VAR, GLOBAL, GROUP, FUNCTION, INITIAL). */
    void declare(CaNode n, SymbolTable t)
    {
        CaNode[] c = n.getChildren();
        switch (n.getType()) {
        case CONST: {
            // Evaluated against the table as filled so far, so a constant may use only constants
            // declared before it.
            ConstantValue v = new ConstantVisitor(t).cVisit(c[1]);
            if (v == null) {
                error(n, "the value of constant " + c[0].getText() + " is not constant");
                // A constant that is not constant is not entered; later uses of its name find no
                // symbol.
                return;
            }
            put(t, new ConstantSymbol(c[0].getText(), v), c[0]);
            break;
        }
        case TYPE: {
            AType type = makeType(c[1], c[0].getText(), t);
            if (c[0].getText().equals("celltype") && !(type instanceof RecordType)) {
                error(c[0], "celltype must be a record");
            }
            if (type != null) put(t, new TypeSymbol(c[0].getText(), type), c[0]);
            break;
        }
        case VAR: case GLOBAL: case PARAM: {
            AType type = makeType(c[1], null, t);
            // Globals and function parameters share VariableSymbol, told apart by these flags.
            VariableSymbol v = new VariableSymbol(c[0].getText(), type, n.getType() == GLOBAL);
            v.setParameter(n.getType() == PARAM);
            put(t, v, c[0]);
            break;
        }
        case GROUP: {
            ConstantVisitor cv = new ConstantVisitor(t);
            GroupSymbol g = new GroupSymbol(c[0].getText(), null, c[1]);
            Vector e = cv.elements(c[1]);
            if (e != null) {
                Vector all = new Vector();
                for (int i = 0; i < e.size(); i++) {
                    // A ConstantValue[] is a range lo..hi, expanded to every integer: 2..4 gives
                    // 2, 3, 4; lo > hi gives nothing.
                    if (e.elementAt(i) instanceof ConstantValue[]) {
                        ConstantValue[] r = (ConstantValue[])e.elementAt(i);
                        for (int k = r[0].intValue(); k <= r[1].intValue(); k++) {
                            all.addElement(new ConstantValue(k));
                        }
                    } else {
                        all.addElement(e.elementAt(i));
                    }
                }
                ConstantValue[] a = new ConstantValue[all.size()];
                all.copyInto(a);
                g.setElements(a);
                // The group's type is that of its first element; an empty group of a RANGE node
                // still counts as integer.
                if (a.length > 0) g.setType(a[0].getType());
            }
            if (g.getType() == null && c[1].getType() == RANGE) g.setType(new IntegerType());
            put(t, g, c[0]);
            break;
        }
        case FUNCTION: {
            // The locals table's parent is the enclosing table, so the body also finds program
            // symbols.
            SymbolTable locals = new SymbolTable(t);
            Vector params = new Vector();
            AType result = null;
            CaNode body = null;
            for (int i = 1; i < c.length; i++) {
                switch (c[i].getType()) {
                case PARAM:
                    declare(c[i], locals);
                    params.addElement(locals.getLocal(c[i].getFirstChild().getText()));
                    break;
                case FUNCTYPE:
                    // The result type is resolved in the enclosing table, not among the parameters
                    // and locals.
                    result = makeType((CaNode)c[i].getFirstChild(), null, t);
                    break;
                case VAR:
                    declare(c[i], locals);
                    break;
                default:
                    // Any other child is taken as the body; with several, the last one is kept.
                    body = c[i];
                }
            }
            VariableSymbol[] p = new VariableSymbol[params.size()];
            params.copyInto(p);
            if (result != null) {
                // The result is assigned to the function's name inside its body.
                locals.put(new VariableSymbol(c[0].getText(), result));
            }
            put(t, new FunctionSymbol(c[0].getText(), result, p, locals, n), c[0]);
            break;
        }
        case INITIAL:
            initConfig.add(c[0], c[1]);
            break;
        default:
            break;
        }
    }

    /**
     * The type a type node denotes: BOOLEAN, INTEGER, FLOAT, a type name, RANGE, ENUM, RECORD,
     * UNION, ARRAY or MIXREC. An enumeration enters its elements as EnumerationConstants.
     */
    AType makeType(CaNode n, String name, SymbolTable t)
    {
        CaNode[] c = n.getChildren();
        switch (n.getType()) {
        case BOOLEAN:
            return new BooleanType(name);
        case INTEGER:
            return new IntegerType(name);
        case FLOAT:
            return new FloatType(name);
        case SYMBOL: {
            Symbol s = t.get(n.getText());
            if (!(s instanceof TypeSymbol)) {
                error(n, "unknown type " + n.getText());
                // An unknown type is reported and read as integer, so the declaration is still
                // entered.
                return new IntegerType();
            }
            return s.getType();
        }
        case RANGE: {
            ConstantVisitor cv = new ConstantVisitor(t);
            ConstantValue lo = cv.cVisit(c[0]), hi = cv.cVisit(c[1]);
            if (lo == null || hi == null || !lo.getType().isInteger() || !hi.getType().isInteger()) {
                error(n, "the bounds of a range must be integer constants");
                return new IntegerType();
            }
            // An empty range is reported, but its type is still made.
            if (lo.intValue() > hi.intValue()) {
                error(n, "empty range " + lo.intValue() + ".." + hi.intValue());
            }
            return new RangeType(name, lo.intValue(), hi.intValue());
        }
        case ENUM: {
            String[] e = new String[c.length];
            for (int i = 0; i < c.length; i++) e[i] = c[i].getText();
            EnumerationType et = new EnumerationType(name, e);
            for (int i = 0; i < c.length; i++) {
                // Enumeration elements go into the same table as other names, so an element named
                // like another symbol is "declared twice".
                put(t, new EnumerationConstant(e[i], et, i), c[i]);
            }
            return et;
        }
        case RECORD: case UNION: case MIXREC: case ARRAY: {
            Vector comps = new Vector();
            // Children come in pairs, the component names then their type; a trailing unpaired
            // child is ignored.
            for (int i = 0; i + 1 < c.length; i += 2) {
                AType ct = makeType(c[i + 1], null, t);
                // A range of percent components expands to numbered components: %1..%3 gives three
                // ArrayComponentSymbols of the same type.
                if (c[i].getType() == RANGE) {
                    int lo = percent(c[i].getChild(0), t), hi = percent(c[i].getChild(1), t);
                    for (int k = lo; k <= hi; k++) comps.addElement(new ArrayComponentSymbol(k, ct));
                } else if (c[i].getType() == NAMELIST) {
                    CaNode[] names = c[i].getChildren();
                    for (int k = 0; k < names.length; k++) {
                        comps.addElement(new ComponentSymbol(names[k].getText(), ct));
                    }
                } else {
                    comps.addElement(new ComponentSymbol(c[i].getText(), ct));
                }
            }
            Symbol[] s = new Symbol[comps.size()];
            comps.copyInto(s);
            for (int i = 0; i < s.length; i++) {
                // Each component is compared with all earlier ones, so a name appearing three
                // times is reported twice.
                for (int k = 0; k < i; k++) {
                    if (s[k].getName().equals(s[i].getName())) {
                        error(n, "component " + s[i].getName() + " declared twice");
                    }
                }
            }
            // MIXREC is built as a plain record.
            int kind = n.getType() == UNION ? AType.UNION
                : n.getType() == ARRAY ? AType.ARRAY : AType.RECORD;
            return new RecordType(name, s, kind);
        }
        default:
            error(n, "not a type: " + n.getText());
            return new IntegerType();
        }
    }

    /** The number of a percent component %e (e constant). */
    private int percent(CaAbstractNode p, SymbolTable t)
    {
        CaNode n = (CaNode)p;
        // For %e the expression under the percent is evaluated; any other node is evaluated as it
        // stands.
        ConstantValue v = new ConstantVisitor(t).cVisit(n.getType() == PERCENT ? n.getFirstChild() : n);
        if (v == null) {
            error(n, "a percent component must be a constant");
            // 0 after a reported error, so the type can still be built.
            return 0;
        }
        return v.intValue();
    }
}
