/*
 * Translates a transformed CDL syntax tree and its symbol table into the Java source text of one
 * State subclass. visit sorts the top-level children into the section vectors, names the record
 * types, and then appends the generated parts in a fixed order; the statement and expression
 * printers recurse over CaNode children and return strings. Fields such as fun, self, inGlobal,
 * returnLabel, loopVars, lambdaDepth and captured carry context between these recursive printers,
 * so each section printer sets them before its entries and resets them afterwards. Errors go to
 * Console.err, and printing goes on with a placeholder, so the output stays complete even for a
 * faulty program.
 */
package de.mideno.cs.sc.cdl;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Prints the Java source of a casim State subclass for a transformed CDL program. The class is
 * named after the program and lives in the default package. It holds the cell record in the field
 * <code>mystate</code>, an instance of a nested class with one field per component of celltype
 * (boolean, int for integers, ranges and enumerations, double for floats, a nested class for a
 * record). The parts of the program become:
 * <ul>
 * <li>constants and enumeration constants: static final fields;</li>
 * <li>groups: static final int arrays (int[][] for lists of coordinates);</li>
 * <li>variables: fields of the state, the temporaries of the rule (each state has its own, so
 * lattices may run cells in several threads); globals: public static fields;</li>
 * <li>functions: methods with the cell as first parameter (null outside a rule); the result is
 * assigned to the function's name, and return ends the function;</li>
 * <li>the rules: transition(Cell), in order; a rule global: the static globalTransition() (it
 * runs the rule on a state of its own), which transition calls once per generation, before the
 * cell at the origin;</li>
 * <li>the initial section: the static initialize(Lattice, int), which does each entry
 * cells ~ value in every cell;</li>
 * <li>the color section: getColor() (the first entry whose condition holds), its icon entries:
 * getIcon().</li>
 * </ul>
 * A rule reads neighbour *[dx,dy].c from the old state the cell returns for that offset and writes
 * *[0,0].c into this state. In the colour and initial sections *[0] is the state itself.
 */
public class JavaPrinter implements CDLTokenTypes {

    /** The symbol table of the program. */
    SymbolTable st;

    /** The directory of the CDL file (icons are looked up there), or null. */
    String dir;

    /**
     * If false, reads of neighbours farther away than distance are reported. The logic lattice
     * printer sets it.
     */
    boolean noCheckForNeighbors = false;

    /** The dimension and distance constants. */
    int dim = 1;
    /**
     * Both stay 1 when there is no symbol table or the constant has no value; deref compares
     * literal neighbour offsets against dist and the number of coordinates against dim.
     */
    int dist = 1;

    /** The class name, i.e. the program name. */
    String cname;

    /** The declarations of the program, by section. */
    Vector vars = new Vector();
    /**
     * Each vector holds whole CaNode children of the program root in source order; collect fills
     * them once, and the java_* printers later walk them in that order.
     */
    Vector groups = new Vector();
    Vector globals = new Vector();
    Vector colors = new Vector();
    Vector icons = new Vector();
    Vector initials = new Vector();
    Vector functions = new Vector();
    Vector rules = new Vector();
    Vector globalRules = new Vector();

    /** Java class names of the record types. */
    Hashtable recordNames = new Hashtable();
    /**
     * recordTypes pairs with recordNames: the type at index i has its class name under the key
     * Integer(i). Lookup compares by identity, so two distinct RecordType objects always get two
     * classes.
     */
    Vector recordTypes = new Vector();

    /** The group names with the Java type of their array ("int[]" or "int[][]"). */
    Hashtable groupTypes = new Hashtable();

    /** Loop variables in scope: CDL name to Java name. */
    Hashtable loopVars = new Hashtable();

    /** The function being printed, or null in a rule, colour or initial entry. */
    FunctionSymbol fun;

    /**
     * The Java expression of the state itself in a colour or initial entry ("this"), or null in a
     * rule or function, where neighbours are read through the cell.
     */
    String self;

    /** True while printing the global rule. */
    boolean inGlobal;

    /** The label that return breaks out of, and whether a return was printed. */
    String returnLabel;
    /**
     * RETURN sets this flag, and body wraps the statements in a labelled block only when it was
     * set, so a body without return gets no label.
     */
    boolean returned;

    /** The depth of quantor bodies (lambdas) being printed. */
    int lambdaDepth;

    /** Declarations of final copies of function locals for the statement being printed. */
    Vector captured = new Vector();

    /** Counter for generated local names. */
    int nameCount = 0;

    /**
     * id appends '_' to any of these names, so a CDL variable "int" becomes "int_" and one named
     * "cell" becomes "cell_". fieldName stops its scan before "cell", so a record component may
     * keep the name cell or mystate, because it lives in a nested class.
     */
    static final String[] javaWords = { "abstract", "assert", "boolean", "break", "byte", "case",
        "catch", "char", "class", "const", "continue", "default", "do", "double", "else", "enum",
        "extends", "final", "finally", "float", "for", "goto", "if", "implements", "import",
        "instanceof", "int", "interface", "long", "native", "new", "package", "private",
        "protected", "public", "return", "short", "static", "strictfp", "super", "switch",
        "synchronized", "this", "throw", "throws", "transient", "try", "void", "volatile",
        "while", "true", "false", "null", "var", "record", "yield",
        // (the record fields are checked up to here) names and types the generated code uses
        "cell", "mystate", "State", "Cell", "Lattice", "Functions", "Color", "ImageProducer",
        "Object", "String", "Math", "System", "java", "javax" };

    /** The methods of the generated class; functions of these names get a '_'. */
    static final String[] methods = { "nb", "seq", "cat", "in", "num", "all", "one", "sumI",
        "sumD", "color", "icon", "copy", "transition", "reversetransition", "initialize",
        "globalTransition", "getColor", "getIcon", "getConstant", "toString", "equals",
        "hashCode", "getClass", "wait", "notify", "notifyAll", "clone", "finalize" };

    /**
     * Without a directory, a relative icon file name is printed as given, so the generated code
     * resolves it against its own working directory at run time.
     */
    public JavaPrinter(SymbolTable st) {
        this(st, null);
    }

    /**
     * @param dir the directory of the CDL file, for icon files named in the color section; may be
     * null.
     */
    public JavaPrinter(SymbolTable st, String dir) {
        // The symbol table may be null; cname then stays null and visit takes the name from the
        // tree.
        this.st = st;
        this.dir = dir;
        // The constants are read here, once, so later changes to the table do not affect the
        // neighbour checks.
        if (st != null) {
            cname = st.programName();
            dim = intConstant("dimension", 1);
            dist = intConstant("distance", 1);
        }
    }

    /**
     * Falls back to dflt when the name is missing, is not a ConstantSymbol, or has no value; a
     * constant distance of 2 yields 2.
     */
    private int intConstant(String name, int dflt) {
        Symbol s = st.get(name);
        if (s instanceof ConstantSymbol && ((ConstantSymbol)s).getConstantValue() != null)
            return ((ConstantSymbol)s).getConstantValue().intValue();
        return dflt;
    }

    static String indent(String prefix, String s) {
        return PrintJVisitor.indent(prefix, s);
    }

    /** Reports an error with the line of node n. */
    void error(CaNode n, String m) {
        // A null node or a line of 0 leaves out the " in line" part of the message.
        int line = n == null ? 0 : n.getLineNo();
        Console.err.println("Error" + (line > 0 ? " in line " + line : "") + ": " + m);
    }

    /** The Java method name of a CDL function. */
    static String functionName(String name) {
        // A CDL function named like a method of the generated class gets '_' appended, so "nb"
        // becomes "nb_" and cannot hide the neighbour helper; other names go through id, so "int"
        // becomes "int_".
        for (int i = 0; i < methods.length; i++)
            if (methods[i].equals(name))
                return name + "_";
        return id(name);
    }

    /** A Java identifier for a CDL name (variables, globals, groups, constants, types). */
    static String id(String name) {
        for (int i = 0; i < javaWords.length; i++)
            if (javaWords[i].equals(name))
                return name + "_";
        return name;
    }

    // ---------------------------------------------------------------------------------------
    // the class

    /**
     * Returns the Java source of the state class for the program whose (transformed) tree is
     * root.
     */
    public String visit(CaNode root) {
        // The program name is the text of the root's first child; "CA" is used when there is none.
        if (cname == null)
            cname = root.getChild(0) != null ? ((CaNode)root.getChild(0)).getText() : "CA";
        // collect must run before registerRecords and the section printers, and registerRecords
        // before java_records. java_groups must be appended before the functions and rules, since
        // it fills groupTypes, which later groupType calls read.
        collect(root);
        registerRecords();
        StringBuffer s = new StringBuffer();
        s.append("/**\n * Java code automatically translated from cdl code (cellular automaton "
            + cname + ").\n */\n");
        s.append("import de.mideno.cs.sc.casim.Cell;\n");
        s.append("import de.mideno.cs.sc.casim.Functions;\n");
        s.append("import de.mideno.cs.sc.casim.Lattice;\n");
        s.append("import de.mideno.cs.sc.casim.State;\n");
        s.append("import java.awt.Color;\n");
        s.append("import java.awt.image.ImageProducer;\n\n");
        s.append("public class " + cname + " extends State {\n\n");
        StringBuffer b = new StringBuffer();
        b.append(java_constants());
        b.append(java_records());
        b.append(java_groups());
        b.append(java_variables());
        b.append("/** The cell record. */\n");
        b.append("public " + celltypeName() + " mystate = new " + celltypeName() + "();\n\n");
        b.append(java_functions());
        b.append(java_transition());
        b.append(java_globalTransition());
        b.append(java_copy());
        b.append(java_initialize());
        b.append(java_color());
        b.append(java_icon());
        b.append("public String toString() {\n    return mystate.toString();\n}\n\n");
        b.append(java_helpers());
        // Every member is indented by four spaces, so the generated class body is nested one
        // level.
        s.append(indent("    ", b.toString()));
        s.append("}\n");
        return s.toString();
    }

    /** Sorts the children of the program into the section vectors. */
    void collect(CaNode root) {
        CaNode[] c = root.getChildren();
        // Child 0 is the program name, so sorting starts at index 1; node types not listed in the
        // switch are ignored.
        for (int i = 1; i < c.length; i++) {
            switch (c[i].getType()) {
            case VAR: vars.addElement(c[i]); break;
            case GROUP: groups.addElement(c[i]); break;
            case GLOBAL: globals.addElement(c[i]); break;
            case COLOR: colors.addElement(c[i]); break;
            case ICON: icons.addElement(c[i]); break;
            case INITIAL: initials.addElement(c[i]); break;
            case FUNCTION: functions.addElement(c[i]); break;
            case RULE:
                // A rule whose name child reads GLOBAL in any case goes to globalRules and is
                // printed into globalRule$ instead of transition.
                if (c[i].getChild(0) != null
                    && ((CaNode)c[i].getChild(0)).getText().equalsIgnoreCase("GLOBAL"))
                    globalRules.addElement(c[i]);
                else
                    rules.addElement(c[i]);
                break;
            default:
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // types

    /** The record type of the cell, or null. */
    RecordType celltype() {
        // The cell record is whatever type the symbol named "celltype" has, and only a RecordType
        // counts.
        Symbol s = st == null ? null : st.get("celltype");
        if (s != null && s.getType() instanceof RecordType)
            return (RecordType)s.getType();
        return null;
    }

    String celltypeName() {
        RecordType ct = celltype();
        // With no record celltype, the generated field still has the class name "celltype".
        return ct == null ? "celltype" : recordName(ct);
    }

    /** Gives every record type of the type section (and the records inside them) a class name. */
    void registerRecords() {
        if (st != null) {
            // Named record types are registered first and so get their type name. When celltype
            // names the same RecordType object, the later call finds it and keeps that name, so
            // "celltype" is used only for a record not named in the type section.
            Symbol[] ts = st.getSymbols(Symbol.TYPE);
            for (int i = 0; i < ts.length; i++)
                if (ts[i].getType() instanceof RecordType)
                    recordName((RecordType)ts[i].getType(), id(ts[i].getName()));
        }
        if (celltype() != null)
            recordName(celltype(), "celltype");
    }

    String recordName(RecordType t) {
        // An anonymous record is named after the current count, so the third record registered
        // without a name becomes "record2".
        return recordName(t, t.getName() != null ? id(t.getName()) : "record" + recordTypes.size());
    }

    String recordName(RecordType t, String name) {
        // The type is registered before its components are, so a nested record gets its own class
        // and index after its parent; a second call for the same object returns the first name.
        for (int i = 0; i < recordTypes.size(); i++)
            if (recordTypes.elementAt(i) == t)
                return (String)recordNames.get(new Integer(i));
        recordNames.put(new Integer(recordTypes.size()), name);
        recordTypes.addElement(t);
        Symbol[] c = t.getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i].getType() instanceof RecordType)
                recordName((RecordType)c[i].getType());
        return name;
    }

    /** The Java type of a CDL type. */
    String jtype(AType t) {
        // An unknown type is printed as int.
        if (t == null)
            return "int";
        if (t instanceof RecordType)
            return recordName((RecordType)t);
        return t.toJava();
    }

    /** The Java field name of a record component: its name, unless it is a Java keyword. */
    static String fieldName(Symbol c) {
        return fieldName(c.getName());
    }

    static String fieldName(String name) {
        // Only the Java words before "cell" are checked: keywords and literals get '_', and the
        // generated helper names stay allowed as field names.
        for (int i = 0; i < javaWords.length && !javaWords[i].equals("cell"); i++)
            if (javaWords[i].equals(name))
                return name + "_";
        return name;
    }

    /** The nested record classes: fields, copy, equals, hashCode, toString. */
    String java_records() {
        // For each registered record this prints a static nested class. Record components hold
        // their own instance, so copy recurses into them instead of sharing objects, equals
        // compares them with equals and primitives with ==, and hashCode is derived from toString.
        StringBuffer s = new StringBuffer();
        for (int k = 0; k < recordTypes.size(); k++) {
            RecordType t = (RecordType)recordTypes.elementAt(k);
            String n = (String)recordNames.get(new Integer(k));
            Symbol[] c = t.getComponents();
            s.append("/** The record type " + n + ". */\n");
            s.append("public static class " + n + " implements java.io.Serializable {\n");
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < c.length; i++) {
                String jt = jtype(c[i].getType());
                b.append("public " + jt + " " + fieldName(c[i])
                    + (c[i].getType() instanceof RecordType ? " = new " + jt + "()" : "") + ";\n");
            }
            b.append("\n/** Makes this record equal to r. */\n");
            b.append("public void copy(" + n + " r) {\n");
            for (int i = 0; i < c.length; i++) {
                String f = fieldName(c[i]);
                if (c[i].getType() instanceof RecordType)
                    b.append("    this." + f + ".copy(r." + f + ");\n");
                else
                    b.append("    this." + f + " = r." + f + ";\n");
            }
            b.append("}\n\n");
            b.append("public boolean equals(Object o) {\n");
            b.append("    if (!(o instanceof " + n + ")) return false;\n");
            b.append("    " + n + " r = (" + n + ")o;\n");
            b.append("    return ");
            for (int i = 0; i < c.length; i++) {
                String f = fieldName(c[i]);
                b.append(i == 0 ? "" : " && ");
                if (c[i].getType() instanceof RecordType)
                    b.append("this." + f + ".equals(r." + f + ")");
                else
                    b.append("this." + f + " == r." + f);
            }
            // A record with no components prints "return true;", so all its instances are equal.
            if (c.length == 0)
                b.append("true");
            b.append(";\n}\n\n");
            b.append("public int hashCode() {\n    return toString().hashCode();\n}\n\n");
            b.append("public String toString() {\n    return \"\"");
            for (int i = 0; i < c.length; i++) {
                b.append(i == 0 ? " + " : " + \" \" + ");
                // Component names are printed only when there are two or more components; a
                // boolean b that is true and an int n of 3 print "b=1 n=3", while a single
                // component prints only its value.
                if (c.length > 1)
                    b.append("\"" + c[i].getName() + "=\" + ");
                b.append(valueText(c[i].getType(), fieldName(c[i])));
            }
            b.append(";\n}\n");
            s.append(indent("    ", b.toString()));
            s.append("}\n\n");
        }
        return s.toString();
    }

    /** Java expression of the text of value v of type t: enumeration names, 0/1 for booleans. */
    String valueText(AType t, String v) {
        // Enumeration values are indices into an array of element names, so value 1 of an
        // enumeration (red, green) prints "green".
        if (t instanceof EnumerationType) {
            EnumerationType e = (EnumerationType)t;
            StringBuffer s = new StringBuffer("(new String[] {");
            for (int i = 0; i < e.getNumberOfElements(); i++)
                s.append((i == 0 ? "\"" : ", \"") + e.getElement(i) + "\"");
            return s.append("})[" + v + "]").toString();
        }
        if (t instanceof BooleanType)
            return "(" + v + " ? \"1\" : \"0\")";
        return v;
    }

    // ---------------------------------------------------------------------------------------
    // declarations

    /** Constants and enumeration constants as static final fields. */
    String java_constants() {
        StringBuffer s = new StringBuffer();
        // Without a symbol table there are no constants to print.
        if (st == null)
            return "";
        Symbol[] c = st.getSymbols(Symbol.CONSTANT);
        for (int i = 0; i < c.length; i++) {
            if (!(c[i] instanceof ConstantSymbol))
                continue;
            ConstantValue v = ((ConstantSymbol)c[i]).getConstantValue();
            AType t = v == null ? null : v.getType();
            // Constants without a value or of a non-simple type, such as records, are skipped,
            // since they cannot be a single Java literal.
            if (t == null || !t.isSimple())
                continue;
            String lit;
            // The literal is chosen by type: booleans as true/false, integer kinds through
            // intValue, and everything else as a double.
            if (t instanceof BooleanType)
                lit = Boolean.toString(v.booleanValue());
            else if (t.isInteger())
                lit = Integer.toString(v.intValue());
            else
                lit = Double.toString(v.doubleValue());
            s.append("public static final " + t.toJava() + " " + id(c[i].getName()) + " = "
                + lit + ";\n");
        }
        Symbol[] e = st.getSymbols(Symbol.ENUMCONST);
        // Enumeration constants become int fields holding their index, the same number ident
        // inlines for them.
        for (int i = 0; i < e.length; i++)
            s.append("public static final int " + id(e[i].getName()) + " = "
                + ((EnumerationConstant)e[i]).getValue() + ";\n");
        // A blank line is added only when something was printed; java_groups and java_variables
        // follow the same rule.
        return s.length() > 0 ? s.append("\n").toString() : "";
    }

    /** The groups as static final arrays. */
    String java_groups() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < groups.size(); i++) {
            CaNode g = (CaNode)groups.elementAt(i);
            // A GROUP node has the name as child 0 and the group expression as child 1. groupTypes
            // is keyed by the CDL name, since groupType looks names up by node text.
            String name = ((CaNode)g.getChild(0)).getText();
            CaNode value = (CaNode)g.getChild(1);
            String jt = groupType(value);
            groupTypes.put(name, jt);
            // The group arrays are static final but not public, and every state shares them.
            s.append("static final " + jt + " " + id(name) + " = " + group(value) + ";\n");
        }
        return s.length() > 0 ? s.append("\n").toString() : "";
    }

    /** The static fields of the variables and globals. */
    String java_variables() {
        StringBuffer s = new StringBuffer();
        // Variables have no modifiers and become instance fields, so each state object has its own
        // temporaries; globals get "public static " and are shared by every state of the class.
        for (int i = 0; i < vars.size(); i++)
            s.append(declarations((CaNode)vars.elementAt(i), ""));
        for (int i = 0; i < globals.size(); i++)
            s.append(declarations((CaNode)globals.elementAt(i), "public static "));
        return s.length() > 0 ? s.append("\n").toString() : "";
    }

    /** The names of a declaration (a name or a NAMELIST). */
    static CaNode[] names(CaNode n) {
        if (n.getType() == NAMELIST)
            return n.getChildren();
        return new CaNode[] { n };
    }

    /** One Java declaration per name of VAR/GLOBAL/PARAM node d, with an initial value. */
    String declarations(CaNode d, String modifiers) {
        StringBuffer s = new StringBuffer();
        // Child 0 is a name or NAMELIST, and child 1 is the type node used when the symbol table
        // gives no type.
        CaNode[] n = names((CaNode)d.getChild(0));
        for (int j = 0; j < n.length; j++) {
            AType t = typeOf(n[j].getText(), (CaNode)d.getChild(1));
            String jt = jtype(t);
            s.append(modifiers + jt + " " + id(n[j].getText()) + " = " + initValue(t) + ";\n");
        }
        return s.toString();
    }

    /** The initial value of a variable of type t. */
    String initValue(AType t) {
        // A range starts at its lower bound, so range 3..7 starts at 3; records get a fresh
        // instance, while enumerations and integers start at 0, the first element.
        if (t instanceof RecordType)
            return "new " + jtype(t) + "()";
        if (t instanceof BooleanType)
            return "false";
        if (t instanceof FloatType)
            return "0.0";
        if (t instanceof RangeType)
            return Integer.toString(((RangeType)t).getLower());
        return "0";
    }

    /** The type of a declared name: from the symbol table, else from the type node. */
    AType typeOf(String name, CaNode typeNode) {
        // The declared symbol's type wins over the syntax node, so resolved aliases and ranges
        // keep their full type.
        Symbol s = lookup(name);
        if (s != null && s.getType() != null)
            return s.getType();
        return typeOfNode(typeNode);
    }

    AType typeOfNode(CaNode t) {
        if (t == null)
            return null;
        switch (t.getType()) {
        // Primitive type keywords give new type objects; a type name resolves through lookup, and
        // any other node falls back to its annotation.
        case BOOLEAN: return new BooleanType();
        case FLOAT: return new FloatType();
        case INTEGER: return new IntegerType();
        case IDENTIFIER:
            Symbol s = lookup(t.getText());
            return s == null ? null : s.getType();
        default:
            return t.getAType();
        }
    }

    /** The symbol of a name: the function's locals first. */
    Symbol lookup(String name) {
        // fun is set only while java_functions prints a function, so rules, colour and initial
        // entries look names up in the program's table; inside a function the result is whatever
        // the function's locals table returns.
        if (fun != null && fun.getLocals() != null)
            return fun.getLocals().get(name);
        return st == null ? null : st.get(name);
    }

    // ---------------------------------------------------------------------------------------
    // functions

    /** The functions as static methods; the first parameter is the cell (null outside rules). */
    String java_functions() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < functions.size(); i++) {
            CaNode f = (CaNode)functions.elementAt(i);
            CaNode[] c = f.getChildren();
            String name = c[0].getText();
            Symbol fs = st == null ? null : st.get(name);
            // Setting fun here changes lookup, ident and cellTarget for the whole body; it is
            // cleared once the function is printed.
            fun = fs instanceof FunctionSymbol ? (FunctionSymbol)fs : null;
            AType rt = null;
            // Every generated function takes the cell first, so neighbour reads inside a function
            // go through the caller's cell.
            StringBuffer params = new StringBuffer("Cell cell");
            StringBuffer locals = new StringBuffer();
            CaNode body = null;
            // The children after the name are PARAM, FUNCTYPE and VAR nodes; any other child is
            // taken as the body, and if there are several, the last one is used.
            for (int j = 1; j < c.length; j++) {
                switch (c[j].getType()) {
                case PARAM: {
                    CaNode[] n = names((CaNode)c[j].getChild(0));
                    for (int k = 0; k < n.length; k++)
                        params.append(", " + jtype(typeOf(n[k].getText(), (CaNode)c[j].getChild(1)))
                            + " " + id(n[k].getText()));
                    break;
                }
                case FUNCTYPE:
                    // The function symbol's type comes first; the FUNCTYPE node's child is used
                    // only when the symbol has none.
                    rt = fun != null && fun.getType() != null ? fun.getType()
                        : typeOfNode((CaNode)c[j].getChild(0));
                    break;
                case VAR:
                    locals.append(declarations(c[j], ""));
                    break;
                default:
                    body = c[j];
                }
            }
            s.append("/** The function " + name + ". */\n");
            // A function without a return type becomes a void method.
            s.append((rt == null ? "void" : jtype(rt)) + " " + functionName(name) + "("
                + params + ") {\n");
            StringBuffer b = new StringBuffer();
            // CDL sets a function's result by assigning to its name, so a local of that name is
            // declared first and returned last: a function f of type integer prints "int f = 0;"
            // and ends with "return f;".
            if (rt != null)
                b.append(jtype(rt) + " " + id(name) + " = " + initValue(rt) + ";\n");
            b.append(locals);
            if (body != null)
                b.append(body(body, "body$"));
            if (rt != null)
                b.append("return " + id(name) + ";\n");
            s.append(indent("    ", b.toString()));
            s.append("}\n\n");
            fun = null;
        }
        return s.toString();
    }

    /**
     * The statements of a rule or function body; return leaves the body: a labelled block when
     * the body has a return.
     */
    String body(CaNode n, String label) {
        // The label is set for the RETURN statements inside, then cleared; because returned starts
        // false, only bodies that contain a return get the labelled block.
        returnLabel = label;
        returned = false;
        String s = statementsOf(n);
        if (returned)
            s = label + ": {\n" + indent("    ", s) + "}\n";
        returnLabel = null;
        return s;
    }

    /** The statements of a block without braces, or the one statement. */
    String statementsOf(CaNode n) {
        // A body that is a single statement has no BEGIN node and is printed as that statement.
        if (n.getType() != BEGIN)
            return statement(n);
        StringBuffer s = new StringBuffer();
        CaNode[] c = n.getChildren();
        for (int i = 0; i < c.length; i++)
            s.append(statement(c[i]));
        return s.toString();
    }

    // ---------------------------------------------------------------------------------------
    // rules

    String java_transition() {
        StringBuffer s = new StringBuffer();
        s.append("/** The rule: computes this new state from the old states around the cell. */\n");
        s.append("public void transition(Cell cell) {\n");
        StringBuffer b = new StringBuffer();
        // The global rule runs when the cell at the origin is updated, once per generation.
        if (globalRules.size() > 0)
            b.append("if (cell.x == 0 && cell.y == 0 && cell.z == 0) globalTransition();\n");
        for (int i = 0; i < rules.size(); i++) {
            CaNode r = (CaNode)rules.elementAt(i);
            String name = ((CaNode)r.getChild(0)).getText();
            // A rule with an empty name gets no marker comment.
            if (name.length() > 0)
                b.append("// rule " + name + "\n");
            // Each rule gets its own label rule$1, rule$2 and so on, and all rules share one
            // method, so a return leaves only its own rule and the next rule still runs.
            b.append(body((CaNode)r.getChild(1), "rule$" + (i + 1)));
        }
        s.append(indent("    ", b.toString()));
        s.append("}\n\n");
        return s.toString();
    }

    String java_globalTransition() {
        if (globalRules.size() == 0)
            return "";
        StringBuffer s = new StringBuffer();
        s.append("/** The state whose variables the global rule uses. */\n");
        // global$ is one static instance of the generated class; its instance variables serve as
        // the variables of the global rule.
        s.append("static final " + cname + " global$ = new " + cname + "();\n\n");
        s.append("/** The global rule, once per generation. */\n");
        s.append("public static void globalTransition() {\n    global$.globalRule$();\n}\n\n");
        s.append("void globalRule$() {\n");
        // inGlobal makes deref report cell reads, call pass null as the cell, and cellTarget
        // report assignments to the cell; it is cleared afterwards.
        inGlobal = true;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < globalRules.size(); i++)
            b.append(body((CaNode)((CaNode)globalRules.elementAt(i)).getChild(1), "global$" + (i + 1)));
        inGlobal = false;
        s.append(indent("    ", b.toString()));
        s.append("}\n\n");
        return s.toString();
    }

    String java_copy() {
        // source is cast to the generated class, so it must be a state of the same program; the
        // record's copy method copies each component in turn.
        return "public void copy(State source) {\n    mystate.copy(((" + cname
            + ")source).mystate);\n}\n\n";
    }

    // ---------------------------------------------------------------------------------------
    // initial and colour sections

    String java_initialize() {
        // With no initial entries, no initialize method is generated at all.
        if (initials.size() == 0)
            return "";
        StringBuffer s = new StringBuffer();
        s.append("/** The initial section, done in every cell. */\n");
        s.append("public static void initialize(Lattice lattice, int initOption) {\n");
        s.append("    int d = lattice.getDimension();\n");
        // Lattice sizes above the dimension count as 1, so each state of a 1- or 2-dimensional
        // lattice is visited once.
        s.append("    int ly = d > 1 ? lattice.getY() : 1, lz = d > 2 ? lattice.getZ() : 1;\n");
        s.append("    for (int x = 0; x < lattice.getX(); x++)\n");
        s.append("    for (int y = 0; y < ly; y++)\n");
        s.append("    for (int z = 0; z < lz; z++) {\n");
        s.append("        ((" + cname + ")lattice.getState(x, y, z)).initial$();\n");
        s.append("    }\n}\n\n");
        s.append("/** The entries of the initial section for this state. */\n");
        s.append("void initial$() {\n");
        // self "this" makes any *[..] read the state itself and assignments write this.mystate,
        // while function calls get null as the cell.
        self = "this";
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < initials.size(); i++) {
            CaNode e = (CaNode)initials.elementAt(i);
            CaNode a = (CaNode)e.getChild(0), v = (CaNode)e.getChild(1);
            // An entry may be written either way round: when only the value side names a cell
            // component, the sides swap, so "*[0].n ~ 3" and "3 ~ *[0].n" both print
            // "this.mystate.n = 3;".
            if (!isCellTarget(a) && isCellTarget(v)) {
                CaNode h = a; a = v; v = h;
            }
            if (isCellTarget(a))
                b.append(assign(a, v));
            else
                error(e, "the initial entry must name a cell component, e.g. *[0].c ~ value");
        }
        self = null;
        s.append(indent("    ", b.toString()));
        s.append("}\n\n");
        return s.toString();
    }

    /** True for *[..], *[..].c, ... */
    static boolean isCellTarget(CaNode n) {
        // Component selections nest as PERIOD(PERIOD(DEREF, a), b) for *[0].a.b, so following
        // child 0 reaches the dereference.
        while (n.getType() == PERIOD)
            n = (CaNode)n.getChild(0);
        return n.getType() == DEREF;
    }

    /** True if n is a condition: typed boolean, or an operator that gives a boolean. */
    static boolean isCondition(CaNode n) {
        // The type annotation decides first; otherwise the operator decides, and parentheses
        // (REGROUP) defer to their content.
        if (n.getAType() instanceof BooleanType)
            return true;
        switch (n.getType()) {
        case EQUAL: case UNEQUAL: case LESS: case LESS_EQUAL: case GREATER: case GREATER_EQUAL:
        case AND: case OR: case XOR: case NOT: case TRUE: case FALSE: case IN: case ALL:
        case ONE: case PROB:
            return true;
        case REGROUP:
            return isCondition((CaNode)n.getChild(0));
        default:
            return false;
        }
    }

    String java_color() {
        StringBuffer s = new StringBuffer();
        s.append("/** The color section: the colour of the first entry whose condition holds. */\n");
        s.append("public Color getColor() {\n");
        self = "this";
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < colors.size(); i++) {
            CaNode e = (CaNode)colors.elementAt(i);
            CaNode cond = (CaNode)e.getChild(0), col = (CaNode)e.getChild(1);
            // Entries may be written colour first: they swap when the second child is not an hsv
            // node and either the first child is hsv or the second is a condition.
            if (col.getType() != HSV && (cond.getType() == HSV || isCondition(col))) {
                CaNode h = cond; cond = col; col = h;
            }
            b.append("if (" + expr(cond) + ") return " + colorOf(col) + ";\n");
        }
        self = null;
        // When no entry matches, the state number picks one of the default colours.
        b.append("return color(" + stateIndex() + ");\n");
        s.append(indent("    ", b.toString()));
        s.append("}\n\n");
        return s.toString();
    }

    /**
     * A number for the state, from its simple components (booleans 0/1, ints, truncated floats),
     * component i weighted with 3^i; it picks the default colour.
     */
    String stateIndex() {
        RecordType ct = celltype();
        if (ct == null)
            return "0";
        StringBuffer s = new StringBuffer();
        Symbol[] c = ct.getComponents();
        int w = 1;
        // At most the first ten components count. The for update also runs on continue, so a
        // skipped component still uses up its weight: boolean a true and int n of 2 as components
        // 0 and 1 give 1 + 3*2 = 7, which is magenta.
        for (int i = 0; i < c.length && i < 10; i++, w *= 3) {
            AType t = c[i].getType();
            String f = "mystate." + fieldName(c[i]);
            String v;
            if (t instanceof BooleanType)
                v = "(" + f + " ? 1 : 0)";
            else if (t instanceof FloatType)
                v = "(int)" + f;
            else if (t != null && t.isInteger())
                v = f;
            else
                continue;
            s.append(s.length() > 0 ? " + " : "").append(w == 1 ? v : w + " * " + v);
        }
        return s.length() > 0 ? s.toString() : "0";
    }

    /** A colour expression: hsv(h, s, v), or an int taken as RGB. */
    String colorOf(CaNode c) {
        // hsv takes three values cast to float; any other expression is truncated to an int and
        // passed to new Color(int), which reads its low 24 bits as RGB, so 0xff0000 is red.
        if (c.getType() == HSV)
            return "Color.getHSBColor((float)(" + expr((CaNode)c.getChild(0)) + "), (float)("
                + expr((CaNode)c.getChild(1)) + "), (float)(" + expr((CaNode)c.getChild(2)) + "))";
        return "new Color((int)(" + expr(c) + "))";
    }

    String java_icon() {
        if (icons.size() == 0)
            return "";
        StringBuffer s = new StringBuffer();
        s.append("/** The icon entries of the color section: the first whose condition holds. */\n");
        s.append("public ImageProducer getIcon() {\n");
        self = "this";
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < icons.size(); i++) {
            // Icon children are 0 file, 1 column x, 2 column count, 3 row y, 4 row count and 5
            // condition; the two counts are printed as raw text, so they must be literals.
            CaNode[] c = ((CaNode)icons.elementAt(i)).getChildren();
            String file = c[0].getText();
            // Relative file names are joined to the CDL file's directory at translation time;
            // absolute names stay as given.
            if (dir != null && !new java.io.File(file).isAbsolute())
                file = new java.io.File(dir, file).getPath();
            b.append("if (" + expr(c[5]) + ") return icon(" + stringLiteral(file) + ", (int)("
                + expr(c[1]) + "), " + c[2].getText() + ", (int)(" + expr(c[3]) + "), "
                + c[4].getText() + ");\n");
        }
        self = null;
        b.append("return null;\n");
        s.append(indent("    ", b.toString()));
        s.append("}\n\n");
        return s.toString();
    }

    static String stringLiteral(String s) {
        // Only backslash and double quote are escaped, so C:\a prints as "C:\\a".
        StringBuffer b = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' || ch == '"')
                b.append('\\');
            b.append(ch);
        }
        return b.append('"').toString();
    }

    // ---------------------------------------------------------------------------------------
    // helpers of the generated class

    String java_helpers() {
        StringBuffer s = new StringBuffer();
        String c = cname;
        s.append("/** The old state at offset (dx, dy, dz) from the cell. */\n");
        // Neighbours come from cell.getNeighborRelative, cast to this class; the overloads take
        // one offset, or an array of up to three, and fill the missing ones with 0.
        s.append("static " + c + " nb(Cell cell, int dx, int dy, int dz) {\n");
        s.append("    return (" + c + ")cell.getNeighborRelative(dx, dy, dz);\n}\n");
        s.append("static " + c + " nb(Cell cell, int dx) {\n    return nb(cell, dx, 0, 0);\n}\n");
        s.append("static " + c + " nb(Cell cell, int[] d) {\n");
        s.append("    return nb(cell, d[0], d.length > 1 ? d[1] : 0, d.length > 2 ? d[2] : 0);\n}\n\n");
        s.append("/** The integers lo..hi. */\n");
        s.append("static int[] seq(int lo, int hi) {\n");
        // seq(3, 5) is {3, 4, 5}; when hi < lo the length is clamped to 0, giving an empty array.
        s.append("    int[] r = new int[Math.max(0, hi - lo + 1)];\n");
        s.append("    for (int i = 0; i < r.length; i++) r[i] = lo + i;\n    return r;\n}\n");
        // cat concatenates its argument arrays in order; group uses it for lists that mix ranges
        // and single values.
        s.append("static int[] cat(int[]... a) {\n    int n = 0;\n");
        s.append("    for (int[] x : a) n += x.length;\n    int[] r = new int[n];\n    n = 0;\n");
        s.append("    for (int[] x : a) { System.arraycopy(x, 0, r, n, x.length); n += x.length; }\n");
        s.append("    return r;\n}\n\n");
        s.append("static boolean in(int[] g, int v) {\n");
        s.append("    for (int x : g) if (x == v) return true;\n    return false;\n}\n");
        s.append("static boolean in(int[][] g, int[] v) {\n");
        s.append("    for (int[] x : g) if (java.util.Arrays.equals(x, v)) return true;\n    return false;\n}\n\n");
        // One row per group kind: plain int groups and coordinate lists (int[][]). Columns 0 to 4
        // give the array type, element type, predicate type, int function type and double function
        // type used in the quantor helpers.
        String[][] kinds = { { "int[]", "int", "java.util.function.IntPredicate",
            "java.util.function.IntUnaryOperator", "java.util.function.IntToDoubleFunction",
            "test", "applyAsInt", "applyAsDouble" },
            { "int[][]", "int[]", "java.util.function.Predicate<int[]>",
            "java.util.function.ToIntFunction<int[]>", "java.util.function.ToDoubleFunction<int[]>",
            "test", "applyAsInt", "applyAsDouble" } };
        for (int k = 0; k < 2; k++) {
            String[] q = kinds[k];
            s.append("static int num(" + q[0] + " g, " + q[2] + " p) {\n    int n = 0;\n");
            s.append("    for (" + q[1] + " x : g) if (p.test(x)) n++;\n    return n;\n}\n");
            s.append("static boolean all(" + q[0] + " g, " + q[2] + " p) {\n");
            s.append("    for (" + q[1] + " x : g) if (!p.test(x)) return false;\n    return true;\n}\n");
            s.append("static boolean one(" + q[0] + " g, " + q[2] + " p) {\n");
            s.append("    for (" + q[1] + " x : g) if (p.test(x)) return true;\n    return false;\n}\n");
            s.append("static int sumI(" + q[0] + " g, " + q[3] + " f) {\n    int n = 0;\n");
            s.append("    for (" + q[1] + " x : g) n += f.applyAsInt(x);\n    return n;\n}\n");
            s.append("static double sumD(" + q[0] + " g, " + q[4] + " f) {\n    double n = 0;\n");
            s.append("    for (" + q[1] + " x : g) n += f.applyAsDouble(x);\n    return n;\n}\n");
        }
        s.append("\n/** A default colour for a state without a matching colour entry. */\n");
        s.append("static Color color(int k) {\n");
        s.append("    Color[] c = { Color.white, Color.black, Color.red, Color.green, Color.blue,\n");
        s.append("        Color.yellow, Color.cyan, Color.magenta, Color.orange, Color.gray };\n");
        // floorMod keeps the index in 0..9 for negative numbers too, so -1 picks gray.
        s.append("    return c[Math.floorMod(k, c.length)];\n}\n");
        if (icons.size() > 0) {
            // The cache maps file and tile to its image; a failed read stores null, so a bad file
            // is tried and reported once per key.
            s.append("\nstatic java.util.HashMap<String, ImageProducer> icons = new java.util.HashMap<String, ImageProducer>();\n\n");
            s.append("/** Part (x of nx, y of ny) of the image in file. */\n");
            s.append("static ImageProducer icon(String file, int x, int nx, int y, int ny) {\n");
            s.append("    String key = file + \":\" + x + \":\" + nx + \":\" + y + \":\" + ny;\n");
            s.append("    if (!icons.containsKey(key)) {\n        ImageProducer p = null;\n");
            s.append("        try {\n");
            s.append("            java.awt.image.BufferedImage i = javax.imageio.ImageIO.read(new java.io.File(file));\n");
            // Each tile is an equal share of the image: a 64 pixel wide image with 4 columns gives
            // 16 pixel tiles, and x = 2 starts at pixel 32.
            s.append("            int w = i.getWidth() / nx, h = i.getHeight() / ny;\n");
            s.append("            p = i.getSubimage(x * w, y * h, w, h).getSource();\n");
            s.append("        } catch (Exception e) {\n");
            s.append("            System.err.println(\"icon \" + file + \": \" + e);\n        }\n");
            s.append("        icons.put(key, p);\n    }\n    return icons.get(key);\n}\n");
        }
        return s.toString();
    }

    // ---------------------------------------------------------------------------------------
    // statements

    /**
     * A statement; function locals that its quantors read get final copies first (a lambda reads
     * only effectively final locals).
     */
    String statement(CaNode n) {
        // Copies made by ident while printing this statement are placed before it in a new block
        // and removed from captured, so an enclosing statement does not repeat them. A sum over a
        // function local n prints, for example, "{ final int n$5 = n; ... }".
        int mark = captured.size();
        String s = statement1(n);
        if (captured.size() == mark)
            return s;
        StringBuffer b = new StringBuffer();
        while (captured.size() > mark) {
            b.append(captured.elementAt(mark));
            captured.removeElementAt(mark);
        }
        return "{\n" + indent("    ", b.toString() + s) + "}\n";
    }

    String statement1(CaNode n) {
        switch (n.getType()) {
        case BEGIN:
            // A nested BEGIN keeps its own braces, unlike a body, whose statements are printed
            // bare.
            return "{\n" + indent("    ", statementsOf(n)) + "}\n";
        case ASSIGN:
            return assign((CaNode)n.getChild(0), (CaNode)n.getChild(1));
        case IF: {
            CaNode[] c = n.getChildren();
            String s = "if (" + expr(c[0]) + ") {\n" + indent("    ", statementsOf(c[1])) + "}";
            if (c.length > 2)
                s += " else {\n" + indent("    ", statementsOf(c[2])) + "}";
            return s + "\n";
        }
        case CASE:
            return caseStatement(n);
        case FOR: {
            Vector loops = new Vector();
            // The loop variables are entered before the body is printed, so ident finds their Java
            // names, and are removed afterwards. loopHeads opens one brace per variable, which the
            // loop below closes one for one.
            String head = loopHeads((CaNode)n.getChild(0), loops);
            String body = statementsOf((CaNode)n.getChild(1));
            removeLoopVars(loops);
            StringBuffer s = new StringBuffer(head);
            s.append(indent("    ", body));
            for (int i = 0; i < loops.size(); i++)
                s.append("}");
            return s.append("\n").toString();
        }
        case RETURN:
            // return becomes a break to the label of the enclosing rule or function body; the flag
            // tells body to create that label.
            returned = true;
            return "break " + returnLabel + ";\n";
        case FUNCTIONCALL:
            return call(n) + ";\n";
        default:
            // An untranslatable statement is reported and printed as a Java comment, so the method
            // stays well formed.
            error(n, "statement " + n.getText() + " cannot be translated");
            return "// " + n.getText() + "\n";
        }
    }

    /** if / else if chain over the case labels; the selector is evaluated once. */
    String caseStatement(CaNode n) {
        CaNode[] c = n.getChildren();
        // The selector is stored in a var named case$N with a fresh N so it is evaluated once:
        // labels 1, 2..4 and otherwise print "if (case$3 == 1) {..} else if (case$3 >= 2 && case$3
        // <= 4) {..} else {..}".
        String v = "case$" + (++nameCount);
        StringBuffer s = new StringBuffer("{\n");
        StringBuffer b = new StringBuffer("var " + v + " = " + expr(c[0]) + ";\n");
        String els = "", other = null;
        for (int i = 1; i < c.length; i++) {
            if (c[i].getType() == OTHERWISE) {
                // Only the first otherwise branch is used, and it always goes last whatever its
                // position; if no label precedes it, it is printed as a plain block.
                if (other == null)
                    other = indent("    ", statementsOf((CaNode)c[i].getChild(0))) + "}";
                continue;
            }
            CaNode label = (CaNode)c[i].getChild(0);
            String test;
            if (label.getType() == RANGE)
                test = "(" + v + " >= " + expr((CaNode)label.getChild(0)) + " && " + v + " <= "
                    + expr((CaNode)label.getChild(1)) + ")";
            else if (label.getType() == SETLIST)
                test = "(in(" + group(label) + ", " + v + "))";
            else
                test = "(" + v + " == " + expr(label) + ")";
            b.append(els + "if " + test + " {\n");
            b.append(indent("    ", statementsOf((CaNode)c[i].getChild(1))) + "}");
            els = " else ";
        }
        if (other != null)
            b.append((els.length() > 0 ? " else {\n" : "{\n") + other);
        b.append("\n");
        s.append(indent("    ", b.toString()));
        return s.append("}\n").toString();
    }

    /** An assignment target := value. */
    String assign(CaNode target, CaNode value) {
        // The target's type comes from its annotation, from celltype for cell components, or from
        // the symbol for names. Records are copied with copy() instead of assigned, so two states
        // never share a record object.
        String v = expr(value);
        AType tt = target.getAType();
        AType vt = typeOf(value);
        if (isCellTarget(target)) {
            String t = cellTarget(target);
            if (tt == null)
                tt = typeOfTarget(target);
            if (tt instanceof RecordType)
                return t + ".copy(" + v + ");\n";
            return t + " = " + convert(tt, vt, v) + ";\n";
        }
        if (target.getType() == IDENTIFIER) {
            String name = target.getText();
            Symbol s = lookup(name);
            if (tt == null && s != null)
                tt = s.getType();
            if (tt instanceof RecordType)
                return ident(target) + ".copy(" + v + ");\n";
            return ident(target) + " = " + convert(tt, vt, v) + ";\n";
        }
        if (target.getType() == PERIOD)
            return expr(target) + " = " + convert(tt, vt, v) + ";\n";
        error(target, "cannot assign to " + target.getText());
        return "// " + target.getText() + "\n";
    }

    /** Casts a float value to an int target. */
    static String convert(AType target, AType value, String v) {
        // Only a value known to be a float is truncated: a float 2.7 assigned to an integer prints
        // (int)(2.7), which is 2.
        if (target != null && target.isInteger() && value instanceof FloatType)
            return "(int)(" + v + ")";
        return v;
    }

    /** The field of this state that *[0..].c names. */
    String cellTarget(CaNode n) {
        // Each PERIOD adds its component's field, and the DEREF at the bottom becomes the written
        // record.
        if (n.getType() == PERIOD)
            return cellTarget((CaNode)n.getChild(0)) + "." + component(n);
        // DEREF: only the cell itself can be written
        CaNode d = (CaNode)n.getChild(0);
        // Every offset must be the literal number 0; other offsets are reported, but the code
        // still writes the cell's own record.
        if (d.getType() == OPEN_BRACKET) {
            CaNode[] c = d.getChildren();
            for (int i = 0; i < c.length; i++)
                if (!(c[i].getType() == NUMBER && Integer.parseInt(c[i].getText()) == 0))
                    error(n, "only the cell itself (*[0]) can be assigned");
        } else {
            error(n, "only the cell itself (*[0]) can be assigned");
        }
        // In colour and initial entries self is "this", giving this.mystate.
        if (self != null)
            return self + ".mystate";
        // Functions and the global rule have no state of their own to write; the error is reported
        // and mystate is still printed.
        if (inGlobal || fun != null)
            error(n, "a cell cannot be assigned in a function or a global rule");
        return "mystate";
    }

    /** The type of a cell target from celltype. */
    AType typeOfTarget(CaNode n) {
        // A dereference has the celltype, and each PERIOD selects a component of its parent's
        // record type; the result is null when a parent is not a record or the component is
        // unknown.
        if (n.getType() == DEREF)
            return celltype();
        AType t = typeOfTarget((CaNode)n.getChild(0));
        if (!(t instanceof RecordType))
            return null;
        Symbol c = componentSymbol((RecordType)t, (CaNode)n.getChild(1));
        return c == null ? null : c.getType();
    }

    // ---------------------------------------------------------------------------------------
    // loops and groups

    /**
     * The headers of the Java loops for a loop list; enters the loop variables (and adds their
     * names to loops, one per loop).
     */
    String loopHeads(CaNode looplist, Vector loops) {
        StringBuffer s = new StringBuffer();
        CaNode[] c = looplist.getChildren();
        // The loop list alternates variables and groups in pairs; a LOOPLISTELEM holds several
        // variables for the same group, and each variable gets its own nested for over that group,
        // with int[] elements for coordinate lists.
        for (int i = 0; i + 1 < c.length; i += 2) {
            CaNode[] v = c[i].getType() == LOOPLISTELEM ? c[i].getChildren() : new CaNode[] { c[i] };
            String g = group(c[i + 1]);
            String et = groupType(c[i + 1]).equals("int[][]") ? "int[]" : "int";
            for (int j = 0; j < v.length; j++) {
                String jn = loopVar(v[j].getText());
                loops.addElement(v[j].getText());
                s.append("for (" + et + " " + jn + " : " + g + ") { ");
            }
        }
        // trim removes the space after the last "{ " before the newline.
        return s.toString().trim() + "\n";
    }

    String loopVar(String name) {
        // The shared counter makes every loop variable name unique, so "i" becomes, for example,
        // "i$4", and nested loops or lambdas reusing a CDL name never clash.
        String jn = id(name) + "$" + (++nameCount);
        loopVars.put(name, jn);
        return jn;
    }

    void removeLoopVars(Vector names) {
        for (int i = 0; i < names.size(); i++)
            loopVars.remove(names.elementAt(i));
    }

    /** The Java type of the array a group expression gives. */
    String groupType(CaNode g) {
        // A list whose first element is a bracketed coordinate list is int[][]. A name takes the
        // type recorded by java_groups, or that of the group its symbol holds; the check against g
        // stops a group that refers to itself from recursing forever.
        switch (g.getType()) {
        case SETLIST:
        case GROUPLIST: {
            CaNode e = (CaNode)g.getChild(0);
            return e != null && e.getType() == OPEN_BRACKET ? "int[][]" : "int[]";
        }
        case IDENTIFIER: {
            String t = (String)groupTypes.get(g.getText());
            if (t != null)
                return t;
            Symbol s = lookup(g.getText());
            if (s instanceof GroupSymbol && ((GroupSymbol)s).getGroup() != null
                && ((GroupSymbol)s).getGroup() != g)
                return groupType(((GroupSymbol)s).getGroup());
            return "int[]";
        }
        default:
            return "int[]";
        }
    }

    /** A group expression as a Java array. */
    String group(CaNode g) {
        switch (g.getType()) {
        case SETLIST:
        case GROUPLIST: {
            CaNode[] c = g.getChildren();
            // Each coordinate becomes an inner array initializer, for example new int[][] {{0, 1},
            // {1, 0}}.
            if (groupType(g).equals("int[][]")) {
                StringBuffer s = new StringBuffer("new int[][] {");
                for (int i = 0; i < c.length; i++) {
                    s.append(i == 0 ? "" : ", ");
                    s.append("{" + list(c[i]) + "}");
                }
                return s.append("}").toString();
            }
            boolean ranges = false;
            for (int i = 0; i < c.length; i++)
                ranges |= c[i].getType() == RANGE;
            // A list of single values is one array literal; one that contains ranges is joined
            // with cat, so {1, 3..5} becomes cat(new int[] {1}, seq(3, 5)).
            if (!ranges)
                return "new int[] {" + list(g) + "}";
            StringBuffer s = new StringBuffer("cat(");
            for (int i = 0; i < c.length; i++) {
                s.append(i == 0 ? "" : ", ");
                s.append(c[i].getType() == RANGE ? group(c[i]) : "new int[] {" + expr(c[i]) + "}");
            }
            return s.append(")").toString();
        }
        case RANGE:
            return "seq(" + expr((CaNode)g.getChild(0)) + ", " + expr((CaNode)g.getChild(1)) + ")";
        case IDENTIFIER: {
            Symbol s = lookup(g.getText());
            // A type name used as a group gives all its values: an enumeration of three elements
            // gives seq(0, 2), and a range gives seq of its bounds.
            if (s instanceof TypeSymbol) {
                AType t = s.getType();
                if (t instanceof EnumerationType)
                    return "seq(0, " + (((EnumerationType)t).getNumberOfElements() - 1) + ")";
                if (t instanceof RangeType)
                    return "seq(" + ((RangeType)t).getLower() + ", " + ((RangeType)t).getUpper() + ")";
                if (t instanceof BooleanType)
                    error(g, "a loop over boolean is not supported");
            }
            return ident(g);
        }
        default:
            return expr(g);
        }
    }

    /** The children of n as a comma separated list of expressions. */
    String list(CaNode n) {
        StringBuffer s = new StringBuffer();
        CaNode[] c = n.getChildren();
        for (int i = 0; i < c.length; i++)
            s.append((i == 0 ? "" : ", ") + expr(c[i]));
        return s.toString();
    }

    /** all, one, num and sum: nested calls of the helpers with lambdas. */
    String quantor(CaNode n) {
        // Each loop variable gets a nested lambda over its group, so all of them are entered
        // before the body is printed and removed afterwards.
        CaNode looplist = (CaNode)n.getChild(0);
        CaNode body = (CaNode)n.getChild(1);
        Vector gs = new Vector(), vs = new Vector(), names = new Vector();
        CaNode[] c = looplist.getChildren();
        for (int i = 0; i + 1 < c.length; i += 2) {
            CaNode[] v = c[i].getType() == LOOPLISTELEM ? c[i].getChildren() : new CaNode[] { c[i] };
            String g = group(c[i + 1]);
            for (int j = 0; j < v.length; j++) {
                gs.addElement(g);
                vs.addElement(loopVar(v[j].getText()));
                names.addElement(v[j].getText());
            }
        }
        // A positive depth tells ident to replace function locals with final copies, since a
        // lambda may read only effectively final locals.
        lambdaDepth++;
        String b = expr(body);
        lambdaDepth--;
        removeLoopVars(names);
        String inner, outer;
        switch (n.getType()) {
        case ALL: inner = outer = "all"; break;
        case ONE: inner = outer = "one"; break;
        case NUM:
            inner = "num"; outer = "sumI";
            break;
        default: // SUM
            // sum uses the double helper for a float body and the int helper otherwise; a boolean
            // body counts as 1 or 0.
            AType t = n.getAType() != null ? n.getAType() : typeOf(body);
            inner = outer = t instanceof FloatType ? "sumD" : "sumI";
            if (t instanceof BooleanType)
                b = "(" + b + " ? 1 : 0)";
        }
        String s = b;
        // The innermost call uses the quantor's own helper and the outer ones combine its results:
        // num over x in g1, y in g2 prints sumI(g1, x$1 -> num(g2, y$2 -> body)).
        for (int i = gs.size() - 1; i >= 0; i--)
            s = (i == gs.size() - 1 ? inner : outer) + "(" + gs.elementAt(i) + ", "
                + vs.elementAt(i) + " -> " + s + ")";
        return s;
    }

    // ---------------------------------------------------------------------------------------
    // expressions

    String binary(CaNode n, String op) {
        // The whole binary expression is parenthesised, so the order of the CDL tree survives
        // without precedence rules.
        return "(" + expr((CaNode)n.getChild(0)) + " " + op + " " + expr((CaNode)n.getChild(1)) + ")";
    }

    String unary(CaNode n, String pre, String post) {
        return pre + expr((CaNode)n.getChild(0)) + post;
    }

    boolean isFloat(CaNode n) {
        return typeOf(n) instanceof FloatType;
    }

    /**
     * The type of expression n: its annotation, else what the node shows (literals, cell
     * components, variables, conditions); null if unknown.
     */
    AType typeOf(CaNode n) {
        // A loop variable and a type name give null, that is unknown; for arithmetic, a float on
        // either side makes the result float, else the left side's type is used.
        if (n.getAType() != null)
            return n.getAType();
        switch (n.getType()) {
        case FLOATNUMBER:
            return new FloatType();
        case NUMBER:
            return new IntegerType();
        case DEREF:
        case PERIOD:
            return isCellTarget(n) ? typeOfTarget(n) : null;
        case REGROUP:
        case UNARYMINUS:
        case ABS:
            return typeOf((CaNode)n.getChild(0));
        case IDENTIFIER: {
            if (loopVars.get(n.getText()) != null)
                return null;
            Symbol s = lookup(n.getText());
            return s == null || s instanceof TypeSymbol ? null : s.getType();
        }
        case PLUS: case MINUS: case ASTERISK: case MIN: case MAX: case MOD: {
            AType a = typeOf((CaNode)n.getChild(0)), b = typeOf((CaNode)n.getChild(1));
            return a instanceof FloatType || b instanceof FloatType ? new FloatType() : a;
        }
        case DIVIDE:
            // DIVIDE is always float because expr prints it as a double division.
            return new FloatType();
        default:
            return isCondition(n) ? new BooleanType() : null;
        }
    }

    String expr(CaNode n) {
        switch (n.getType()) {
        case NUMBER:
            return n.getText();
        case FLOATNUMBER: {
            String t = n.getText();
            // A float literal without a point or exponent gets ".0", so "3" becomes the double 3.0
            // while "2e5" is kept.
            return t.indexOf('.') < 0 && t.indexOf('e') < 0 && t.indexOf('E') < 0 ? t + ".0" : t;
        }
        case TRUE:
            return "true";
        case FALSE:
            return "false";
        case STRING:
            return stringLiteral(n.getText());
        case IDENTIFIER:
            return ident(n);
        case REGROUP:
            return "(" + expr((CaNode)n.getChild(0)) + ")";
        case UNARYMINUS:
            return unary(n, "(-", ")");
        case UNARYPLUS:
            return expr((CaNode)n.getChild(0));
        case NOT:
            return unary(n, "(!", ")");
        case AND:
            return binary(n, "&&");
        case OR:
            return binary(n, "||");
        case XOR:
            return binary(n, "^");
        case EQUAL:
        case UNEQUAL: {
            CaNode a = (CaNode)n.getChild(0);
            // Records compare with equals, because == would compare object identity.
            if (typeOf(a) instanceof RecordType)
                return "(" + (n.getType() == UNEQUAL ? "!" : "") + expr(a) + ".equals("
                    + expr((CaNode)n.getChild(1)) + "))";
            return binary(n, n.getType() == EQUAL ? "==" : "!=");
        }
        case LESS:
            return binary(n, "<");
        case LESS_EQUAL:
            return binary(n, "<=");
        case GREATER:
            return binary(n, ">");
        case GREATER_EQUAL:
            return binary(n, ">=");
        case PLUS:
            return binary(n, "+");
        case MINUS:
            return binary(n, "-");
        case ASTERISK:
            return binary(n, "*");
        case DIVIDE:
            // The cast makes "/" a real division, so 7 / 2 gives 3.5, while div keeps Java's int
            // division, which truncates toward zero.
            return "((double)" + expr((CaNode)n.getChild(0)) + " / " + expr((CaNode)n.getChild(1)) + ")";
        case DIV:
            return binary(n, "/");
        case MOD: {
            CaNode a = (CaNode)n.getChild(0), b = (CaNode)n.getChild(1);
            if (isFloat(a) || isFloat(b))
                return binary(n, "%");
            // Integer mod uses floorMod, so -1 mod 5 is 4; with a float operand Java's %, whose
            // sign follows the dividend, is used.
            return "Math.floorMod(" + expr(a) + ", " + expr(b) + ")";
        }
        case QUESTIONMARK:
            return "(" + expr((CaNode)n.getChild(0)) + " ? " + expr((CaNode)n.getChild(1)) + " : "
                + expr((CaNode)n.getChild(2)) + ")";
        case ABS:
            return unary(n, "Math.abs(", ")");
        case MIN:
            return "Math.min(" + list(n) + ")";
        case MAX:
            return "Math.max(" + list(n) + ")";
        case SIGN:
            return unary(n, "Functions.sign(", ")");
        case ROUND:
            // Math.round returns a long here, and the cast turns it into an int.
            return unary(n, "(int)Math.round(", ")");
        case TRUNC:
            return unary(n, "((int)", ")");
        case VALUE: {
            CaNode a = (CaNode)n.getChild(0);
            // value of a boolean is 1 or 0; other values are printed unchanged.
            if (typeOf(a) instanceof BooleanType)
                return "(" + expr(a) + " ? 1 : 0)";
            return expr(a);
        }
        case RANDOM:
            return unary(n, "Functions.random(", ")");
        case PROB:
            return unary(n, "Functions.prob(", ")");
        case NEXT:
        case PREV: {
            CaNode a = (CaNode)n.getChild(0);
            AType t = typeOf(a);
            if (!(t instanceof EnumerationType)) {
                error(n, "next and prev need an enumeration");
                return expr(a);
            }
            int k = ((EnumerationType)t).getNumberOfElements();
            // next and prev wrap around: in an enumeration of four elements, next of 3 gives
            // floorMod(4, 4) = 0, and prev of 0 gives 3.
            return "Math.floorMod(" + expr(a) + (n.getType() == NEXT ? " + 1" : " - 1") + ", " + k + ")";
        }
        case ELEMENT:
        case IN:
            return member((CaNode)n.getChild(0), (CaNode)n.getChild(1));
        case ALL:
        case ONE:
        case NUM:
        case SUM:
            return quantor(n);
        case SETLIST:
        case GROUPLIST:
        case RANGE:
            return group(n);
        case OPEN_BRACKET:
            // A bracketed coordinate becomes an int array, which in and the nb overloads accept.
            return "new int[] {" + list(n) + "}";
        case DEREF:
            // A dereference names a state object; its record is in mystate.
            return deref(n) + ".mystate";
        case PERIOD:
            return expr((CaNode)n.getChild(0)) + "." + component(n);
        case HSV:
            return colorOf(n);
        case FUNCTIONCALL:
            return call(n);
        case BORDER:
            error(n, "border is not supported");
            return "null";
        default:
            error(n, "expression " + n.getText() + " cannot be translated");
            return "0";
        }
    }

    /** x in g, element(x, g): membership of x in group g. */
    String member(CaNode x, CaNode g) {
        // A range test is printed inline without building an array; x is printed twice, so it is
        // evaluated twice.
        if (g.getType() == RANGE)
            return "(" + expr((CaNode)g.getChild(0)) + " <= " + expr(x) + " && " + expr(x) + " <= "
                + expr((CaNode)g.getChild(1)) + ")";
        return "in(" + group(g) + ", " + expr(x) + ")";
    }

    /** The state a dereference names: the state itself, or an old state around the cell. */
    String deref(CaNode n) {
        CaNode d = (CaNode)n.getChild(0);
        // In colour and initial entries every *[..] is the state itself, whatever its offsets; in
        // the global rule the read is reported and prints null.
        if (self != null || inGlobal) {
            if (inGlobal)
                error(n, "a cell cannot be read in a global rule");
            return self == null ? "null" : self;
        }
        if (d.getType() == OPEN_BRACKET) {
            CaNode[] c = d.getChildren();
            StringBuffer s = new StringBuffer("nb(cell");
            // Three offsets are always passed, with 0 filling missing ones. Only literal NUMBER
            // offsets are checked against distance, so with distance 1, *[2] is reported, while a
            // computed offset is not.
            for (int i = 0; i < 3; i++) {
                String e = i < c.length ? expr(c[i]) : "0";
                s.append(", " + e);
                if (i < c.length && !noCheckForNeighbors && c[i].getType() == NUMBER
                    && Integer.parseInt(c[i].getText()) > dist)
                    error(n, "the neighbour *[" + list(d) + "] is farther away than distance " + dist);
            }
            if (c.length > dim)
                error(n, "the neighbour *[" + list(d) + "] has more coordinates than dimension " + dim);
            return s.append(")").toString();
        }
        if (d.getType() == BORDER) {
            error(n, "border is not supported");
            return "null";
        }
        // A single expression goes to nb(cell, x); its Java type picks the int or int[] overload.
        return "nb(cell, " + expr(d) + ")";
    }

    /** The Java field name of the component that PERIOD node n selects. */
    String component(CaNode n) {
        CaNode c = (CaNode)n.getChild(1);
        // %k selects a component by number through the record type; when the type is unknown, the
        // field name "_" followed by k is used.
        if (c.getType() == PERCENT) {
            CaNode k = (CaNode)c.getChild(0);
            AType t = ((CaNode)n.getChild(0)).getAType();
            if (t == null && isCellTarget((CaNode)n.getChild(0)))
                t = typeOfTarget((CaNode)n.getChild(0));
            if (t instanceof RecordType) {
                Symbol s = componentSymbol((RecordType)t, c);
                if (s != null)
                    return fieldName(s);
            }
            return "_" + k.getText();
        }
        return fieldName(c.getText());
    }

    /** The component of record type t that a name or %n node selects, or null. */
    static Symbol componentSymbol(RecordType t, CaNode c) {
        // A number that does not parse gives null, as does one percentNumber maps below 0.
        if (c.getType() == PERCENT) {
            try {
                int i = t.percentNumber(Integer.parseInt(((CaNode)c.getChild(0)).getText()));
                return i < 0 ? null : t.getComponent(i);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return t.getComponent(c.getText());
    }

    /** A function call; the cell is passed on (null outside a rule). */
    String call(CaNode n) {
        CaNode[] c = n.getChildren();
        StringBuffer s = new StringBuffer(functionName(c[0].getText()) + "(");
        // Inside rules and functions the current cell is passed on, and inside a function "cell"
        // is its own parameter; colour, initial and global code pass null.
        s.append(self != null || inGlobal ? "null" : "cell");
        for (int i = 1; i < c.length; i++)
            s.append(", " + expr(c[i]));
        return s.append(")").toString();
    }

    /** A name: a loop variable, a constant, a variable, a group. */
    String ident(CaNode n) {
        String name = n.getText();
        String lv = (String)loopVars.get(name);
        // Loop variables come first, then enumeration constants, which are inlined as their index.
        if (lv != null)
            return lv;
        Symbol s = lookup(name);
        if (s instanceof EnumerationConstant)
            return Integer.toString(((EnumerationConstant)s).getValue());
        // Inside a lambda, each read of a function local gets its own fresh final copy, collected
        // in captured and placed before the statement by statement.
        if (lambdaDepth > 0 && fun != null && fun.getLocals() != null
            && fun.getLocals().getLocal(name) != null) {
            String c = id(name) + "$" + (++nameCount);
            captured.addElement("final " + jtype(s.getType()) + " " + c + " = " + id(name) + ";\n");
            return c;
        }
        return id(name);
    }
}
