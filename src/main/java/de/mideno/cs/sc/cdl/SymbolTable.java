package de.mideno.cs.sc.cdl;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The symbols of one program, by name, in the order they were entered. A function's parameters
 * and locals are in a table of their own (FunctionSymbol.getLocals()) whose parent is the
 * program's table; get looks in the parent when the name is not local.
 * The program table always holds "dimension" and "distance" (ConstantSymbols), the program
 * name (kind 6), and, for a complete program, "celltype" (a TypeSymbol whose type is a
 * RecordType).
 */
public class SymbolTable implements Serializable
{
    /** The symbols by name. */
    Hashtable table = new Hashtable();

    /** The symbols in the order they were first entered. */
    Vector order = new Vector();

    /** The enclosing table, or null for the program's table. */
    SymbolTable parent;

    /** The name of the program name symbol (kind 6). */
    String programName;

    public SymbolTable()
    {
    }

    public SymbolTable(SymbolTable parent)
    {
        this.parent = parent;
    }

    /** The symbol of that name, here or in the parent, or null. */
    public Symbol get(String name)
    {
        Symbol s = (Symbol)table.get(name);
        // A local entry hides a program symbol of the same name.
        if (s == null && parent != null) return parent.get(name);
        return s;
    }

    /** The symbol of that name in this table only, or null. */
    public Symbol getLocal(String name)
    {
        return (Symbol)table.get(name);
    }

    /**
     * Enters the symbol, replacing one of the same name in place. A program name (kind 6)
     * replaces the previous program name.
     */
    public void put(Symbol s)
    {
        if (s.kind == Symbol.PROGRAM) {
            // A table keeps one program name; the old one leaves both the table and the order.
            // With the same name, the entry moves to the end of the order.
            if (programName != null) remove(programName);
            programName = s.name;
        }
        // A replaced name keeps its old position in the order; a new name is appended.
        Symbol old = (Symbol)table.put(s.name, s);
        if (old == null) {
            order.addElement(s);
        } else {
            order.setElementAt(s, order.indexOf(old));
        }
    }

    /** Removes the symbol of that name from this table. */
    public void remove(String name)
    {
        Symbol old = (Symbol)table.remove(name);
        if (old != null) order.removeElement(old);
    }

    /** The program name (the name of the kind-6 symbol), or the parent's. */
    public String programName()
    {
        // A function's locals table reports its parent's program name.
        if (programName == null && parent != null) return parent.programName();
        return programName;
    }

    /** The symbols of this table in the order they were entered. */
    public Symbol[] getSymbols()
    {
        Symbol[] s = new Symbol[order.size()];
        order.copyInto(s);
        return s;
    }

    /** The symbols of this table of one kind, in order. */
    public Symbol[] getSymbols(int kind)
    {
        // Only this table is searched, never the parent.
        Vector v = new Vector();
        for (int i = 0; i < order.size(); i++) {
            if (((Symbol)order.elementAt(i)).kind == kind) v.addElement(order.elementAt(i));
        }
        Symbol[] s = new Symbol[v.size()];
        v.copyInto(s);
        return s;
    }

    public SymbolTable getParent() { return parent; }

    public String toString()
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < order.size(); i++) {
            b.append(order.elementAt(i)).append("\n");
        }
        return b.toString();
    }
}
