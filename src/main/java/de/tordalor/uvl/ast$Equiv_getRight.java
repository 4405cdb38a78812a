/*
 * Passes the property name "right" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Equiv_getRight extends BeanGetter {
    public ast$Equiv_getRight() { super("right"); }
}
