package de.mideno.cs.sc.cdl;

/**
 * A record, union or array record (type rules RECORD, UNION, ARRAY and MIXREC). The components
 * are kept in declaration order; that index is the component index of CellSize and of
 * CompoundAssignTransform. Named components are ComponentSymbols; the components of an array
 * record (record %lo..%hi : T end) and the percent lines of a mixed record are
 * ArrayComponentSymbols, addressed as r.%n. "celltype" is always a RecordType.
 */
public class RecordType extends AType
{
    /** The components in declaration order. */
    Symbol[] components;

    /** A record of kind RECORD. */
    public RecordType(Symbol[] components)
    {
        this(null, components, RECORD);
    }

    /**
     * @param kind RECORD, UNION or ARRAY
     */
    public RecordType(String typename, Symbol[] components, int kind)
    {
        super(typename, kind);
        this.components = components;
    }

    public Symbol[] getComponents() { return components; }

    public Symbol getComponent(int i) { return components[i]; }

    public int getNumberOfComponents() { return components.length; }

    /** True for an array record, whose components are all addressed by %n. */
    public boolean isArray() { return kind == ARRAY; }

    /** Index of the component with this name, or -1. */
    public int componentNumber(String name)
    {
        for (int i = 0; i < components.length; i++) {
            if (components[i].getName().equals(name)) return i;
        }
        return -1;
    }

    /** Index of the component (by identity, else by name), or -1. */
    public int componentNumber(ComponentSymbol c)
    {
        // Falls back to the name for a symbol that is not one of these objects, such as a renamed
        // copy.
        for (int i = 0; i < components.length; i++) {
            if (components[i] == c) return i;
        }
        return componentNumber(c.getName());
    }

    /** Index of the component addressed as %n, or -1. */
    public int percentNumber(int n)
    {
        // %n is matched by the component's number, not by its position in the array.
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof ArrayComponentSymbol
                && ((ArrayComponentSymbol)components[i]).getNumber() == n) return i;
        }
        return -1;
    }

    /** The component with this name, or null. */
    public Symbol getComponent(String name)
    {
        int i = componentNumber(name);
        return i < 0 ? null : components[i];
    }

    /**
     * A record holds a record with as many components, each of whose types its own component
     * type holds.
     */
    public boolean canContain(AType t, boolean implicit)
    {
        // Components are matched by position, not by name. A component whose type is null on
        // either side matches anything.
        if (!(t instanceof RecordType)) return false;
        Symbol[] o = ((RecordType)t).components;
        if (o.length != components.length) return false;
        for (int i = 0; i < o.length; i++) {
            AType a = components[i].getType(), b = o[i].getType();
            if (a != null && b != null && !a.canContain(b, implicit)) return false;
        }
        return true;
    }

    /** Same kind, and component types equal one by one. */
    public boolean equals(AType t)
    {
        if (t == this) return true;
        // Unlike canContain, the kind must match too, so a union never equals a record with the
        // same components. Names are not compared.
        if (!(t instanceof RecordType) || t.kind != kind) return false;
        Symbol[] o = ((RecordType)t).components;
        if (o.length != components.length) return false;
        for (int i = 0; i < o.length; i++) {
            AType a = components[i].getType(), b = o[i].getType();
            if (a != null && b != null && !a.equals(b)) return false;
        }
        return true;
    }

    public boolean isSimple() { return false; }

    /**
     * A record has no single Java class; toJava gives its declared name instead.
     */
    public Class javaClass() { return null; }

    /** The declared name (the generated Java class of the record), or "Object". */
    public String toJava() { return typename != null ? typename : "Object"; }

    public String toString()
    {
        if (typename != null) return typename;
        // An unnamed array record prints with the word "record", just like a plain record.
        StringBuffer b = new StringBuffer(kind == UNION ? "union " : "record ");
        for (int i = 0; i < components.length; i++) {
            b.append(components[i].getName()).append(" : ").append(components[i].getType())
                .append("; ");
        }
        return b.append("end").toString();
    }
}
