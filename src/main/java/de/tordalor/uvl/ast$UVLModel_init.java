/*
 * Called with no arguments, passes seven nils to UVLModel-init-imp; otherwise forwards its
 * arguments unchanged.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$UVLModel_init extends BeanInit {
    public ast$UVLModel_init() { super("de.tordalor.uvl.ast/UVLModel-init-imp", new Object[]{null, null, null, null, null, null, null}); }
}
