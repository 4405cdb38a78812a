/*
 * Provides a named object with a Map of attributes and an array of Group objects, all handled by
 * Clojure functions loaded when the class initialises. Group in turn holds Feature arrays, so
 * nesting alternates Feature, Group, Feature. The constructor passes name, attributes and groups
 * to Feature-init and keeps element 1 of the result as state. Every getter and setter forwards
 * this to its function, and the result is cast to the declared Java type. A result of another type
 * therefore fails at the cast, not inside Clojure.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;
import java.util.Map;

/**
 * All behaviour lives in "Feature-"-prefixed functions of de.tordalor.uvl.ast. This class only
 * looks them up and forwards its arguments and this.
 */
public class Feature implements Serializable {
    /**
     * Each Var stays unbound until the namespace loaded below defines it; a call made while it is
     * unbound throws, or falls back to Object for the four Object methods.
     */
    private static final Var initVar;
    private static final Var getGroupsVar;
    private static final Var setNameVar;
    private static final Var toStringVar;
    private static final Var getNameVar;
    private static final Var setGroupsVar;
    private static final Var cloneVar;
    private static final Var hashCodeVar;
    private static final Var setAttributesVar;
    private static final Var equalsVar;
    private static final Var getAttributesVar;

    static {
        initVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-init");
        getGroupsVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-getGroups");
        setNameVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-setName");
        toStringVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-toString");
        getNameVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-getName");
        setGroupsVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-setGroups");
        cloneVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-clone");
        hashCodeVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-hashCode");
        setAttributesVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-setAttributes");
        equalsVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-equals");
        getAttributesVar = Var.internPrivate("de.tordalor.uvl.ast", "Feature-getAttributes");
        // Loads the Clojure namespace that implements the methods below
        try {
            // Loading runs during class initialisation, so the first use of Feature triggers it;
            // an exception there leaves the class unusable.
            Util.loadWithClass("/de/tordalor/uvl/ast", Feature.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Holds element 1 of the init result; being final, it is fixed once the constructor returns,
     * and getters reach it only through the Clojure functions that receive this.
     */
    public final Object state;

    public Feature() {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            Object ret = ((IFn) obj).invoke();
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Feature-init not defined");
        }
    }

    public Feature(String name, Map attributes, Group[] groups) {
        Object obj = (initVar.isBound() ? initVar.get() : null);
        if (obj != null) {
            // The groups array is passed by reference, so later writes to its elements by the
            // caller stay visible to the Clojure side.
            Object ret = ((IFn) obj).invoke(name, attributes, groups);
            RT.nth(ret, 0);
            this.state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/Feature-init not defined");
        }
    }

    public boolean equals(Object obj) {
        Object fn = (equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null) {
            // A nil or non-Boolean result makes this cast throw instead of returning false.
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
            // The result may be any Number; a Long 4294967297 is narrowed to 1 by intValue.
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
            // Feature does not implement Cloneable, so this fallback always throws
            // CloneNotSupportedException.
            return super.clone();
        }
    }

    public String getName() {
        Object fn = (getNameVar.isBound() ? getNameVar.get() : null);
        if (fn != null) {
            return (String) ((IFn) fn).invoke(this);
        } else {
            // Unbound accessors throw UnsupportedOperationException; they have no default value.
            throw new UnsupportedOperationException("getName " + "(de.tordalor.uvl.ast/Feature-getName not defined?)");
        }
    }

    public void setName(String name) {
        Object fn = (setNameVar.isBound() ? setNameVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, name);
        } else {
            throw new UnsupportedOperationException("setName " + "(de.tordalor.uvl.ast/Feature-setName not defined?)");
        }
    }

    public Map getAttributes() {
        Object fn = (getAttributesVar.isBound() ? getAttributesVar.get() : null);
        if (fn != null) {
            // Clojure persistent maps implement java.util.Map, so they pass this cast; a nil
            // result passes as null.
            return (Map) ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getAttributes " + "(de.tordalor.uvl.ast/Feature-getAttributes not defined?)");
        }
    }

    public void setAttributes(Map attributes) {
        Object fn = (setAttributesVar.isBound() ? setAttributesVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, attributes);
        } else {
            throw new UnsupportedOperationException("setAttributes " + "(de.tordalor.uvl.ast/Feature-setAttributes not defined?)");
        }
    }

    public Group[] getGroups() {
        Object fn = (getGroupsVar.isBound() ? getGroupsVar.get() : null);
        if (fn != null) {
            // The function must return a real Group[] array; a Clojure vector of Group objects
            // would fail this cast with ClassCastException.
            return (Group[]) ((IFn) fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getGroups " + "(de.tordalor.uvl.ast/Feature-getGroups not defined?)");
        }
    }

    public void setGroups(Group[] groups) {
        Object fn = (setGroupsVar.isBound() ? setGroupsVar.get() : null);
        if (fn != null) {
            ((IFn) fn).invoke(this, groups);
        } else {
            // The setter returns nothing, so Feature-setGroups can change the object only by a
            // side effect, for example on a mutable value inside state.
            throw new UnsupportedOperationException("setGroups " + "(de.tordalor.uvl.ast/Feature-setGroups not defined?)");
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Throws t as the erased generic type, so checked exceptions propagate unwrapped; the
        // RuntimeException return type exists only for the throw rethrow(t) form at the call site.
        throw (T) t;
    }
}
