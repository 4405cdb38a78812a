package velderex;

/** Registers clj-bean.types in *loaded-libs*. */
public final class types$fn__42 extends NsRegister {
    /**
     * Must match the symbol that types__init switches into.
     */
    public types$fn__42() { super("clj-bean.types"); }
}
