/*
 * Passes the property name "right" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Or_setRight extends BeanSetter {
    public ast$Or_setRight() { super("right"); }
}
