package velderex;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/** (default-value type): the boxed zero of a primitive type symbol such as 'int; nil otherwise. */
public final class types$default_value extends AFunction {
    private static final Var PRIMITIVES = RT.var("clj-bean.types", "primitives");
    private static final Keyword DEFAULT = Keyword.intern("default");

    public Object invoke(Object type) {
        // 'boolean gives false, which is passed through as is; an unknown type or nil gives nil.
        return RT.get(RT.get(PRIMITIVES.getRawRoot(), type), DEFAULT);
    }
}
