/*
 * Passes the property name "type" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Group_getType extends BeanGetter {
    public ast$Group_getType() { super("type"); }
}
