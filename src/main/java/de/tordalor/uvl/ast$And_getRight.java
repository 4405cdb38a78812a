/*
 * Passes the property name "right" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$And_getRight extends BeanGetter {
    public ast$And_getRight() { super("right"); }
}
