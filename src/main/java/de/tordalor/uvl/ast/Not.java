/*
 * Wraps a single child operand, sending each constructor and method to a Clojure function in a
 * private Var of de.tordalor.uvl.ast, named Not- followed by the method name. Class initialization
 * loads that namespace first. Every call re-reads its Var, so rebinding takes effect immediately.
 * The init function's result becomes the final state field, and the other functions receive the
 * instance.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

public class Not implements Serializable {
    /**
     * Each Var remains unbound until the namespace loaded below defines it, so each method checks
     * isBound first.
     */
    private final static Var initVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-init");
    private final static Var equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-equals");
    private final static Var toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-toString");
    private final static Var hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-hashCode");
    private final static Var cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-clone");
    private final static Var getChildVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-getChild");
    private final static Var setChildVar = Var.internPrivate("de.tordalor.uvl.ast", "Not-setChild");

    /**
     * This is set once by a constructor. Being final, it cannot be swapped by setChild, so any
     * change has to go into the object it refers to.
     */
    public final Object state;

    // Loads the Clojure namespace that binds the method implementations
    static {
        try {
            Util.loadWithClass("/de/tordalor/uvl/ast", Not.class);
        } catch (final Throwable e) {
            // This lets even a checked failure escape the initializer without being declared.
            throw rethrow(e);
        }
    }

    public Not() {
        Object f = initVar.isBound() ? initVar.get() : null;
        if (f != null) {
            // At least two indexed elements are needed from init, or RT.nth throws. Element 1
            // becomes state, and element 0 is ignored.
            Object ret = ((IFn) f).invoke();
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Not-init not defined");
        }
    }
    public Not(final Object child) {
        Object f = initVar.isBound() ? initVar.get() : null;
        if (f != null) {
            // The same Not-init function serves both constructors, so it must take zero or one
            // argument.
            Object ret = ((IFn) f).invoke(child);
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Not-init not defined");
        }
    }

    public boolean equals(final Object obj) {
        Object f = equalsVar.isBound() ? equalsVar.get() : null;
        if (f != null) {
            // This throws ClassCastException if the function returns something other than a
            // Boolean.
            return ((Boolean) ((IFn) f).invoke(this, obj)).booleanValue();
        } else {
            return super.equals(obj);
        }
    }
    public String toString() {
        Object f = toStringVar.isBound() ? toStringVar.get() : null;
        if (f != null) {
            return (String) ((IFn) f).invoke(this);
        } else {
            return super.toString();
        }
    }
    public int hashCode() {
        Object f = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (f != null) {
            // A Long result is cut to its low 32 bits by intValue. For example, 2^32 + 7 gives 7.
            return ((Number) ((IFn) f).invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }
    public Object clone()
        throws CloneNotSupportedException
    {
        Object f = cloneVar.isBound() ? cloneVar.get() : null;
        if (f != null) {
            return ((IFn) f).invoke(this);
        } else {
            // The class is not Cloneable, so this path throws CloneNotSupportedException.
            return super.clone();
        }
    }

    public Object getChild() {
        // There is no Java fallback here; an unbound Var raises UnsupportedOperationException.
        Object f = getChildVar.isBound() ? getChildVar.get() : null;
        if (f != null) {
            return ((IFn) f).invoke(this);
        } else {
            throw new UnsupportedOperationException("getChild (de.tordalor.uvl.ast/Not-getChild not defined?)");
        }
    }
    public void setChild(final Object child) {
        Object f = setChildVar.isBound() ? setChildVar.get() : null;
        // The function's result is discarded.
        if (f != null) {
            ((IFn) f).invoke(this, child);
        } else {
            throw new UnsupportedOperationException("setChild (de.tordalor.uvl.ast/Not-setChild not defined?)");
        }
    }

    /**
     * Throws e unchanged through an erased, unchecked cast, so checked exceptions are neither
     * declared nor wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T) e;
    }
}
