/*
 * Passes the property name "left" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Impl_setLeft extends BeanSetter {
    public ast$Impl_setLeft() { super("left"); }
}
