package de.mideno.cs.sc.cdl;

/**
 * A function of the function section (kind 3). getType() is the result type (null for a
 * function without one); a result is assigned to the function's name, Pascal style, since
 * return takes no value. Parameters and locals are VariableSymbols in getLocals(), whose parent
 * is the program's table.
 */
public class FunctionSymbol extends Symbol
{
    /** The parameters in order. */
    VariableSymbol[] parameters;

    /** Parameters, locals and (for a function with a result) the result variable. */
    SymbolTable locals;

    /** The FUNCTION node: name, PARAM..., FUNCTYPE, VAR..., BEGIN. */
    CaNode node;

    /**
     * The array and table are stored as given, without copying. type may be null for a function
     * without a result, and parameters keep their declared order.
     */
    public FunctionSymbol(String name, AType type, VariableSymbol[] parameters,
        SymbolTable locals, CaNode node)
    {
        super(name, FUNCTION, type);
        this.parameters = parameters;
        this.locals = locals;
        this.node = node;
    }

    public VariableSymbol[] getParameters() { return parameters; }

    public SymbolTable getLocals() { return locals; }
}
