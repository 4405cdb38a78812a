/*
 * Passes the property name "right" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Impl_setRight extends BeanSetter {
    public ast$Impl_setRight() { super("right"); }
}
