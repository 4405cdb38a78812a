/*
 * Passes the property name "lower" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Group_setLower extends BeanSetter {
    public ast$Group_setLower() { super("lower"); }
}
