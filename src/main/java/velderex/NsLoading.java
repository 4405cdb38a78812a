package velderex;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The function a namespace loader calls right after in-ns: it refers clojure.core into the new
 * namespace, with the compiler's class loader bound to the loader of the subclass, as a bare
 * (ns ...) form does.
 */
public abstract class NsLoading extends AFunction {
    private static final Var REFER = RT.var("clojure.core", "refer");
    private static final Symbol CORE = Symbol.intern("clojure.core");

    public Object invoke() {
        // Uses the loader of the concrete subclass rather than this base class, so names resolve
        // where the namespace's classes live.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn) REFER.getRawRoot()).invoke(CORE);
        } finally {
            // Popped in finally, so a failing refer does not leave the loader bound on this
            // thread.
            Var.popThreadBindings();
        }
    }
}
