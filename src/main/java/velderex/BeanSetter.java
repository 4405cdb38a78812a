package velderex;

/** X-setF: replaces the value of one field of the bean. */
public abstract class BeanSetter extends BeanFn {
    private final String field;

    protected BeanSetter(String field) {
        this.field = field;
    }

    public Object invoke(Object bean, Object value) {
        // A name absent from state is added, and from then on it shows in toString.
        state(bean).put(field, value);
        return null;
    }
}
