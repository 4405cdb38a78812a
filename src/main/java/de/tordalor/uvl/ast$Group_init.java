/*
 * Passes the "Group-init-imp" target and array {null, 0, 0, null}; the zeros autobox to Integer.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Group_init extends BeanInit {
    public ast$Group_init() { super("de.tordalor.uvl.ast/Group-init-imp", new Object[]{null, 0, 0, null}); }
}
