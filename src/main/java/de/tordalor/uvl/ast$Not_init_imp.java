/*
 * Passes the single name "child" to BeanInitImp, matching Not_init's one-slot array.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Not_init_imp extends BeanInitImp {
    public ast$Not_init_imp() { super("child"); }
}
