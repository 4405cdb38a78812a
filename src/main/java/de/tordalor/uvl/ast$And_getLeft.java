/*
 * Passes the property name "left" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$And_getLeft extends BeanGetter {
    public ast$And_getLeft() { super("left"); }
}
