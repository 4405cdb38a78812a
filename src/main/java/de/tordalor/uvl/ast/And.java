/*
 * Gives Java callers an object built from two values, left and right, whose construction,
 * accessors and Object methods all run as Clojure functions. Class initialisation interns one Var
 * per method and then loads the namespace that binds them. Each call reads its Var's current
 * value, so a redefined function takes effect on the next call. Constructors keep element 1 of the
 * init result as state. Every other method passes this, and through it that state, to its
 * function.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

/**
 * Every method forwards to a function held in a Var of the Clojure namespace de.tordalor.uvl.ast,
 * named "And-" plus the method name. The class has no logic of its own beyond that forwarding.
 */
public class And implements Serializable {
    /**
     * These Vars are interned before the namespace loads, so the namespace's definitions bind
     * these same Var objects; a Var still unbound when a method runs selects that method's else
     * branch.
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
        initVar = Var.internPrivate("de.tordalor.uvl.ast", "And-init");
        equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "And-equals");
        toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "And-toString");
        hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "And-hashCode");
        cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "And-clone");
        getLeftVar = Var.internPrivate("de.tordalor.uvl.ast", "And-getLeft");
        setLeftVar = Var.internPrivate("de.tordalor.uvl.ast", "And-setLeft");
        getRightVar = Var.internPrivate("de.tordalor.uvl.ast", "And-getRight");
        setRightVar = Var.internPrivate("de.tordalor.uvl.ast", "And-setRight");
        // Loads the Clojure namespace that implements the methods below
        try {
            // A failure while loading aborts class initialisation; the JVM reports it as
            // ExceptionInInitializerError unless it is already an Error, and And then stays
            // unusable.
            Util.loadWithClass("/de/tordalor/uvl/ast", And.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public final Object state;

    public And() {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            Object ret = ((IFn) obj).invoke();
            RT.nth(ret, 0);
            // The init result must be indexed with at least two elements; for a result vector [x
            // s], state becomes s.
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/And-init not defined");
        }
    }

    public And(Object left, Object right) {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            Object ret = ((IFn) obj).invoke(left, right);
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/And-init not defined");
        }
    }

    public boolean equals(Object obj) {
        Object fn = (equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null) {
            // The unboxing cast throws NullPointerException if And-equals returns nil, and
            // ClassCastException for any result that is not a Boolean.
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
            // Any Number is accepted and narrowed by intValue; a Long 4294967297 becomes 1.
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
            // And does not implement Cloneable, so this fallback always throws
            // CloneNotSupportedException.
            return super.clone();
        }
    }

    public Object getLeft() {
        Object fn = (getLeftVar.isBound() ? getLeftVar.get() : null);
        if (fn != null) {
            return ((IFn) fn).invoke(this);
        } else {
            // Unlike equals, toString, hashCode and clone, the accessors have no Object fallback
            // and throw while their Var is unbound.
            throw new UnsupportedOperationException("getLeft " + "(de.tordalor.uvl.ast/And-getLeft not defined?)");
        }
    }

    public void setLeft(Object left) {
        Object fn = (setLeftVar.isBound() ? setLeftVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, left);
        } else {
            throw new UnsupportedOperationException("setLeft " + "(de.tordalor.uvl.ast/And-setLeft not defined?)");
        }
    }

    public Object getRight() {
        Object fn = (getRightVar.isBound() ? getRightVar.get() : null);
        if (fn != null) {
            return ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getRight " + "(de.tordalor.uvl.ast/And-getRight not defined?)");
        }
    }

    public void setRight(Object right) {
        Object fn = (setRightVar.isBound() ? setRightVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, right);
        } else {
            throw new UnsupportedOperationException("setRight " + "(de.tordalor.uvl.ast/And-setRight not defined?)");
        }
    }

    /**
     * The cast to the erased type T is unchecked, so a checked Throwable leaves unwrapped and
     * undeclared; the RuntimeException return type only lets callers write throw rethrow(t), and
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
