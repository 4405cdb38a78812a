package velderex;

import clojure.lang.AFunction;
import clojure.lang.Util;

import java.io.IOException;
import java.io.Writer;

/** The print-method of a bean class: writes the bean's toString, so pr and Java print alike. */
public abstract class BeanPrinter extends AFunction {
    /**
     * A null bean prints as "null", as String.valueOf gives.
     */
    public Object invoke(Object bean, Object writer) {
        try {
            ((Writer) writer).write(String.valueOf(bean));
        } catch (IOException e) {
            // The IOException goes up unwrapped and undeclared.
            throw Util.sneakyThrow(e);
        }
        return null;
    }
}
