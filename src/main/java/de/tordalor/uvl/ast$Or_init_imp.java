/*
 * Passes the names "left" then "right" to BeanInitImp, one per slot of Or_init's array.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Or_init_imp extends BeanInitImp {
    public ast$Or_init_imp() { super("left", "right"); }
}
