package velderex;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (array type): the array type symbol of a primitive type symbol, e.g. 'doubles; nil otherwise. */
public final class types$array extends AFunction {
    private static final Var PRIMITIVES = RT.var("clj-bean.types", "primitives");
    private static final Keyword ARRAY_TYPE = Keyword.intern("array-type");

    public Object invoke(Object type) {
        // An unknown type or nil gives nil at both lookups; e.g. 'int gives 'ints.
        return RT.get(RT.get(PRIMITIVES.getRawRoot(), type), ARRAY_TYPE);
    }
}
