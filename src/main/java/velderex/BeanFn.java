package velderex;

import clojure.lang.AFunction;
import clojure.lang.Reflector;

import java.util.Map;

/**
 * Base of the functions that a bean's Vars are bound to. A bean keeps its fields in its public
 * final field state: a LinkedHashMap from field name to value, in field order. It is mutable, so
 * setters work although the field is final; it is serializable and takes null values.
 */
public abstract class BeanFn extends AFunction {
    /** The state map of any bean, read as untagged (.state bean) would read it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> state(Object bean) {
        // Looked up by field name on each call, so one helper serves every bean class without a
        // type hint, at the cost of reflection on each access.
        return (Map<String, Object>) Reflector.getInstanceField(bean, "state");
    }
}
