package velderex;

/** X-getF (or X-isF): the current value of one field of the bean. */
public abstract class BeanGetter extends BeanFn {
    private final String field;

    protected BeanGetter(String field) {
        this.field = field;
    }

    /**
     * A field name missing from state gives null, the same as a field holding null.
     */
    public Object invoke(Object bean) {
        return state(bean).get(field);
    }
}
