package de.mideno.cs.sc.cdl;

import java.io.Serializable;

/**
 * Base of the CDL types. A node of a typed expression holds one (CaNode.getAType), and so does
 * every symbol (Symbol.getType). The kind codes tell the type families apart; BooleanType uses 3.
 * The parser's type rules give: INTEGER (IntegerType), FLOAT (FloatType), BOOLEAN (BooleanType),
 * RANGE "lo..hi" (RangeType), ENUM "(a, b, c)" (EnumerationType), and RECORD, UNION, ARRAY and
 * MIXREC (RecordType, with kind RECORD, UNION or ARRAY).
 */
public abstract class AType implements Serializable
{
    /** Kind code of integer. */
    public static final int INTEGER = 1;
    /** Kind code of float (a Java double). */
    public static final int FLOAT = 2;
    /** Kind code of boolean, as BooleanType sets it. */
    public static final int BOOLEAN = 3;
    /** Kind code of a subrange lo..hi of the integers. */
    public static final int RANGE = 4;
    /** Kind code of an enumeration (a, b, c); its values are the ints 0, 1, 2. */
    public static final int ENUMERATION = 5;
    /** Kind code of a record (also of the mixed named/percent record). */
    public static final int RECORD = 6;
    /** Kind code of a union: a record whose components are alternatives. */
    public static final int UNION = 7;
    /** Kind code of an array record, record %lo..%hi : T end. */
    public static final int ARRAY = 8;

    /**
     * Name under which the type was declared (type section), or null for an anonymous type.
     */
    String typename;

    /**
     * The kind code, one of the constants above.
     */
    int kind;

    /**
     * typename is null for an anonymous type; kind is expected to be one of the constants above.
     */
    public AType(String typename, int kind)
    {
        this.typename = typename;
        this.kind = kind;
    }

    /** The declared name, or null. */
    public String getName() { return typename; }

    /** The kind code (INTEGER, FLOAT, BOOLEAN, ...). */
    public int getKind() { return kind; }

    /**
     * True if a value of type t can be stored in this type. With implicit true only the
     * conversions an assignment makes by itself are allowed (integer to float, integer to a
     * range); with implicit false also the explicit ones (float to integer, enumeration to
     * integer and back).
     */
    public abstract boolean canContain(AType t, boolean implicit);

    /** True if this type is the same as the given one. */
    public abstract boolean equals(AType t);

    /** True for integer, float, boolean, range and enumeration; false for the record kinds. */
    public abstract boolean isSimple();

    /** The Java class that holds a value of this type (int, double, boolean), or null for records. */
    public abstract Class javaClass();

    /** The Java type name of a value of this type ("int", "double", "boolean", or a record name). */
    public abstract String toJava();

    /** True for integer, range and enumeration: types whose values are Java ints. */
    public boolean isInteger()
    {
        return kind == INTEGER || kind == RANGE || kind == ENUMERATION;
    }

    /** True for the numeric kinds: integer, range and float. */
    public boolean isNumeric()
    {
        // Enumeration counts as integer but not as numeric, and float as numeric but not as
        // integer.
        return kind == INTEGER || kind == RANGE || kind == FLOAT;
    }

    public String toString()
    {
        // Declared types print by name, anonymous ones by their Java type name, e.g. "int" or
        // "double".
        return typename != null ? typename : toJava();
    }
}
