/*
 * Passes the property name "left" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Equiv_getLeft extends BeanGetter {
    public ast$Equiv_getLeft() { super("left"); }
}
