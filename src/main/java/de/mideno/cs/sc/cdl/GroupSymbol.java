package de.mideno.cs.sc.cdl;

/**
 * A group of the group section (kind 5): a set of values, e.g. neighbour coordinates
 * {[-1,0], [1,0]} or the range 0..3. getType() is the type of the elements (a RecordType for
 * coordinate lists). getGroup() is the group expression (SETLIST, GROUPLIST, RANGE, or the name
 * of another group); getElements() its elements when they are all constant, else null.
 */
public class GroupSymbol extends Symbol
{
    /** The group expression as declared. */
    CaNode group;

    /** The constant elements in order, or null. */
    ConstantValue[] elements;

    /**
     * elements is not set here, so getElements returns null until setElements is called, the same
     * as for a group whose elements are not all constant.
     */
    public GroupSymbol(String name, AType type, CaNode group)
    {
        super(name, GROUP, type);
        this.group = group;
    }

    public CaNode getGroup() { return group; }

    public void setGroup(CaNode group) { this.group = group; }

    public ConstantValue[] getElements() { return elements; }

    public void setElements(ConstantValue[] elements) { this.elements = elements; }
}
