/*
 * Passes the "Feature-init-imp" target string and a three-element array of nulls to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Feature_init extends BeanInit {
    public ast$Feature_init() { super("de.tordalor.uvl.ast/Feature-init-imp", new Object[]{null, null, null}); }
}
