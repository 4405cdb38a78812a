/*
 * Maps a type symbol to itself when clj-bean.types/primitive? is truthy for it, and otherwise to
 * the symbol object, so every non-primitive type collapses to one value.
 */
package velderex;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/** (canonical type): type, if it's primitive, or 'object. */
public final class types$canonical extends AFunction {
    private static final Var PRIMITIVE = RT.var("clj-bean.types", "primitive?");
    private static final Symbol OBJECT = Symbol.intern("object");

    public Object invoke(Object type) {
        return RT.booleanCast(PRIMITIVE.invoke(type)) ? type : OBJECT;
    }
}
