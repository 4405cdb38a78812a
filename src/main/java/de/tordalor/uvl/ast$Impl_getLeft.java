/*
 * Passes the property name "left" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Impl_getLeft extends BeanGetter {
    public ast$Impl_getLeft() { super("left"); }
}
