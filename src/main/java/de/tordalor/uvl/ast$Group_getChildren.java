/*
 * Passes the property name "children" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Group_getChildren extends BeanGetter {
    public ast$Group_getChildren() { super("children"); }
}
