/*
 * Gives Java callers a model object with a namespace, imports, root features, a feature map,
 * nested submodels, constraints and own constraints, while its behaviour is supplied by functions
 * named "UVLModel-<member>" in the de.tordalor.uvl.ast namespace. Class loading interns one Var
 * per member and then loads that namespace to bind them. The init function builds state, which the
 * getter and setter functions then read and change through this. Each getter casts the function's
 * result to the declared Java type, so those functions must return values of exactly that runtime
 * type.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;
import java.util.Map;

/**
 * Java-facing shell for a model; every member delegates to a function bound to a Var in
 * de.tordalor.uvl.ast, found by name at each call.
 */
public class UVLModel implements Serializable{
    /**
     * Each Var is interned before the namespace loads, so it exists even while unbound; the
     * isBound check at each call then decides between calling the function and the fallback or
     * exception.
     */
    private static final Var initVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-init");
    private static final Var getAllFeaturesVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getAllFeatures");
    private static final Var setAllFeaturesVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setAllFeatures");
    private static final Var getSubmodelsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getSubmodels");
    private static final Var getOwnConstraintsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getOwnConstraints");
    private static final Var getNamespaceVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getNamespace");
    private static final Var toStringVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-toString");
    private static final Var getRootFeaturesVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getRootFeatures");
    private static final Var setNamespaceVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setNamespace");
    private static final Var setImportsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setImports");
    private static final Var getConstraintsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getConstraints");
    private static final Var setConstraintsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setConstraints");
    private static final Var cloneVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-clone");
    private static final Var hashCodeVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-hashCode");
    private static final Var setSubmodelsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setSubmodels");
    private static final Var setOwnConstraintsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setOwnConstraints");
    private static final Var getImportsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-getImports");
    private static final Var equalsVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-equals");
    private static final Var setRootFeaturesVar= Var.internPrivate("de.tordalor.uvl.ast", "UVLModel-setRootFeatures");
    
    static{
        try{
            // This load is what binds the functions; the resource path names the same namespace as
            // the Vars above, and the class's own loader is used to find it.
            Util.loadWithClass("/de/tordalor/uvl/ast", UVLModel.class);
            }catch(Throwable t){
            // A failed load makes class initialisation fail, so every later use of UVLModel in the
            // same class loader fails with NoClassDefFoundError.
            throw rethrow(t);
            }
        }
    
    /**
     * Holds the second element of the pair returned by init and is fixed for the object's
     * lifetime; the setters must therefore change data inside this object rather than the field.
     */
    final public Object state;
    
    public UVLModel(){		
        Object x = initVar.isBound() ? initVar.get() : null;
        if (x != null) {
            // The zero-argument call reaches the same init function as the seven-argument
            // constructor, so that function needs both arities.
            Object p = ((IFn)x).invoke();
            RT.nth(p, 0);
            state = RT.nth(p, 1);
            }
        else
            {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/UVLModel-init not defined");
            }
        }
    
    public UVLModel(String namespace,Import[] imports,Feature[] rootFeatures,Map allFeatures,UVLModel[] submodels,Object[] constraints,Object[] ownConstraints){		
        Object x = initVar.isBound() ? initVar.get() : null;
        if (x != null) {
            // All seven values go to init positionally in this order, so reordering the
            // constructor's parameters changes what init receives; nulls and empty arrays pass
            // through unchecked.
            Object p = ((IFn)x).invoke(namespace,imports,rootFeatures,allFeatures,submodels,constraints,ownConstraints);
            RT.nth(p, 0);
            // The first element of the returned pair is not kept; only the second becomes state.
            state = RT.nth(p, 1);
            }
        else
            {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/UVLModel-init not defined");
            }
        }
    
    public boolean equals(Object obj){		
        Object x = equalsVar.isBound() ? equalsVar.get() : null;
        if (x != null) {
            // A nil or non-Boolean result from the equals function fails with NullPointerException
            // or ClassCastException rather than returning false.
            return ((Boolean)((IFn)x).invoke(this,obj)).booleanValue();
            }
        else
            {
            // Without a bound function, equality is identity, which matches the identity hash used
            // by the hashCode fallback.
            return super.equals(obj);
            }
        }
    
    public String toString(){		
        Object x = toStringVar.isBound() ? toStringVar.get() : null;
        if (x != null) {
            return (String)((IFn)x).invoke(this);
            }
        else
            {
            return super.toString();
            }
        }
    
    public int hashCode(){		
        Object x = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (x != null) {
            // The Number result is narrowed with intValue, so a Long hash of 4294967298 (2^32 + 2)
            // becomes 2.
            return ((Number)((IFn)x).invoke(this)).intValue();
            }
        else
            {
            return super.hashCode();
            }
        }
    
    public Object clone() throws CloneNotSupportedException{		
        Object x = cloneVar.isBound() ? cloneVar.get() : null;
        if (x != null) {
            return ((IFn)x).invoke(this);
            }
        else
            {
            // Object.clone throws CloneNotSupportedException here, since the class does not
            // implement Cloneable.
            return super.clone();
            }
        }
    
    public String getNamespace(){		
        Object x = getNamespaceVar.isBound() ? getNamespaceVar.get() : null;
        if (x != null) {
            return (String)((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getNamespace (de.tordalor.uvl.ast/UVLModel-getNamespace not defined?)");
            }
        }
    
    public void setNamespace(String namespace){		
        Object x = setNamespaceVar.isBound() ? setNamespaceVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,namespace);
            }
        else
            {
            throw new UnsupportedOperationException("setNamespace (de.tordalor.uvl.ast/UVLModel-setNamespace not defined?)");
            }
        }
    
    public Import[] getImports(){		
        Object x = getImportsVar.isBound() ? getImportsVar.get() : null;
        if (x != null) {
            // The cast needs a real Import[] at runtime: a Clojure vector or a plain Object[]
            // holding Import values fails with ClassCastException, while null passes.
            return (Import[])((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getImports (de.tordalor.uvl.ast/UVLModel-getImports not defined?)");
            }
        }
    
    public void setImports(Import[] imports){		
        Object x = setImportsVar.isBound() ? setImportsVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,imports);
            }
        else
            {
            throw new UnsupportedOperationException("setImports (de.tordalor.uvl.ast/UVLModel-setImports not defined?)");
            }
        }
    
    public Feature[] getRootFeatures(){		
        Object x = getRootFeaturesVar.isBound() ? getRootFeaturesVar.get() : null;
        if (x != null) {
            // As with imports, the function must produce a Feature[] array; a sequence of features
            // fails the cast.
            return (Feature[])((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getRootFeatures (de.tordalor.uvl.ast/UVLModel-getRootFeatures not defined?)");
            }
        }
    
    public void setRootFeatures(Feature[] rootFeatures){		
        Object x = setRootFeaturesVar.isBound() ? setRootFeaturesVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,rootFeatures);
            }
        else
            {
            throw new UnsupportedOperationException("setRootFeatures (de.tordalor.uvl.ast/UVLModel-setRootFeatures not defined?)");
            }
        }
    
    public Map getAllFeatures(){		
        Object x = getAllFeaturesVar.isBound() ? getAllFeaturesVar.get() : null;
        if (x != null) {
            // Clojure maps implement java.util.Map, so a persistent map returned by the function
            // passes this raw cast.
            return (Map)((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getAllFeatures (de.tordalor.uvl.ast/UVLModel-getAllFeatures not defined?)");
            }
        }
    
    public void setAllFeatures(Map allFeatures){		
        Object x = setAllFeaturesVar.isBound() ? setAllFeaturesVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,allFeatures);
            }
        else
            {
            throw new UnsupportedOperationException("setAllFeatures (de.tordalor.uvl.ast/UVLModel-setAllFeatures not defined?)");
            }
        }
    
    public UVLModel[] getSubmodels(){		
        Object x = getSubmodelsVar.isBound() ? getSubmodelsVar.get() : null;
        if (x != null) {
            // Each element of the array is itself a UVLModel with its own state, so nested models
            // go through the same delegation on every call.
            return (UVLModel[])((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getSubmodels (de.tordalor.uvl.ast/UVLModel-getSubmodels not defined?)");
            }
        }
    
    public void setSubmodels(UVLModel[] submodels){		
        Object x = setSubmodelsVar.isBound() ? setSubmodelsVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,submodels);
            }
        else
            {
            throw new UnsupportedOperationException("setSubmodels (de.tordalor.uvl.ast/UVLModel-setSubmodels not defined?)");
            }
        }
    
    public Object[] getConstraints(){		
        Object x = getConstraintsVar.isBound() ? getConstraintsVar.get() : null;
        if (x != null) {
            // Object[] accepts an array of any reference element type, because Java arrays are
            // covariant; a collection that is not an array still fails the cast.
            return (Object[])((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getConstraints (de.tordalor.uvl.ast/UVLModel-getConstraints not defined?)");
            }
        }
    
    public void setConstraints(Object[] constraints){		
        Object x = setConstraintsVar.isBound() ? setConstraintsVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,constraints);
            }
        else
            {
            throw new UnsupportedOperationException("setConstraints (de.tordalor.uvl.ast/UVLModel-setConstraints not defined?)");
            }
        }
    
    public Object[] getOwnConstraints(){		
        Object x = getOwnConstraintsVar.isBound() ? getOwnConstraintsVar.get() : null;
        if (x != null) {
            // Kept apart from getConstraints by its own function and Var, so the two arrays can
            // differ.
            return (Object[])((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getOwnConstraints (de.tordalor.uvl.ast/UVLModel-getOwnConstraints not defined?)");
            }
        }
    
    public void setOwnConstraints(Object[] ownConstraints){		
        Object x = setOwnConstraintsVar.isBound() ? setOwnConstraintsVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,ownConstraints);
            }
        else
            {
            // As with every accessor, an unbound setter fails with UnsupportedOperationException
            // instead of silently doing nothing.
            throw new UnsupportedOperationException("setOwnConstraints (de.tordalor.uvl.ast/UVLModel-setOwnConstraints not defined?)");
            }
        }
    
    /**
     * The generic cast lets the static initialiser throw any Throwable without declaring or
     * wrapping it; the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable>RuntimeException rethrow(Throwable t) throws T{
        throw (T)t;
        }
    }
