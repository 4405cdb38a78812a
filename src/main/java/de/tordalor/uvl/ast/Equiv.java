/*
 * Represents a pair of values, left and right, through functions of the Clojure namespace loaded
 * when the class initialises. Each constructor hands its arguments to Equiv-init and keeps part of
 * the returned result as the immutable state field. Methods look up their Var at the moment of the
 * call instead of caching the function, so rebinding a Var changes behaviour for objects that
 * already exist.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

/**
 * Each method delegates to an "Equiv-"-prefixed Var in de.tordalor.uvl.ast. The accessors throw
 * UnsupportedOperationException while their Var is unbound, whereas equals, toString, hashCode and
 * clone fall back to Object's versions.
 */
public class Equiv implements Serializable {
    /**
     * Interned as private Vars of the namespace before it loads, so loading binds exactly these
     * objects rather than creating new ones.
     */
    private static final Var initVar;
    private static final Var equalsVar;
    private static final Var toStringVar;
    private static final Var hashCodeVar;
    private static final Var cloneVar;
    private static final Var getLeftVar;
    private static final Var setLeftVar;
    private static final Var getRightVar;
    private static final Var setRightVar;

    static {
        initVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-init");
        equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-equals");
        toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-toString");
        hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-hashCode");
        cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-clone");
        getLeftVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-getLeft");
        setLeftVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-setLeft");
        getRightVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-getRight");
        setRightVar = Var.internPrivate("de.tordalor.uvl.ast", "Equiv-setRight");
        // Loads the Clojure namespace that implements the methods below
        try {
            // Loads the namespace with Equiv's class loader in context; if this throws, class
            // initialisation fails and later uses of Equiv fail as well.
            Util.loadWithClass("/de/tordalor/uvl/ast", Equiv.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Assigned exactly once in each constructor, from element 1 of the init result; Java code
     * never changes it afterwards.
     */
    public final Object state;

    public Equiv() {
        // The no-argument constructor calls Equiv-init with no arguments, so that function must
        // also accept zero arguments.
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            Object ret = ((IFn) obj).invoke();
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Equiv-init not defined");
        }
    }

    public Equiv(Object left, Object right) {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            // left and right are passed on without a null check, so any validation is up to
            // Equiv-init.
            Object ret = ((IFn) obj).invoke(left, right);
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Equiv-init not defined");
        }
    }

    public boolean equals(Object obj) {
        Object fn = (equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null) {
            return (Boolean) ((IFn) fn).invoke(this, obj);
        } else {
            // While Equiv-equals is unbound, two Equiv objects are equal only when they are the
            // same instance.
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
            // The returned Number is narrowed by intValue, so a Long 2147483648 yields
            // -2147483648.
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        Object fn = (cloneVar.isBound() ? cloneVar.get() : null);
        if (fn != null) {
            return ((IFn) fn).invoke(this);
        } else {
            // Object.clone needs Cloneable, which Equiv lacks, so this branch always throws
            // CloneNotSupportedException.
            return super.clone();
        }
    }

    public Object getLeft() {
        Object fn = (getLeftVar.isBound() ? getLeftVar.get() : null);
        if (fn != null) {
            return ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getLeft " + "(de.tordalor.uvl.ast/Equiv-getLeft not defined?)");
        }
    }

    public void setLeft(Object left) {
        Object fn = (setLeftVar.isBound() ? setLeftVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, left);
        } else {
            // The setter's return value is discarded, so any change must happen as a side effect
            // of Equiv-setLeft.
            throw new UnsupportedOperationException("setLeft " + "(de.tordalor.uvl.ast/Equiv-setLeft not defined?)");
        }
    }

    public Object getRight() {
        Object fn = (getRightVar.isBound() ? getRightVar.get() : null);
        if (fn != null) {
            return ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getRight " + "(de.tordalor.uvl.ast/Equiv-getRight not defined?)");
        }
    }

    public void setRight(Object right) {
        Object fn = (setRightVar.isBound() ? setRightVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, right);
        } else {
            throw new UnsupportedOperationException("setRight " + "(de.tordalor.uvl.ast/Equiv-setRight not defined?)");
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Rethrows t unchanged through an unchecked cast, so checked exceptions escape the static
        // initialiser without wrapping.
        throw (T) t;
    }
}
