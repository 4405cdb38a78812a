/*
 * Passes the "Equiv-init-imp" target string and a two-element array of nulls to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Equiv_init extends BeanInit {
    public ast$Equiv_init() { super("de.tordalor.uvl.ast/Equiv-init-imp", new Object[]{null, null}); }
}
