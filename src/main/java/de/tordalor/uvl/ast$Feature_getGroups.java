/*
 * Passes the property name "groups" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Feature_getGroups extends BeanGetter {
    public ast$Feature_getGroups() { super("groups"); }
}
