/*
 * Passes the property name "attributes" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Feature_setAttributes extends BeanSetter {
    public ast$Feature_setAttributes() { super("attributes"); }
}
