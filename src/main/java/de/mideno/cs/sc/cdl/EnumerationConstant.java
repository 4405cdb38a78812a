package de.mideno.cs.sc.cdl;

/**
 * An element of an enumeration type (kind 7). Its value is its index in the enumeration;
 * getType() is the EnumerationType.
 */
public class EnumerationConstant extends Symbol
{
    /** The index of the element. */
    int value;

    public EnumerationConstant(String name, EnumerationType type, int value)
    {
        super(name, ENUMCONST, type);
        this.value = value;
    }

    public int getValue() { return value; }

    /** The value as an int constant of the enumeration type. */
    public ConstantValue getConstantValue()
    {
        // Typed with the enumeration, so NEXT and PREV can read its number of elements. A new
        // object is returned on each call.
        return new ConstantValue(value, type);
    }
}
