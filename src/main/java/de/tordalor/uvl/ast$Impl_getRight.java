/*
 * Passes the property name "right" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Impl_getRight extends BeanGetter {
    public ast$Impl_getRight() { super("right"); }
}
