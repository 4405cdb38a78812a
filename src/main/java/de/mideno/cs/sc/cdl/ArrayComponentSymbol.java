package de.mideno.cs.sc.cdl;

/**
 * A component of an array record, or of a percent line of a mixed record, addressed as r.%n.
 * Its name is "_" + n (a Java identifier, the field name in generated code); getNumber() is n.
 */
public class ArrayComponentSymbol extends ComponentSymbol
{
    /** The percent number n. */
    int number;

    public ArrayComponentSymbol(int number, AType type)
    {
        // The name is "_" plus the number, so 3 gives "_3", a valid Java field name where a bare
        // digit is not.
        super("_" + number, type);
        this.number = number;
    }

    public int getNumber() { return number; }
}
