package velderex;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/** (primitive? type): true when type is one of the eight primitive type symbols. */
public final class types$primitive_QMARK_ extends AFunction {
    private static final Var PRIMITIVES = RT.var("clj-bean.types", "primitives");

    public Object invoke(Object type) {
        // Checks keys only: 'ints is not a key, so it gives false.
        return RT.contains(PRIMITIVES.getRawRoot(), type);
    }
}
