/*
 * Passes the property name "left" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Equiv_setLeft extends BeanSetter {
    public ast$Equiv_setLeft() { super("left"); }
}
