package de.mideno.cs.sc.cdl;

/**
 * A named type of the type section (kind 1); getType() is the type. "celltype" is one.
 */
public class TypeSymbol extends Symbol
{
    public TypeSymbol(String name, AType type)
    {
        // Registered with kind TYPE, so TypeVisitor reports the name as "not a value" wherever an
        // expression uses it.
        super(name, TYPE, type);
    }
}
