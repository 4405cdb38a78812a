package de.mideno.cs.sc.cdl;

/**
 * The CDL type integer, a Java int.
 */
public class IntegerType extends AType
{
    public IntegerType()
    {
        super(null, INTEGER);
    }

    public IntegerType(String typename)
    {
        super(typename, INTEGER);
    }

    /**
     * Holds integers and ranges; explicitly also floats (truncated) and enumerations (their index).
     */
    public boolean canContain(AType t, boolean implicit)
    {
        // Implicit assignment accepts only integers and ranges. Floats and enumerations need an
        // explicit conversion.
        if (t.kind == INTEGER || t.kind == RANGE) return true;
        return !implicit && (t.kind == FLOAT || t.kind == ENUMERATION);
    }

    public boolean equals(AType t)
    {
        // The typename is ignored, so any two integer types are equal.
        return t != null && t.kind == INTEGER;
    }

    public boolean isSimple() { return true; }

    public Class javaClass() { return int.class; }

    public String toJava() { return "int"; }
}
