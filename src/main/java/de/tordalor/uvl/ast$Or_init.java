/*
 * Passes the "Or-init-imp" target string and a two-element array of nulls to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Or_init extends BeanInit {
    public ast$Or_init() { super("de.tordalor.uvl.ast/Or-init-imp", new Object[]{null, null}); }
}
