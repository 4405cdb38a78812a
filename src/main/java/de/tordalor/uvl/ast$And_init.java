/*
 * Passes the "And-init-imp" target string and a two-element array of nulls to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$And_init extends BeanInit {
    public ast$And_init() { super("de.tordalor.uvl.ast/And-init-imp", new Object[]{null, null}); }
}
