/*
 * Passes the property name "children" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Group_setChildren extends BeanSetter {
    public ast$Group_setChildren() { super("children"); }
}
