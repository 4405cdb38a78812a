/*
 * Passes the property name "right" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Equiv_setRight extends BeanSetter {
    public ast$Equiv_setRight() { super("right"); }
}
