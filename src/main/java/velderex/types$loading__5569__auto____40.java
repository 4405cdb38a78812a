package velderex;

/** The (ns clj-bean.types) step of types__init: refers clojure.core. */
public final class types$loading__5569__auto____40 extends NsLoading {
}
