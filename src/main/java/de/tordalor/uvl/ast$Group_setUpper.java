/*
 * Passes the property name "upper" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Group_setUpper extends BeanSetter {
    public ast$Group_setUpper() { super("upper"); }
}
