package velderex;

import java.util.Arrays;
import java.util.Map;

/** X-toString: the bean as Name{field=value, ...}, arrays shown element by element. */
public abstract class BeanToString extends BeanFn {
    private final String name;

    protected BeanToString(String name) {
        this.name = name;
    }

    public Object invoke(Object bean) {
        return text(name, bean);
    }

    /** Also called by the functions that defb defines. */
    public static String text(String name, Object bean) {
        StringBuilder sb = new StringBuilder(name).append('{');
        // Empty before the first field, so there is no leading separator; a bean with no fields
        // prints Name{}.
        String sep = "";
        for (Map.Entry<String, Object> e : state(bean).entrySet()) {
            Object v = e.getValue();
            // Only object arrays go through deepToString. A primitive array such as int[] prints
            // as its type and hash.
            sb.append(sep).append(e.getKey()).append('=')
                    .append(v instanceof Object[] ? Arrays.deepToString((Object[]) v) : String.valueOf(v));
            sep = ", ";
        }
        return sb.append('}').toString();
    }
}
