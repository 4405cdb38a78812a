/*
 * Passes the "Not-init-imp" target string and a one-element array holding null to BeanInit.
 */
package de.tordalor.uvl;

import velderex.BeanInit;

public final class ast$Not_init extends BeanInit {
    public ast$Not_init() { super("de.tordalor.uvl.ast/Not-init-imp", new Object[]{null}); }
}
