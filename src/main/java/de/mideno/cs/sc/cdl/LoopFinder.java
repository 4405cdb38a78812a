package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds recursion among the functions of a program: a function that calls itself, directly or
 * through other functions. For each such function it writes one error to Console.err, with the
 * line of the function and the chain of calls, e.g. "line 7: function f calls itself: f -&gt; g
 * -&gt; f". The tree is only read.
 */
public class LoopFinder implements CDLTokenTypes {

    /** For every function name, the names of the functions its body calls, in order. */
    Hashtable calls = new Hashtable();

    /** The FUNCTION node of every function name. */
    Hashtable functions = new Hashtable();

    public void checkForLoops(CaNode root) {
        if (root == null)
            return;
        Vector names = new Vector();
        for (AST c = root.getFirstChild(); c != null; c = c.getNextSibling())
            if (c.getType() == FUNCTION) {
                // The first child of a FUNCTION node is its name; the body starts at the next
                // sibling.
                String name = c.getFirstChild().getText();
                Vector v = new Vector();
                collectCalls(c.getFirstChild().getNextSibling(), v);
                // A second function with the same name replaces the first here, while names keeps
                // both, so any error for that name is printed twice, both times with the later
                // line.
                calls.put(name, v);
                functions.put(name, c);
                names.addElement(name);
            }
        for (int i = 0; i < names.size(); i++) {
            String f = (String)names.elementAt(i);
            Vector path = new Vector();
            path.addElement(f);
            // seen starts empty for each function, so every function on a cycle gets its own
            // message: f -> g -> f also yields g -> f -> g.
            if (cycle(f, path, new Hashtable())) {
                StringBuffer s = new StringBuffer();
                for (int j = 0; j < path.size(); j++)
                    s.append(j == 0 ? "" : " -> ").append(path.elementAt(j));
                Console.err.println("line " + ((CaNode)functions.get(f)).getLineNo() + ": function "
                    + f + " calls itself: " + s);
            }
        }
    }

    /** Adds the names of the functions called in n and its siblings. */
    void collectCalls(AST n, Vector v) {
        for (; n != null; n = n.getNextSibling()) {
            // Each callee is listed once per caller. The recursion below also collects calls
            // nested in arguments and inner statements.
            if (n.getType() == FUNCTIONCALL && !v.contains(n.getFirstChild().getText()))
                v.addElement(n.getFirstChild().getText());
            collectCalls(n.getFirstChild(), v);
        }
    }

    /**
     * True if a call chain from the last function on path leads back to its first one; path then
     * holds the chain. seen holds the functions already searched.
     */
    boolean cycle(String start, Vector path, Hashtable seen) {
        String f = (String)path.lastElement();
        seen.put(f, f);
        Vector v = (Vector)calls.get(f);
        for (int i = 0; v != null && i < v.size(); i++) {
            String g = (String)v.elementAt(i);
            if (g.equals(start)) {
                path.addElement(g);
                return true;
            }
            // Callees without an entry in calls are not functions of this program and are not
            // followed. Seen ones are skipped, so a cycle that avoids start ends the search
            // instead of recursing forever.
            if (seen.get(g) != null || calls.get(g) == null)
                continue;
            path.addElement(g);
            if (cycle(start, path, seen))
                return true;
            // Backtrack so that path holds only the chain being tried.
            path.removeElementAt(path.size() - 1);
        }
        return false;
    }
}
