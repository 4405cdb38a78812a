/*
 * Passes the names "left" then "right" to BeanInitImp, one per slot of Equiv_init's array.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Equiv_init_imp extends BeanInitImp {
    public ast$Equiv_init_imp() { super("left", "right"); }
}
