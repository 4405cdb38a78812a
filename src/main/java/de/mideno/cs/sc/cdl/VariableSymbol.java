package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * A variable (kind 2): a var-section variable (a temporary of the transition), a global
 * (global section; shared by all cells, isGlobal()), or a function's parameter or local
 * (isParameter(), in the function's own table).
 */
public class VariableSymbol extends Symbol
{
    /** True for a variable of the global section. */
    boolean global;

    /** True for a function parameter. */
    boolean parameter;

    /**
     * A value known for the variable, or null. A variable with a value is still not a constant
     * (ConstantTransform leaves it), because it can change at run time.
     */
    AST currentValue;

    /**
     * Leaves global and parameter false; both constructors register the symbol as VARIABLE.
     */
    public VariableSymbol(String name, AType type)
    {
        super(name, VARIABLE, type);
    }

    public VariableSymbol(String name, AType type, boolean global)
    {
        this(name, type);
        this.global = global;
    }

    public boolean isGlobal() { return global; }

    public boolean isParameter() { return parameter; }

    /**
     * The only setter for parameter, so a parameter is marked after construction, never through a
     * constructor.
     */
    public void setParameter(boolean parameter) { this.parameter = parameter; }

    public AST getCurrentValue() { return currentValue; }
}
