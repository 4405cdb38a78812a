/*
 * Passes the "Impl-init-imp" target string and a two-element array of nulls to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Impl_init extends BeanInit {
    public ast$Impl_init() { super("de.tordalor.uvl.ast/Impl-init-imp", new Object[]{null, null}); }
}
