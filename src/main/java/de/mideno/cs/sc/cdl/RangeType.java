package de.mideno.cs.sc.cdl;

/**
 * A subrange lo..hi of the integers (type rule RANGE), e.g. age : 0..7. Its values are Java ints
 * from lower to upper, both included.
 */
public class RangeType extends AType
{
    /** The smallest value. */
    int lower;
    /** The largest value. */
    int upper;

    public RangeType(int lower, int upper)
    {
        this(null, lower, upper);
    }

    public RangeType(String typename, int lower, int upper)
    {
        super(typename, RANGE);
        this.lower = lower;
        this.upper = upper;
    }

    public int getLower() { return lower; }

    public int getUpper() { return upper; }

    /** upper - lower + 1. */
    public int getNumberOfElements() { return upper - lower + 1; }

    /**
     * Holds integers and ranges (an assignment does not check the bounds); explicitly also
     * floats and enumerations.
     */
    public boolean canContain(AType t, boolean implicit)
    {
        if (t.kind == INTEGER || t.kind == RANGE) return true;
        // Floats and enumerations are held only when the conversion is explicit, that is when
        // implicit is false.
        return !implicit && (t.kind == FLOAT || t.kind == ENUMERATION);
    }

    public boolean equals(AType t)
    {
        // Only the bounds are compared; the type name is not, so a named 0..7 equals an unnamed
        // 0..7.
        return t != null && t.kind == RANGE && ((RangeType)t).lower == lower
            && ((RangeType)t).upper == upper;
    }

    public boolean isSimple() { return true; }

    public Class javaClass() { return int.class; }

    public String toJava() { return "int"; }

    public String toString()
    {
        return typename != null ? typename : lower + ".." + upper;
    }
}
