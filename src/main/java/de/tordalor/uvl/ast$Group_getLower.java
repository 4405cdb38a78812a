/*
 * Passes the property name "lower" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Group_getLower extends BeanGetter {
    public ast$Group_getLower() { super("lower"); }
}
