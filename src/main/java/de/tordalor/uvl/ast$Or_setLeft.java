/*
 * Passes the property name "left" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Or_setLeft extends BeanSetter {
    public ast$Or_setLeft() { super("left"); }
}
