/*
 * Passes the property name "left" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Or_getLeft extends BeanGetter {
    public ast$Or_getLeft() { super("left"); }
}
