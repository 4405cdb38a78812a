/*
 * Exposes a Java bean with a timestamp, a diff URL, an unpatrolled flag and a byte difference, but
 * holds no logic of its own. Each constructor and method looks up a function in a private Var of
 * the clj-bean.bean-test namespace and forwards to it, passing the instance first. The static
 * block loads that namespace's code before any Var is read. Construction stores part of the init
 * function's result in state, and the accessor functions receive this and so can reach it. When a
 * function is missing, the constructors and accessors throw UnsupportedOperationException, while
 * equals, toString, hashCode and clone fall back to Object's behaviour.
 */
package velderex.bean_test;

import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Serializable;

/**
 * Bean whose methods delegate to functions in the clj-bean.bean-test namespace.
 */

public class Edit implements Serializable{
/**
 * Vars are interned once, at class initialization, but each call reads the current binding, so
 * redefining a function in the namespace changes the behaviour of existing instances without
 * reloading the class.
 */
private final static Var init__var = Var.internPrivate("clj-bean.bean-test", "Edit-init");
private final static Var setByteDiff__var = Var.internPrivate("clj-bean.bean-test", "Edit-setByteDiff");
private final static Var setTimestamp__var = Var.internPrivate("clj-bean.bean-test", "Edit-setTimestamp");
private final static Var isUnpatrolled__var = Var.internPrivate("clj-bean.bean-test", "Edit-isUnpatrolled");
private final static Var getTimestamp__var = Var.internPrivate("clj-bean.bean-test", "Edit-getTimestamp");
private final static Var toString__var = Var.internPrivate("clj-bean.bean-test", "Edit-toString");
private final static Var setDiffUrl__var = Var.internPrivate("clj-bean.bean-test", "Edit-setDiffUrl");
private final static Var setUnpatrolled__var = Var.internPrivate("clj-bean.bean-test", "Edit-setUnpatrolled");
private final static Var clone__var = Var.internPrivate("clj-bean.bean-test", "Edit-clone");
private final static Var getByteDiff__var = Var.internPrivate("clj-bean.bean-test", "Edit-getByteDiff");
private final static Var hashCode__var = Var.internPrivate("clj-bean.bean-test", "Edit-hashCode");
private final static Var getDiffUrl__var = Var.internPrivate("clj-bean.bean-test", "Edit-getDiffUrl");
private final static Var equals__var = Var.internPrivate("clj-bean.bean-test", "Edit-equals");
/**
 * Final and set exactly once per instance, to element 1 of init's result. No method of this class
 * reads it, so its shape is whatever init and the delegate functions agree on.
 */
public final Object state;

static{
		try {
		// Must run before any constructor so the namespace's code can bind the Vars above. A
		// failure here is rethrown unchanged and aborts class initialization, leaving Edit
		// unusable.
		Util.loadWithClass("/velderex/bean_test", Edit.class);
	} catch (Throwable t) {
		throw rethrow(t);
	}
}

public Edit(){

		// An unbound Var and one bound to nil are treated alike: both end in the exception below.
		Object init = init__var.isBound() ? init__var.get() : null;
		if(init != null){
			Object result = ((IFn)init).invoke();
			// superclass constructor arguments are not used
			RT.nth(result, 0);
			// init returns a pair: element 0 is read and dropped, and element 1 becomes state. A
			// vector shorter than two makes RT.nth throw IndexOutOfBoundsException, so no instance
			// is built.
			this.state = RT.nth(result, 1);
		}else{
				throw new UnsupportedOperationException("clj-bean.bean-test/Edit-init not defined");
			}
		}
public Edit(long timestamp, String diffUrl, boolean unpatrolled, long byteDiff){

		Object init = init__var.isBound() ? init__var.get() : null;
		if(init != null){
			// Primitives are boxed for the call: new Edit(1000L, "u", true, -5L) invokes init with
			// Long 1000, "u", Boolean.TRUE and Long -5.
			Object result = ((IFn)init).invoke(Numbers.num(timestamp), diffUrl,
	unpatrolled ? Boolean.TRUE : Boolean.FALSE,
	Numbers.num(byteDiff));
			// superclass constructor arguments are not used
			RT.nth(result, 0);
			this.state = RT.nth(result, 1);
		}else{
				throw new UnsupportedOperationException("clj-bean.bean-test/Edit-init not defined");
			}
		}
/**
 * The result is cast to Boolean and unboxed, so a nil result throws NullPointerException and a
 * non-Boolean result throws ClassCastException. Without the function, equality is identity.
 */
public boolean equals(Object other){
	Object fn = equals__var.isBound() ? equals__var.get() : null;
	if(fn != null)
		return (Boolean) ((IFn) fn).invoke(this, other);
	else
		return super.equals(other);
}

public String toString(){
	Object fn = toString__var.isBound() ? toString__var.get() : null;
	if(fn != null)
		return (String) ((IFn) fn).invoke(this);
	else
		return super.toString();
}

/**
 * Any Number is accepted and narrowed with intValue, so a Long 4294967297 yields 1.
 */
public int hashCode(){
	Object fn = hashCode__var.isBound() ? hashCode__var.get() : null;
	if(fn != null)
		return ((Number) ((IFn) fn).invoke(this)).intValue();
	else
		return super.hashCode();
}

/**
 * Without a clone function, Object.clone runs, and because Edit does not implement Cloneable it
 * throws CloneNotSupportedException.
 */
public Object clone() throws CloneNotSupportedException{
	Object fn = clone__var.isBound() ? clone__var.get() : null;
	if(fn != null)
		return ((IFn) fn).invoke(this);
	else
		return super.clone();
}

/**
 * The result may be any Number. longValue truncates it, so a Double 2.9 reads as 2.
 */
public long getTimestamp(){
	Object fn = getTimestamp__var.isBound() ? getTimestamp__var.get() : null;
	if(fn != null)
		return ((Number) ((IFn) fn).invoke(this)).longValue();
	else
		throw new UnsupportedOperationException("getTimestamp (clj-bean.bean-test/Edit-getTimestamp not defined?)");
}

/**
 * The setter function's return value is discarded; only its effect counts.
 */
public void setTimestamp(long timestamp){
	Object fn = setTimestamp__var.isBound() ? setTimestamp__var.get() : null;
	if(fn != null)
		((IFn) fn).invoke(this, Numbers.num(timestamp));
	else
		throw new UnsupportedOperationException("setTimestamp (clj-bean.bean-test/Edit-setTimestamp not defined?)");
}

public String getDiffUrl(){
	Object fn = getDiffUrl__var.isBound() ? getDiffUrl__var.get() : null;
	if(fn != null)
		return (String) ((IFn) fn).invoke(this);
	else
		throw new UnsupportedOperationException("getDiffUrl (clj-bean.bean-test/Edit-getDiffUrl not defined?)");
}

public void setDiffUrl(String diffUrl){
	Object fn = setDiffUrl__var.isBound() ? setDiffUrl__var.get() : null;
	if(fn != null)
		((IFn) fn).invoke(this, diffUrl);
	else
		throw new UnsupportedOperationException("setDiffUrl (clj-bean.bean-test/Edit-setDiffUrl not defined?)");
}

/**
 * A nil result fails on unboxing with NullPointerException.
 */
public boolean isUnpatrolled(){
	Object fn = isUnpatrolled__var.isBound() ? isUnpatrolled__var.get() : null;
	if(fn != null)
		return (Boolean) ((IFn) fn).invoke(this);
	else
		throw new UnsupportedOperationException("isUnpatrolled (clj-bean.bean-test/Edit-isUnpatrolled not defined?)");
}

public void setUnpatrolled(boolean unpatrolled){
	Object fn = setUnpatrolled__var.isBound() ? setUnpatrolled__var.get() : null;
	if(fn != null)
		((IFn) fn).invoke(this, unpatrolled ? Boolean.TRUE : Boolean.FALSE);
	else
		throw new UnsupportedOperationException("setUnpatrolled (clj-bean.bean-test/Edit-setUnpatrolled not defined?)");
}

public long getByteDiff(){
	Object fn = getByteDiff__var.isBound() ? getByteDiff__var.get() : null;
	if(fn != null)
		return ((Number) ((IFn) fn).invoke(this)).longValue();
	else
		throw new UnsupportedOperationException("getByteDiff (clj-bean.bean-test/Edit-getByteDiff not defined?)");
}

public void setByteDiff(long byteDiff){
	Object fn = setByteDiff__var.isBound() ? setByteDiff__var.get() : null;
	if(fn != null)
		((IFn) fn).invoke(this, Numbers.num(byteDiff));
	else
		throw new UnsupportedOperationException("setByteDiff (clj-bean.bean-test/Edit-setByteDiff not defined?)");
}

// Rethrows any throwable without declaring it.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// The cast to T is erased, so the original throwable, checked or not, is thrown unchanged. The
	// RuntimeException return type only lets callers write throw rethrow(t).
	throw (T) thrown;
}

}
