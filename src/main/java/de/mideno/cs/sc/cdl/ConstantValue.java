package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A value known at compile time: an int (type integer, a range or an enumeration), a double
 * (float) or a boolean. Records are the subclass ConstantRecord, a dereferenced constant
 * coordinate the subclass ConstantDeref. ConstantVisitor computes them, ConstantSymbol holds
 * them, and constructNode turns one back into a literal node of the tree.
 */
public class ConstantValue implements Serializable, CDLTokenTypes
{
    /** The type of the value. */
    AType type;

    /** An Integer, Double or Boolean; a Vector of ConstantValues in ConstantRecord. */
    Object value;

    public ConstantValue()
    {
    }

    /** An integer. */
    public ConstantValue(int v)
    {
        // A plain int gets a fresh IntegerType, so any range or enumeration type is not kept.
        this(v, new IntegerType());
    }

    /** An int of the given integer, range or enumeration type. */
    public ConstantValue(int v, AType type)
    {
        this.type = type;
        value = Integer.valueOf(v);
    }

    /** A float. */
    public ConstantValue(double v)
    {
        type = new FloatType();
        value = Double.valueOf(v);
    }

    /** A boolean. */
    public ConstantValue(boolean v)
    {
        type = new BooleanType();
        value = Boolean.valueOf(v);
    }

    public AType getType()
    {
        return type;
    }

    public Object getValue()
    {
        return value;
    }

    /** The value as int: a float truncated, a boolean as 1 or 0. */
    public int intValue()
    {
        if (value instanceof Number) return ((Number)value).intValue();
        if (value instanceof Boolean) return ((Boolean)value).booleanValue() ? 1 : 0;
        // A record's Vector has no int value and counts as 0.
        return 0;
    }

    /** The value as double; a boolean as 1 or 0. */
    public double doubleValue()
    {
        if (value instanceof Number) return ((Number)value).doubleValue();
        return intValue();
    }

    /** The value as boolean; a number is true when it is not 0. */
    public boolean booleanValue()
    {
        if (value instanceof Boolean) return ((Boolean)value).booleanValue();
        return doubleValue() != 0;
    }

    /** True for a float value. */
    public boolean isFloat()
    {
        return value instanceof Double;
    }

    /**
     * This value as a value of type t: an int for integer, range and enumeration types (a
     * float truncated), a double for float, the same boolean for boolean. Null if t cannot hold
     * this value even with an explicit conversion.
     */
    public ConstantValue convertTo(AType t)
    {
        // The conversion is explicit (implicit false). So converting to float also accepts an
        // enumeration value and yields its index.
        if (t == null || !t.canContain(type, false)) return null;
        if (t.isInteger()) return new ConstantValue(intValue(), t);
        // The result gets a fresh FloatType, not t, so a float type name on t is not carried over.
        if (t.kind == AType.FLOAT) return new ConstantValue(doubleValue());
        if (t.kind == AType.BOOLEAN) return new ConstantValue(booleanValue());
        return null;
    }

    /**
     * A literal node for the value, typed with its type: NUMBER (also for enumeration values),
     * FLOATNUMBER, TRUE or FALSE; a negative number is UNARYMINUS over the literal.
     */
    public AST constructNode()
    {
        CaNode n = new CaNode();
        if (value instanceof Boolean) {
            boolean b = ((Boolean)value).booleanValue();
            n.setType(b ? TRUE : FALSE);
            n.setText(b ? "true" : "false");
            n.setAType(type);
            return n;
        }
        boolean neg;
        if (value instanceof Double) {
            double d = ((Double)value).doubleValue();
            neg = d < 0;
            n.setType(FLOATNUMBER);
            // Double.toString gives exponent form for large or tiny values. BigDecimal's plain
            // string avoids it: 1e20 becomes "100000000000000000000".
            String s = new BigDecimal(Double.toString(Math.abs(d))).toPlainString();
            // A plain string without a point gets ".0" so it still reads as a float literal, e.g.
            // "100000000000000000000.0".
            n.setText(s.indexOf('.') < 0 ? s + ".0" : s);
        } else {
            int i = intValue();
            neg = i < 0;
            n.setType(NUMBER);
            n.setText(Integer.toString(Math.abs(i)));
        }
        n.setAType(type);
        if (!neg) return n;
        // A negative value becomes UNARYMINUS over the positive literal: -3 is "-"(3).
        // ConstantVisitor folds this shape back to -3.
        CaNode m = new CaNode(UNARYMINUS, "-", n);
        m.setAType(type);
        return m;
    }

    public String toString()
    {
        if (type instanceof EnumerationType && value instanceof Integer) {
            EnumerationType e = (EnumerationType)type;
            int i = intValue();
            // An index outside the enumeration prints as the bare number.
            if (i >= 0 && i < e.getNumberOfElements()) return e.getElement(i);
        }
        return String.valueOf(value);
    }
}
