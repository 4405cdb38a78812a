package velderex;

import clojure.lang.ArraySeq;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * X-init: with one value per field it hands them to X-init-imp; with none it hands over each
 * field's default (what clj-bean.types/default-value gives for the field's type: 0 for int, nil
 * for an object type). Both bean constructors call it.
 */
public abstract class BeanInit extends BeanFn {
    private final Var imp;
    private final Object[] defaults;

    /** imp is the qualified name of the X-init-imp Var. */
    protected BeanInit(String imp, Object[] defaults) {
        // The name must be namespace-qualified. RT.var interns the Var, so this works even before
        // X-init-imp is bound.
        Symbol s = Symbol.intern(imp);
        this.imp = RT.var(s.getNamespace(), s.getName());
        this.defaults = defaults;
    }

    /**
     * Spreads the defaults as separate arguments, so defaults must hold one entry per field, in
     * field order.
     */
    public Object invoke() {
        return imp.applyTo(ArraySeq.create(defaults));
    }

    public Object invoke(Object a) {
        return imp.invoke(a);
    }

    public Object invoke(Object a, Object b) {
        return imp.invoke(a, b);
    }

    public Object invoke(Object a, Object b, Object c) {
        return imp.invoke(a, b, c);
    }

    public Object invoke(Object a, Object b, Object c, Object d) {
        return imp.invoke(a, b, c, d);
    }

    /**
     * Only 0 to 4 and 7 arguments are accepted; any other count falls to AFunction's arity error.
     */
    public Object invoke(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        return imp.invoke(a, b, c, d, e, f, g);
    }
}
