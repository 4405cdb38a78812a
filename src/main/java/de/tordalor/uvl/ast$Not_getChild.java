/*
 * Passes the property name "child" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Not_getChild extends BeanGetter {
    public ast$Not_getChild() { super("child"); }
}
