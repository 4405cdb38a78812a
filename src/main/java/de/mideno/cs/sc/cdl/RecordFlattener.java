package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * Flattens the records left in the cell. A component of celltype that is itself a record is
 * replaced by its own components, named by their path joined with "_" (pos : record x, y : 0..3
 * end gives pos_x and pos_y; an array component %2 of arr gives arr__2), so that the cell
 * record has only simple components, one Java field each in mystate, as the logic lattice and
 * the neighbour tables need. The table's celltype becomes the flat record (also the type of the
 * variables declared celltype), and every selection *[..].pos.x, or v.pos.x of such a variable v,
 * becomes *[..].pos_x or v.pos_x. A selection of a whole inner record that is left after the
 * compound assignments were split is an error, written with its line; visit then throws a
 * SemanticError. A celltype without inner records stays as it is.
 */
public class RecordFlattener extends ASTVisitor
{
    SymbolTable st;

    /** The flat celltype, or null if there is nothing to flatten. */
    RecordType flat;

    /** The celltype as declared. */
    RecordType old;

    SemanticError firstError;

    public RecordFlattener(SymbolTable st)
    {
        this.st = st;
    }

    public AST visit(AST n, Object arg)
    {
        if (n.getType() == AUTOMATON) {
            // Without a table, or with a celltype that is not a record, there is nothing to
            // flatten and the tree is returned unchanged.
            Symbol s = st == null ? null : st.get("celltype");
            if (s == null || !(s.getType() instanceof RecordType)) return n;
            RecordType ct = (RecordType)s.getType();
            Vector comps = new Vector();
            boolean nested = flatten(ct, "", comps);
            // comps is filled in any case, but it is used only if some component was a record.
            if (!nested) return n;
            Symbol[] a = new Symbol[comps.size()];
            comps.copyInto(a);
            old = ct;
            flat = new RecordType(ct.getName(), a, AType.RECORD);
            TypeSymbol ts = new TypeSymbol("celltype", flat);
            ts.setLineNo(s.getLineNo());
            st.put(ts);
            // Only the variable symbols are retyped here; nodes are still matched against old,
            // which stays set.
            retype(st);
            AST r = rewrite(n, arg);
            // Errors are collected over the whole rewrite, so every one of them is written before
            // the first is thrown.
            if (firstError != null) throw firstError;
            return r;
        }
        return rewrite(n, arg);
    }

    /** Variables of the declared celltype (also in functions) get the flat one. */
    private void retype(SymbolTable t)
    {
        Symbol[] s = t.getSymbols();
        for (int i = 0; i < s.length; i++) {
            // The comparison is by identity, so only variables holding exactly the declared
            // celltype object change.
            if (s[i] instanceof VariableSymbol && s[i].getType() == old) s[i].setType(flat);
            if (s[i] instanceof FunctionSymbol) retype(((FunctionSymbol)s[i]).getLocals());
        }
    }

    /** Adds the leaf components of t to comps; true if t has an inner record. */
    private static boolean flatten(RecordType t, String prefix, Vector comps)
    {
        boolean nested = false;
        Symbol[] c = t.getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i].getType() instanceof RecordType) {
                // Inner names carry their path, and deeper nesting keeps chaining: a : record b :
                // record c end end gives a_b_c.
                flatten((RecordType)c[i].getType(), prefix + c[i].getName() + "_", comps);
                nested = true;
            } else if (prefix.length() == 0) {
                comps.addElement(c[i]);
            } else {
                comps.addElement(new ComponentSymbol(prefix + c[i].getName(), c[i].getType()));
            }
        }
        return nested;
    }

    private AST rewrite(AST n, Object arg)
    {
        if (n.getType() == PERIOD) {
            Vector path = new Vector();
            AST base = n;
            // Walks down to the base of the selection, putting each selector in front: *[1].pos.x
            // gives the path pos, x.
            while (base.getType() == PERIOD) {
                path.insertElementAt(name(base.getFirstChild().getNextSibling()), 0);
                base = base.getFirstChild();
            }
            // Only selections on a cell (*[..]) or on a node typed with the declared celltype are
            // rewritten.
            if (flat != null && (base.getType() == PTRDEREF || ((CaNode)base).getAType() == old)) {
                String name = "";
                // pos, x joins to pos_x. A %2 selector is _2, so arr.%2 becomes arr__2.
                for (int i = 0; i < path.size(); i++) name += (i == 0 ? "" : "_") + path.elementAt(i);
                Symbol c = flat.getComponent(name);
                AST r = astFactory.dup(n);
                AST b = visit_children(base, arg);
                // The base is cut from its old siblings before it becomes the only first child of
                // the copy.
                b.setNextSibling(null);
                r.setFirstChild(b);
                AST id = astFactory.create(SYMBOL, name);
                // No flat component has this name, so the path ends at an inner record, as in
                // *[0].pos.
                if (c == null) {
                    error(n, "the record " + name + " of the cell must be used component by component");
                } else {
                    ((CaNode)id).setAType(c.getType());
                    ((CaNode)r).setAType(c.getType());
                    // The new node r is dropped here, and the selection is kept in its original
                    // form.
                    if (c instanceof ArrayComponentSymbol) {
                        // A component of an array celltype keeps its %n form.
                        return visit_children(n, arg);
                    }
                }
                r.addChild(id);
                return r;
            }
        }
        return visit_children(n, arg);
    }

    /** The component name a selector (name or %n) stands for. */
    private static String name(AST sel)
    {
        if (sel.getType() == PERCENT) return "_" + sel.getFirstChild().getText();
        return sel.getText();
    }

    private void error(AST n, String m)
    {
        SemanticError e = SemanticError.report(n, m);
        if (firstError == null) firstError = e;
    }
}
