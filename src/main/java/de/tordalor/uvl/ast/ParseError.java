/*
 * Gives Java callers a parse-error object with line, column, text and expected-list accessors,
 * while all of its behaviour runs in functions named "ParseError-<member>" in the
 * de.tordalor.uvl.ast namespace. Class initialisation interns one Var per member and then loads
 * the namespace, which is expected to bind them. A constructor calls the init function and keeps
 * part of its result in the final field state; every later call passes this to its function, which
 * reaches the data through state. Equality, hashing, text form and cloning fall back to Object's
 * behaviour when their function is unbound; the accessors throw instead.
 */
package de.tordalor.uvl.ast;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;
import java.util.List;

/**
 * Java-facing shell whose behaviour lives entirely in functions bound to Vars in the
 * de.tordalor.uvl.ast namespace; each method looks up its Var at call time, so rebinding a
 * function changes behaviour without reloading this class.
 */
public class ParseError implements Serializable{
    /**
     * Interning creates each Var if it is absent but binds nothing, so at each call isBound
     * decides whether a function exists; the Vars are marked private in the namespace.
     */
    private static final Var initVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-init");
    private static final Var getColumnVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-getColumn");
    private static final Var setTextVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-setText");
    private static final Var getTextVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-getText");
    private static final Var toStringVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-toString");
    private static final Var setExpectedVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-setExpected");
    private static final Var setLineVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-setLine");
    private static final Var setColumnVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-setColumn");
    private static final Var cloneVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-clone");
    private static final Var hashCodeVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-hashCode");
    private static final Var getExpectedVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-getExpected");
    private static final Var getLineVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-getLine");
    private static final Var equalsVar= Var.internPrivate("de.tordalor.uvl.ast", "ParseError-equals");
    
    static{
        try{
            // Loads the namespace's code through this class's loader so the Vars above can be
            // bound before any instance is built; static fields initialise first, so the Vars
            // exist even if this load fails.
            Util.loadWithClass("/de/tordalor/uvl/ast", ParseError.class);
            }catch(Throwable t){
            // rethrow lets a checked Throwable leave unwrapped by this code, though the JVM still
            // reports any non-Error thrown during class initialisation as
            // ExceptionInInitializerError.
            throw rethrow(t);
            }
        }
    
    /**
     * Assigned once from the init result and never reassigned, so setters cannot replace it; any
     * change they make must live inside the object it refers to.
     */
    final public Object state;
    
    public ParseError(int line,int column,String text,List expected){		
        Object x = initVar.isBound() ? initVar.get() : null;
        if (x != null) {
            // The arguments go to init unchanged apart from boxing line and column as Integer;
            // init must return something indexable, such as a two-element vector.
            Object p = ((IFn)x).invoke(line,column,text,expected);
            RT.nth(p, 0);
            // Only the second element of the returned pair is stored as this instance's state.
            state = RT.nth(p, 1);
            }
        else
            {
            // Unlike equals and the other Object methods, construction has no fallback, so no
            // instance can exist without an init function.
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/ParseError-init not defined");
            }
        }
    
    public ParseError(){		
        Object x = initVar.isBound() ? initVar.get() : null;
        if (x != null) {
            // The same init function is called with zero arguments here, so it must accept both
            // this arity and the four-argument one.
            Object p = ((IFn)x).invoke();
            RT.nth(p, 0);
            state = RT.nth(p, 1);
            }
        else
            {
            throw new UnsupportedOperationException("de.tordalor.uvl.ast/ParseError-init not defined");
            }
        }
    
    public boolean equals(Object obj){		
        Object x = equalsVar.isBound() ? equalsVar.get() : null;
        if (x != null) {
            // The result is cast to Boolean, so a nil result fails with NullPointerException and
            // any other non-Boolean value with ClassCastException.
            return ((Boolean)((IFn)x).invoke(this,obj)).booleanValue();
            }
        else
            {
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
            // Any Number is accepted and narrowed with intValue, so a Long 4294967297 (2^32 + 1)
            // becomes the hash 1.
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
            // Object.clone throws CloneNotSupportedException here, because the class implements
            // Serializable but not Cloneable.
            return super.clone();
            }
        }
    
    public int getLine(){		
        Object x = getLineVar.isBound() ? getLineVar.get() : null;
        if (x != null) {
            // Narrowed with intValue as in hashCode, so a Long value outside the int range wraps
            // around.
            return ((Number)((IFn)x).invoke(this)).intValue();
            }
        else
            {
            // Accessors have no default: an unbound function always ends in
            // UnsupportedOperationException.
            throw new UnsupportedOperationException("getLine (de.tordalor.uvl.ast/ParseError-getLine not defined?)");
            }
        }
    
    public void setLine(int line){		
        Object x = setLineVar.isBound() ? setLineVar.get() : null;
        // Whatever the function returns is dropped, so the new line only takes effect through the
        // function's side effects on the data behind state.
        if (x != null) {
            ((IFn)x).invoke(this,line);
            }
        else
            {
            throw new UnsupportedOperationException("setLine (de.tordalor.uvl.ast/ParseError-setLine not defined?)");
            }
        }
    
    public int getColumn(){		
        Object x = getColumnVar.isBound() ? getColumnVar.get() : null;
        if (x != null) {
            return ((Number)((IFn)x).invoke(this)).intValue();
            }
        else
            {
            throw new UnsupportedOperationException("getColumn (de.tordalor.uvl.ast/ParseError-getColumn not defined?)");
            }
        }
    
    public void setColumn(int column){		
        Object x = setColumnVar.isBound() ? setColumnVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,column);
            }
        else
            {
            throw new UnsupportedOperationException("setColumn (de.tordalor.uvl.ast/ParseError-setColumn not defined?)");
            }
        }
    
    public String getText(){		
        Object x = getTextVar.isBound() ? getTextVar.get() : null;
        if (x != null) {
            // A null result passes the String cast, while any other non-String result fails with
            // ClassCastException.
            return (String)((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getText (de.tordalor.uvl.ast/ParseError-getText not defined?)");
            }
        }
    
    public void setText(String text){		
        Object x = setTextVar.isBound() ? setTextVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,text);
            }
        else
            {
            throw new UnsupportedOperationException("setText (de.tordalor.uvl.ast/ParseError-setText not defined?)");
            }
        }
    
    public List getExpected(){		
        Object x = getExpectedVar.isBound() ? getExpectedVar.get() : null;
        if (x != null) {
            // The cast is to raw List, so Clojure vectors and lists pass it, since they implement
            // java.util.List.
            return (List)((IFn)x).invoke(this);
            }
        else
            {
            throw new UnsupportedOperationException("getExpected (de.tordalor.uvl.ast/ParseError-getExpected not defined?)");
            }
        }
    
    public void setExpected(List expected){		
        Object x = setExpectedVar.isBound() ? setExpectedVar.get() : null;
        if (x != null) {
            ((IFn)x).invoke(this,expected);
            }
        else
            {
            throw new UnsupportedOperationException("setExpected (de.tordalor.uvl.ast/ParseError-setExpected not defined?)");
            }
        }
    
    /**
     * Casting to the inferred type parameter lets a checked Throwable be thrown where none is
     * declared; the RuntimeException return type only lets callers write throw rethrow(t), because
     * the method never returns normally.
     */
    private static <T extends Throwable>RuntimeException rethrow(Throwable t) throws T{
        throw (T)t;
        }
    }
