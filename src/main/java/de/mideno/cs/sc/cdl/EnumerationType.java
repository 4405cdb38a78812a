package de.mideno.cs.sc.cdl;

/**
 * An enumeration (a, b, c) (type rule ENUM). Element i has the int value i; each element name
 * is also an EnumerationConstant in the symbol table. next and prev wrap modulo
 * getNumberOfElements().
 */
public class EnumerationType extends AType
{
    /** The element names in declaration order. */
    String[] elements;

    public EnumerationType(String typename, String[] elements)
    {
        super(typename, ENUMERATION);
        this.elements = elements;
    }

    public int getNumberOfElements() { return elements.length; }

    /** Name of element i. */
    public String getElement(int i) { return elements[i]; }

    /** Value of the element with this name, or -1. */
    public int indexOf(String name)
    {
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].equals(name)) return i;
        }
        // Names compare case-sensitively.
        return -1;
    }

    /**
     * Holds values of the same enumeration, and integers (their index): ConstantTransform turns a
     * non-constant next/prev into the integer expression (value(x) + k) mod n.
     */
    public boolean canContain(AType t, boolean implicit)
    {
        // The implicit flag is not consulted: integers and ranges are accepted in both cases.
        return equals(t) || t.kind == INTEGER || t.kind == RANGE;
    }

    /** The same enumeration: same element names in the same order. */
    public boolean equals(AType t)
    {
        // Structural: two declarations with the same names in the same order are equal, whatever
        // their type names.
        if (t == this) return true;
        if (t == null || t.kind != ENUMERATION) return false;
        String[] o = ((EnumerationType)t).elements;
        if (o.length != elements.length) return false;
        for (int i = 0; i < o.length; i++) {
            if (!o[i].equals(elements[i])) return false;
        }
        return true;
    }

    public boolean isSimple() { return true; }

    public Class javaClass() { return int.class; }

    public String toJava() { return "int"; }

    public String toString()
    {
        // A named enumeration prints its name. An anonymous one prints its list, e.g. "(a, b, c)".
        if (typename != null) return typename;
        StringBuffer b = new StringBuffer("(");
        for (int i = 0; i < elements.length; i++) {
            b.append(i == 0 ? "" : ", ").append(elements[i]);
        }
        return b.append(")").toString();
    }
}
