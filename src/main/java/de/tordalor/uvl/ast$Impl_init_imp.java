/*
 * Passes the names "left" then "right" to BeanInitImp, one per slot of Impl_init's array.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Impl_init_imp extends BeanInitImp {
    public ast$Impl_init_imp() { super("left", "right"); }
}
