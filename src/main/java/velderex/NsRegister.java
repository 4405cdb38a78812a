package velderex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Ref;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The function a namespace loader runs in a transaction: it adds the namespace's name to
 * clojure.core/*loaded-libs*, so that a later require of that name finds it loaded.
 */
public abstract class NsRegister extends AFunction {
    private static final Var LOADED_LIBS = RT.var("clojure.core", "*loaded-libs*");
    private static final Var CONJ = RT.var("clojure.core", "conj");
    private final Symbol ns;

    protected NsRegister(String ns) {
        this.ns = Symbol.intern(ns);
    }

    public Object invoke() {
        // commute works only inside a transaction and is reapplied at commit, so concurrent
        // registrations all survive. A name already present stays once.
        return ((Ref) LOADED_LIBS.deref()).commute((IFn) CONJ.getRawRoot(), RT.list(ns));
    }
}
