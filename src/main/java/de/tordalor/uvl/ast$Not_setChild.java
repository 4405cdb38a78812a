/*
 * Passes the property name "child" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Not_setChild extends BeanSetter {
    public ast$Not_setChild() { super("child"); }
}
