package de.mideno.cs.sc.cdl;

/**
 * The CDL type float, a Java double.
 */
public class FloatType extends AType
{
    public FloatType()
    {
        super(null, FLOAT);
    }

    public FloatType(String typename)
    {
        super(typename, FLOAT);
    }

    /** Holds floats, integers and ranges; explicitly also enumerations. */
    public boolean canContain(AType t, boolean implicit)
    {
        if (t.kind == FLOAT || t.kind == INTEGER || t.kind == RANGE) return true;
        // An enumeration converts to float only explicitly, as its index.
        return !implicit && t.kind == ENUMERATION;
    }

    public boolean equals(AType t)
    {
        // All float types are equal, regardless of type name.
        return t != null && t.kind == FLOAT;
    }

    public boolean isSimple() { return true; }

    public Class javaClass() { return double.class; }

    public String toJava() { return "double"; }
}
