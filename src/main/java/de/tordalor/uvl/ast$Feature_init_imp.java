/*
 * Passes "name", "attributes", "groups" in that order, three names for Feature_init's three slots.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Feature_init_imp extends BeanInitImp {
    public ast$Feature_init_imp() { super("name", "attributes", "groups"); }
}
