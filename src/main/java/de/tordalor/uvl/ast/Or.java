/*
 * Holds a left and a right operand by delegating every constructor and method to a Clojure
 * function in a private Var of namespace de.tordalor.uvl.ast, named Or- followed by the method
 * name. The namespace is loaded during class initialization, before any constructor reads its Var.
 * Because each call fetches its Var again, rebinding one at runtime takes effect on the next call.
 * Constructors store the init result in state, and accessors receive the instance itself.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

public class Or implements Serializable {
    /**
     * These Vars are created as unbound slots. The namespace loaded by the static block is what
     * binds them, so every method tests isBound.
     */
    private final static Var initVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-init");
    private final static Var equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-equals");
    private final static Var toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-toString");
    private final static Var hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-hashCode");
    private final static Var cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-clone");
    private final static Var getLeftVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-getLeft");
    private final static Var setLeftVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-setLeft");
    private final static Var getRightVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-getRight");
    private final static Var setRightVar = Var.internPrivate("de.tordalor.uvl.ast", "Or-setRight");

    /**
     * This is assigned exactly once from the init result. Since it is final, setLeft and setRight
     * can only alter data inside the referenced object. It is the only field that serialization
     * writes.
     */
    public final Object state;

    // Loads the Clojure namespace that binds the method implementations
    static {
        try {
            // The path is resolved through this class's loader, and any Throwable is rethrown
            // without a checked declaration.
            Util.loadWithClass("/de/tordalor/uvl/ast", Or.class);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public Or() {
        Object f = initVar.isBound() ? initVar.get() : null;
        if (f != null) {
            // The returned value must be indexed with at least two elements, or RT.nth throws.
            // Only element 1 survives as state, so a return of [p q] stores q.
            Object ret = ((IFn) f).invoke();
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Or-init not defined");
        }
    }
    public Or(final Object left, final Object right) {
        Object f = initVar.isBound() ? initVar.get() : null;
        if (f != null) {
            // This shares Or-init with the no-argument constructor, so the function must accept
            // both zero and two arguments.
            Object ret = ((IFn) f).invoke(left, right);
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Or-init not defined");
        }
    }

    public boolean equals(final Object obj) {
        Object f = equalsVar.isBound() ? equalsVar.get() : null;
        if (f != null) {
            // The function's answer must be a Boolean, or the cast throws ClassCastException. When
            // the Var is unbound, plain identity equality applies.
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
            // The result may be any Number. Wider values lose their high bits, so 4294967306 (2^32
            // + 10) gives 10.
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
            // Because Or is not Cloneable, this fallback throws CloneNotSupportedException instead
            // of copying.
            return super.clone();
        }
    }

    public Object getLeft() {
        // Operand accessors have no Java fallback and throw UnsupportedOperationException when
        // unbound.
        Object f = getLeftVar.isBound() ? getLeftVar.get() : null;
        if (f != null) {
            return ((IFn) f).invoke(this);
        } else {
            throw new UnsupportedOperationException("getLeft (de.tordalor.uvl.ast/Or-getLeft not defined?)");
        }
    }
    public void setLeft(final Object left) {
        Object f = setLeftVar.isBound() ? setLeftVar.get() : null;
        // The new left operand is passed with this, and the function's return value is ignored.
        if (f != null) {
            ((IFn) f).invoke(this, left);
        } else {
            throw new UnsupportedOperationException("setLeft (de.tordalor.uvl.ast/Or-setLeft not defined?)");
        }
    }
    public Object getRight() {
        Object f = getRightVar.isBound() ? getRightVar.get() : null;
        if (f != null) {
            return ((IFn) f).invoke(this);
        } else {
            throw new UnsupportedOperationException("getRight (de.tordalor.uvl.ast/Or-getRight not defined?)");
        }
    }
    public void setRight(final Object right) {
        Object f = setRightVar.isBound() ? setRightVar.get() : null;
        // The same applies to the right operand: this and the value go in, and nothing is
        // returned.
        if (f != null) {
            ((IFn) f).invoke(this, right);
        } else {
            throw new UnsupportedOperationException("setRight (de.tordalor.uvl.ast/Or-setRight not defined?)");
        }
    }

    /**
     * Throws e as is. The unchecked cast is erased, so checked exceptions escape without wrapping,
     * and the RuntimeException return type only makes throw rethrow(e) compile.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T) e;
    }
}
