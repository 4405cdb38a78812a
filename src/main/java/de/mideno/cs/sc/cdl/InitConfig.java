package de.mideno.cs.sc.cdl;

import java.io.Serializable;
import java.util.Vector;

/**
 * The initial configuration of a program, from its initial section: entries "cells ~ value",
 * in order. Each entry is the INITIAL node's two children: the cells (a cell component such as
 * *[0].s, set in every cell the entry applies to) and the value it gets.
 * SymbolVisitor.getInitConfig() returns it.
 */
public class InitConfig implements Serializable
{
    /** The cells expressions. */
    Vector cells = new Vector();

    /** The value expressions. */
    Vector values = new Vector();

    /** Adds the entry cells ~ value. */
    public void add(CaNode cell, CaNode value)
    {
        // Both vectors grow together, so index i pairs a cells expression with its value. size and
        // isEmpty read only cells and rely on that.
        cells.addElement(cell);
        values.addElement(value);
    }

    /** The number of entries. */
    public int size() { return cells.size(); }

    /**
     * i must lie in 0..size()-1, or Vector.elementAt throws ArrayIndexOutOfBoundsException.
     */
    public CaNode getCells(int i) { return (CaNode)cells.elementAt(i); }

    public CaNode getValue(int i) { return (CaNode)values.elementAt(i); }

    public boolean isEmpty() { return cells.isEmpty(); }
}
