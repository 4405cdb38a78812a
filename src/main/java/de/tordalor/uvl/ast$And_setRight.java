/*
 * Passes the property name "right" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$And_setRight extends BeanSetter {
    public ast$And_setRight() { super("right"); }
}
