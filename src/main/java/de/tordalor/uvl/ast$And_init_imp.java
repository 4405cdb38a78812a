/*
 * Passes the names "left" then "right" to BeanInitImp, one per slot of And_init's array.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$And_init_imp extends BeanInitImp {
    public ast$And_init_imp() { super("left", "right"); }
}
