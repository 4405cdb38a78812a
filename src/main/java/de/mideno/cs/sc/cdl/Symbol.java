package de.mideno.cs.sc.cdl;

import java.io.Serializable;

/**
 * An entry of the SymbolTable: a name, a kind and (for most kinds) a type. The kinds are
 * 1 type (TypeSymbol), 2 variable (VariableSymbol, also globals, function parameters and locals),
 * 3 function (FunctionSymbol), 4 constant (ConstantSymbol), 5 group (GroupSymbol), 6 program name
 * (a plain Symbol), 7 enumeration constant (EnumerationConstant), 8 record component
 * (ComponentSymbol, ArrayComponentSymbol).
 */
public class Symbol implements Serializable
{
    /**
     * The codes index kindStrings; a new kind needs an entry there, or toString throws on it.
     */
    public static final int TYPE = 1;
    public static final int VARIABLE = 2;
    public static final int FUNCTION = 3;
    public static final int CONSTANT = 4;
    public static final int GROUP = 5;
    public static final int PROGRAM = 6;
    public static final int ENUMCONST = 7;
    public static final int COMPONENT = 8;

    /** Text of each kind, indexed by the kind code. */
    public static String[] kindStrings = { "unknown", "type", "variable", "function",
        "constant", "group", "program name", "enumeration constant", "component" };

    /** The symbol's name. */
    String name;

    /** The kind code, see the class comment. */
    int kind;

    /** The type: of the variable, component, type entry, function result; null if none. */
    AType type;

    /** Line of the declaration, 0 if unknown. */
    int lineNo;

    public Symbol(String name, int kind)
    {
        this.name = name;
        this.kind = kind;
    }

    public Symbol(String name, int kind, AType type)
    {
        this(name, kind);
        this.type = type;
    }

    public String getName() { return name; }

    public int getKind() { return kind; }

    public AType getType() { return type; }

    public void setType(AType type) { this.type = type; }

    public int getLineNo() { return lineNo; }

    public void setLineNo(int lineNo) { this.lineNo = lineNo; }

    public String toString()
    {
        // A kind outside 0..8 makes kindStrings[kind] throw.
        return "Symbol " + name + " " + kindStrings[kind] + (type == null ? "" : " " + type);
    }
}
