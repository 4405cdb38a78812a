/*
 * Passes the "Import-init-imp" target string and a two-element array of nulls to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Import_init extends BeanInit {
    public ast$Import_init() { super("de.tordalor.uvl.ast/Import-init-imp", new Object[]{null, null}); }
}
