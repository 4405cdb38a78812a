package velderex;

import clojure.lang.PersistentVector;
import clojure.lang.RT;

import java.util.LinkedHashMap;

/**
 * X-init-imp: takes one value per field and returns [superclass-args state], where the superclass
 * arguments are empty and state is a new map from field name to value.
 */
public abstract class BeanInitImp extends BeanFn {
    private final String[] fields;

    protected BeanInitImp(String... fields) {
        this.fields = fields;
    }

    private Object init(Object... values) {
        // A count that differs from the number of fields throws the arity error with the count
        // passed.
        if (values.length != fields.length)
            return throwArity(values.length);
        // A fresh map per call, so no two beans share state. Insertion order gives toString its
        // field order.
        LinkedHashMap<String, Object> state = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i++)
            state.put(fields[i], values[i]);
        // The first element is the empty superclass argument vector; the second becomes the bean's
        // state.
        return RT.vector(PersistentVector.EMPTY, state);
    }

    public Object invoke(Object a) {
        return init(a);
    }

    public Object invoke(Object a, Object b) {
        return init(a, b);
    }

    public Object invoke(Object a, Object b, Object c) {
        return init(a, b, c);
    }

    public Object invoke(Object a, Object b, Object c, Object d) {
        return init(a, b, c, d);
    }

    public Object invoke(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        return init(a, b, c, d, e, f, g);
    }
}
