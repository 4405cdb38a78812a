/*
 * Passes the property name "groups" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Feature_setGroups extends BeanSetter {
    public ast$Feature_setGroups() { super("groups"); }
}
