/*
 * Passes the property name "name" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Feature_setName extends BeanSetter {
    public ast$Feature_setName() { super("name"); }
}
