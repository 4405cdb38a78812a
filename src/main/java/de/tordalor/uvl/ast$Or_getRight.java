/*
 * Passes the property name "right" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Or_getRight extends BeanGetter {
    public ast$Or_getRight() { super("right"); }
}
