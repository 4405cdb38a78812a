package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

/**
 * Resolves the state variables: the components of celltype, the state of the cell, may be
 * named without the cell, so that <code>alive</code> stands for <code>*[0,0].alive</code>
 * (as many zeros as the dimension). A name is taken as a state variable only where nothing
 * else bears it: no constant, variable, group, type, function or enumeration element of the
 * program, no parameter or local of the function it stands in, no loop variable around it. It
 * is rewritten into the cell's component, the form the later passes and JavaPrinter read, for
 * reading and for assigning. Declarations, global rules (which have no cell), the names after
 * "." and the names of called functions are left alone.
 */
public class StateVarTransform extends ASTVisitor implements CDLTokenTypes {

    /** The program's symbols. */
    SymbolTable st;

    /** The locals of the function being visited, or null. */
    SymbolTable locals = null;

    /** Above 0 while a part without state variables is copied. */
    int copying = 0;

    /** The loop variables in scope, innermost last. */
    Vector loopVars = new Vector();

    public StateVarTransform(SymbolTable st) {
        this.st = st;
    }

    public AST visit(AST n, Object arg) {
        switch (n.getType()) {
        case TYPE:
        case VAR:
        case GLOBAL:
        case CONST:
        case GROUP:
            return copy(n, arg);
        case IDENTIFIER:
            // A name that resolves as a state variable is replaced by the component node, so its
            // children are not visited; any other identifier is visited as usual.
            return isStateVar(n.getText()) ? component((CaNode)n) : visit_children(n, arg);
        case RULE:
            // a global rule has no cell
            if (n.getFirstChild().getText().equals("GLOBAL"))
                return copy(n, arg);
            return visit_except_first(n, arg, false);
        case PERIOD:
        case FUNCTIONCALL:
            // For a "." the component name after it is kept as written, and for a call the
            // function's name is kept, so neither is rewritten even when it matches a component of
            // celltype.
            return visit_except_first(n, arg, n.getType() == PERIOD);
        case FUNCTION: {
            Symbol f = st == null ? null : st.get(n.getFirstChild().getText());
            // locals holds the function's parameters and locals only while its body is visited, so
            // outside a function a name is checked against the program's table alone.
            locals = f instanceof FunctionSymbol ? ((FunctionSymbol)f).getLocals() : null;
            AST r = visit_except_first(n, arg, false);
            locals = null;
            return r;
        }
        case FOR:
        case ALL:
        case ONE:
        case NUM:
        case SUM:
            return visit_loop(n, arg);
        default:
            return visit_children(n, arg);
        }
    }

    /** A copy of n in which no name is taken as a state variable. */
    AST copy(AST n, Object arg) {
        copying++;
        AST r = visit_children(n, arg);
        copying--;
        return r;
    }

    /**
     * Visits the children but the first (the name of a rule, function or called function), or,
     * for a "." (last), all but the last (the component name).
     */
    AST visit_except_first(AST n, Object arg, boolean last) {
        CaNode r = (CaNode)visit_children(n, arg);
        CaNode[] c = ((CaNode)n).getChildren();
        CaNode[] v = r.getChildren();
        int keep = last ? c.length - 1 : 0;
        // With no child at the kept position, the visited node is returned unchanged.
        if (keep < 0 || keep >= v.length)
            return r;
        // The kept child is restored from the unvisited original, which undoes any rewrite
        // visit_children made to it.
        v[keep] = (CaNode)astFactory.dupTree(c[keep]);
        CaNode.prepareChildren(v);
        r.setFirstChild(null);
        r.setChildren(v);
        return r;
    }

    /** A loop or quantor: the loop list binds its variables for the groups after it and the body. */
    AST visit_loop(AST n, Object arg) {
        CaNode[] c = ((CaNode)n).getChildren();
        int mark = loopVars.size();
        // dup copies the node without its children; the loop list and the body are added below.
        AST r = astFactory.dup(n);
        AST l = astFactory.dup(c[0]);
        CaNode[] e = c[0].getChildren();
        for (int i = 0; i < e.length; i++) {
            // Even positions of the loop list hold the variable names (a name or a LOOPLISTELEM of
            // names) and are copied unchanged; odd positions hold the group those names range
            // over.
            if (i % 2 == 0) {
                l.addChild(astFactory.dupTree(e[i]));
                continue;
            }
            // The group is visited before its own variables are pushed, so a name in the group
            // still means the outer binding or the state variable.
            AST g = visit(e[i], arg);
            // Cut the sibling link, or addChild would append the visited node's following siblings
            // as well.
            g.setNextSibling(null);
            l.addChild(g);
            // the variables are bound after their own group
            CaNode[] names = e[i - 1].getType() == LOOPLISTELEM ? e[i - 1].getChildren()
                : new CaNode[] { e[i - 1] };
            for (int j = 0; j < names.length; j++)
                loopVars.addElement(names[j].getText());
        }
        r.addChild(l);
        for (int i = 1; i < c.length; i++) {
            AST b = visit(c[i], arg);
            b.setNextSibling(null);
            r.addChild(b);
        }
        // Drops the variables this loop bound, however many groups it had; outer loops keep
        // theirs.
        loopVars.setSize(mark);
        return r;
    }

    boolean isStateVar(String name) {
        // Inside declarations and global rules (copying > 0) no name is a state variable.
        if (st == null || copying > 0 || loopVars.contains(name))
            return false;
        if (locals != null && locals.getLocal(name) != null)
            return false;
        // Any program symbol of the same name wins over the component, for example a constant
        // named like a component.
        if (st.get(name) != null)
            return false;
        Symbol c = st.get("celltype");
        return c != null && c.getType() instanceof RecordType
            && ((RecordType)c.getType()).getComponent(name) != null;
    }

    /** *[0,...,0].name for the name n. */
    AST component(CaNode n) {
        int dim = 1;
        Symbol d = st.get("dimension");
        if (d instanceof ConstantSymbol && ((ConstantSymbol)d).getConstantValue() != null)
            dim = ((ConstantSymbol)d).getConstantValue().intValue();
        AST b = astFactory.create(OPEN_BRACKET, "[");
        // At least one zero even when dimension is 0 or negative; with dimension 2, alive becomes
        // *[0,0].alive.
        for (int i = 0; i < Math.max(dim, 1); i++)
            b.addChild(astFactory.create(NUMBER, "0"));
        AST deref = astFactory.create(DEREF, "DEREF");
        deref.addChild(b);
        CaNode p = (CaNode)astFactory.create(PERIOD, ".");
        // The new node carries the identifier's line, so later errors point at the source.
        p.setLineNo(n.getLineNo());
        p.addChild(deref);
        p.addChild(astFactory.dup(n));
        return p;
    }
}
