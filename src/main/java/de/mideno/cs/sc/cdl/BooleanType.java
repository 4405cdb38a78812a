package de.mideno.cs.sc.cdl;

public class BooleanType extends AType 
{
    public BooleanType() 
    {
        // Kind 3 marks boolean. canContain tests for this same value.
        super(null, BOOLEAN);
    }

    public BooleanType(String typename) 
    {
        super(typename, BOOLEAN);
    }

    /**
    True if this type can contain the given one (with conversions).
    */
    public boolean canContain(AType t, boolean implicit) {
        // Accepts any type of kind 3. The implicit flag makes no difference here.
        return t.kind == BOOLEAN;
    }

    /**
    True if this type is the same as the given one.
    */
    public boolean equals(AType t) {
        return t != null && t instanceof BooleanType;
    }

    public boolean isSimple() { return true; }

    public Class javaClass() { return boolean.class; }

    public String toJava() { return "boolean"; }
}
