package de.tordalor.uvl;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Symbol;

/**
 * The macro (defb ClassName [^type field ...]). It defines in the current namespace the functions
 * behind a bean class, as the loader binds them for the beans here: ClassName-init-imp (private),
 * ClassName-init ([] and one value per field), a getter per field (is-prefixed for a boolean
 * field) and a setter, ClassName-toString, and the class's print-method. The bean class is the
 * current namespace's name plus "." plus ClassName, or ClassName itself when that is qualified
 * (velderex.bean_test.Edit). A field's type hint only gives the field's default for the
 * 0-argument init, through clj-bean.types/default-value.
 */
public final class ast$defb extends AFunction {
    private static final Keyword TAG = Keyword.intern("tag");

    public Object invoke(Object form, Object env, Object className, Object typedFields) {
        // loads clj-bean.types, which the 0-argument init calls
        RT.classForName("velderex.types__init");
        String name = ((Symbol) className).getName();
        int dot = name.lastIndexOf('.');
        String bean = name.substring(dot + 1);
        // Unqualified names get the current namespace as prefix. For example, Edit in
        // velderex.bean_test becomes velderex.bean_test.Edit.
        String tag = dot < 0 ? RT.CURRENT_NS.deref() + "." + name : name;
        StringBuilder params = new StringBuilder(), state = new StringBuilder();
        StringBuilder defaults = new StringBuilder(), accessors = new StringBuilder();
        for (ISeq s = RT.seq(typedFields); s != null; s = s.next()) {
            Symbol f = (Symbol) s.first();
            Object type = RT.get(f.meta(), TAG);
            // Only the first letter is capitalized. For example, field lower gives Group-getLower
            // and Group-setLower.
            String p = f.getName(), cap = Character.toUpperCase(p.charAt(0)) + p.substring(1);
            params.append(' ').append(p);
            state.append(String.format(" (.put \"%s\" %s)", p, p));
            // Each default is the quoted printed hint. A field without a hint prints as nil.
            defaults.append(" (clj-bean.types/default-value '").append(RT.printString(type)).append(')');
            accessors.append(String.format("(clojure.core/defn %s-%s%s [^%s this] (.get ^java.util.Map (.state this) \"%s\"))%n",
                    bean, "boolean".equals(String.valueOf(type)) ? "is" : "get", cap, tag, p));
            accessors.append(String.format("(clojure.core/defn %s-set%s [^%s this %s] (.put ^java.util.Map (.state this) \"%s\" %s) nil)%n",
                    bean, cap, tag, p, p, p));
        }
        // The same field list serves as both the init-imp parameters and the init call, so field
        // order is argument order.
        return RT.readString(String.format("(do%n"
                + "(clojure.core/defn- %1$s-init-imp [%2$s] [[] (clojure.core/doto (java.util.LinkedHashMap.)%3$s)])%n"
                + "(clojure.core/defn %1$s-init ([] (%1$s-init-imp%4$s)) ([%2$s] (%1$s-init-imp %2$s)))%n"
                + "%5$s(clojure.core/defn %1$s-toString [this] (velderex.BeanToString/text \"%1$s\" this))%n"
                + "(clojure.core/defmethod clojure.core/print-method %6$s [o w] (.write ^java.io.Writer w (clojure.core/str o))))",
                bean, params.toString().trim(), state, defaults, accessors, tag));
    }
}
