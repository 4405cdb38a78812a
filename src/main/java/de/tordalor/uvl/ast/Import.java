/*
 * Keeps two String values, namespace and alias, by passing every constructor and method to a
 * Clojure function in a private Var of de.tordalor.uvl.ast, named Import- followed by the method
 * name. Class initialization loads that namespace before any constructor reads a Var. Each method
 * checks and fetches its Var on every call, so later rebinding takes effect at once. Constructors
 * keep the init result in the final state field, and accessors hand the instance to their
 * function, which can read that field.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

public class Import implements Serializable {
    /**
     * These Vars are interned as empty slots, and the namespace loaded below binds them. Until
     * then, isBound is false for each one.
     */
    private final static Var initVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-init");
    private final static Var equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-equals");
    private final static Var toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-toString");
    private final static Var hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-hashCode");
    private final static Var cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-clone");
    private final static Var getNamespaceVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-getNamespace");
    private final static Var setNamespaceVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-setNamespace");
    private final static Var getAliasVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-getAlias");
    private final static Var setAliasVar = Var.internPrivate("de.tordalor.uvl.ast", "Import-setAlias");

    /**
     * This is assigned once from the init result and can never be reassigned, so the setters can
     * only change data held inside this object. It is the sole instance field written by
     * serialization.
     */
    public final Object state;

    // Loads the Clojure namespace that binds the method implementations
    static {
        try {
            // The resource path is resolved with this class's loader. A checked failure leaves
            // through rethrow without being declared.
            Util.loadWithClass("/de/tordalor/uvl/ast", Import.class);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public Import() {
        Object f = initVar.isBound() ? initVar.get() : null;
        if (f != null) {
            // The init result must be indexed with at least two elements, or RT.nth throws. Only
            // element 1 is kept. For example, a return of [a b] sets state to b.
            Object ret = ((IFn) f).invoke();
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Import-init not defined");
        }
    }
    public Import(final String namespace, final String alias) {
        Object f = initVar.isBound() ? initVar.get() : null;
        if (f != null) {
            // Both strings go to the same Import-init function as the no-argument call, so it must
            // handle zero or two arguments.
            Object ret = ((IFn) f).invoke(namespace, alias);
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Import-init not defined");
        }
    }

    public boolean equals(final Object obj) {
        Object f = equalsVar.isBound() ? equalsVar.get() : null;
        if (f != null) {
            // The result is cast to Boolean, so a function returning anything else fails with
            // ClassCastException. When the Var is unbound, identity comparison from Object is
            // used.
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
            // intValue truncates wider results to their low 32 bits. For example, 4294967296
            // (2^32) becomes 0.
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
            // Without Import-clone, this fallback always throws CloneNotSupportedException,
            // because the class is not Cloneable.
            return super.clone();
        }
    }

    public String getNamespace() {
        // Getters have no fallback. The result is cast to String, so a non-String value throws
        // ClassCastException, while null passes through.
        Object f = getNamespaceVar.isBound() ? getNamespaceVar.get() : null;
        if (f != null) {
            return (String) ((IFn) f).invoke(this);
        } else {
            throw new UnsupportedOperationException("getNamespace (de.tordalor.uvl.ast/Import-getNamespace not defined?)");
        }
    }
    public void setNamespace(final String namespace) {
        Object f = setNamespaceVar.isBound() ? setNamespaceVar.get() : null;
        // The namespace value is passed along with this, and whatever the function returns is
        // ignored.
        if (f != null) {
            ((IFn) f).invoke(this, namespace);
        } else {
            throw new UnsupportedOperationException("setNamespace (de.tordalor.uvl.ast/Import-setNamespace not defined?)");
        }
    }
    public String getAlias() {
        Object f = getAliasVar.isBound() ? getAliasVar.get() : null;
        if (f != null) {
            return (String) ((IFn) f).invoke(this);
        } else {
            throw new UnsupportedOperationException("getAlias (de.tordalor.uvl.ast/Import-getAlias not defined?)");
        }
    }
    public void setAlias(final String alias) {
        Object f = setAliasVar.isBound() ? setAliasVar.get() : null;
        if (f != null) {
            ((IFn) f).invoke(this, alias);
        } else {
            throw new UnsupportedOperationException("setAlias (de.tordalor.uvl.ast/Import-setAlias not defined?)");
        }
    }

    /**
     * Throws the given Throwable unchanged. The erased cast to T lets checked exceptions escape
     * unwrapped. The declared return type exists only so callers can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T) e;
    }
}
