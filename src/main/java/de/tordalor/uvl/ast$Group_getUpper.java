/*
 * Passes the property name "upper" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Group_getUpper extends BeanGetter {
    public ast$Group_getUpper() { super("upper"); }
}
