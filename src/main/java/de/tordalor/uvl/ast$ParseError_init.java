/*
 * Passes the "ParseError-init-imp" target and array {0, 0, null, null}; zeros autobox to Integer.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$ParseError_init extends BeanInit {
    public ast$ParseError_init() { super("de.tordalor.uvl.ast/ParseError-init-imp", new Object[]{0, 0, null, null}); }
}
