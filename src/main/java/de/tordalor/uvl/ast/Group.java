/*
 * Models a group with a type string, lower and upper int bounds, and an array of Feature children,
 * each handled by a function of the Clojure namespace loaded when the class initialises. Feature
 * holds Group arrays in turn, so the two classes nest into a tree. Constructors store element 1 of
 * Group-init's result as state. Accessors forward this, box int arguments and narrow returned
 * Numbers back to int. equals, toString, hashCode and clone fall back to Object's versions while
 * their Var is unbound.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

/**
 * Each method calls the matching "Group-"-prefixed function in de.tordalor.uvl.ast through its
 * Var. The getters and setters throw UnsupportedOperationException when that Var is unbound.
 */
public class Group implements Serializable {
    /**
     * Looked up fresh on every call rather than caching the function, so redefining a Group-
     * function in the namespace affects existing objects immediately.
     */
    private static final Var initVar;
    private static final Var getChildrenVar;
    private static final Var getTypeVar;
    private static final Var setLowerVar;
    private static final Var setUpperVar;
    private static final Var setTypeVar;
    private static final Var toStringVar;
    private static final Var getUpperVar;
    private static final Var getLowerVar;
    private static final Var cloneVar;
    private static final Var hashCodeVar;
    private static final Var equalsVar;
    private static final Var setChildrenVar;

    static {
        initVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-init");
        getChildrenVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-getChildren");
        getTypeVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-getType");
        setLowerVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-setLower");
        setUpperVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-setUpper");
        setTypeVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-setType");
        toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-toString");
        getUpperVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-getUpper");
        getLowerVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-getLower");
        cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-clone");
        hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-hashCode");
        equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-equals");
        setChildrenVar = Var.internPrivate("de.tordalor.uvl.ast", "Group-setChildren");
        // Loads the Clojure namespace that implements the methods below
        try {
            // A failure here aborts Group's class initialisation, and the JVM then reports any use
            // of the class as an error.
            Util.loadWithClass("/de/tordalor/uvl/ast", Group.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Element 1 of the init result, set once per constructor and final thereafter; the Clojure
     * functions receive this to reach it.
     */
    public final Object state;

    public Group(String type, int lower, int upper, Feature[] children) {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            // lower and upper are boxed to Integer for the call; nothing here checks that lower is
            // at most upper or that either is non-negative.
            Object ret = ((IFn) obj).invoke(type, lower, upper, children);
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Group-init not defined");
        }
    }

    public Group() {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            Object ret = ((IFn) obj).invoke();
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Group-init not defined");
        }
    }

    public boolean equals(Object obj) {
        Object fn = (equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null) {
            // Unboxing the result throws NullPointerException for nil and ClassCastException for
            // any non-Boolean value.
            return (Boolean) ((IFn) fn).invoke(this, obj);
        } else {
            return super.equals(obj);
        }
    }

    public String toString() {
        Object fn = (toStringVar.isBound() ? toStringVar.get() : null);
        if (fn != null) {
            return (String) ((IFn) fn).invoke(this);
        } else {
            return super.toString();
        }
    }

    public int hashCode() {
        Object fn = (hashCodeVar.isBound() ? hashCodeVar.get() : null);
        if (fn != null) {
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        } else {
            // Without Group-hashCode this is the identity hash, so hashing only matches equals
            // while both Vars are unbound.
            return super.hashCode();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        Object fn = (cloneVar.isBound() ? cloneVar.get() : null);
        if (fn != null) {
            return ((IFn) fn).invoke(this);
        } else {
            // Group lacks Cloneable, so Object.clone always throws CloneNotSupportedException
            // here.
            return super.clone();
        }
    }

    public String getType() {
        Object fn = (getTypeVar.isBound() ? getTypeVar.get() : null);
        if (fn != null) {
            // The cast requires a String or nil; a keyword or symbol result throws
            // ClassCastException.
            return (String) ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getType " + "(de.tordalor.uvl.ast/Group-getType not defined?)");
        }
    }

    public void setType(String type) {
        Object fn = (setTypeVar.isBound() ? setTypeVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, type);
        } else {
            throw new UnsupportedOperationException("setType " + "(de.tordalor.uvl.ast/Group-setType not defined?)");
        }
    }

    public int getLower() {
        Object fn = (getLowerVar.isBound() ? getLowerVar.get() : null);
        if (fn != null) {
            // Narrows any Number; a Long 4294967296 returns 0, and a nil result throws
            // NullPointerException.
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        } else {
            throw new UnsupportedOperationException("getLower " + "(de.tordalor.uvl.ast/Group-getLower not defined?)");
        }
    }

    public void setLower(int lower) {
        Object fn = (setLowerVar.isBound() ? setLowerVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, lower);
        } else {
            // Like every accessor, this one throws while its Var is unbound instead of ignoring
            // the value.
            throw new UnsupportedOperationException("setLower " + "(de.tordalor.uvl.ast/Group-setLower not defined?)");
        }
    }

    public int getUpper() {
        Object fn = (getUpperVar.isBound() ? getUpperVar.get() : null);
        if (fn != null) {
            // Same narrowing as getLower: a returned Long 4294967297 becomes 1.
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        } else {
            throw new UnsupportedOperationException("getUpper " + "(de.tordalor.uvl.ast/Group-getUpper not defined?)");
        }
    }

    public void setUpper(int upper) {
        Object fn = (setUpperVar.isBound() ? setUpperVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, upper);
        } else {
            throw new UnsupportedOperationException("setUpper " + "(de.tordalor.uvl.ast/Group-setUpper not defined?)");
        }
    }

    public Feature[] getChildren() {
        Object fn = (getChildrenVar.isBound() ? getChildrenVar.get() : null);
        if (fn != null) {
            // The function must return an actual Feature[] array; a list or vector fails this
            // cast.
            return (Feature[]) ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getChildren " + "(de.tordalor.uvl.ast/Group-getChildren not defined?)");
        }
    }

    public void setChildren(Feature[] children) {
        Object fn = (setChildrenVar.isBound() ? setChildrenVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, children);
        } else {
            // Children are passed as the array reference, without copying on this side.
            throw new UnsupportedOperationException("setChildren " + "(de.tordalor.uvl.ast/Group-setChildren not defined?)");
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Rethrows t as the erased type T, so a checked exception passes through undeclared; the
        // method never returns, and its RuntimeException return type only allows the throw
        // rethrow(t) form.
        throw (T) t;
    }
}
