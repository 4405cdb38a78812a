package de.mideno.cs.sc.cdl;

/**
 * A named record component (kind 8), element of RecordType.getComponents().
 */
public class ComponentSymbol extends Symbol
{
    public ComponentSymbol(String name, AType type)
    {
        // The symbol gets kind COMPONENT and the type given here.
        super(name, COMPONENT, type);
    }
}
