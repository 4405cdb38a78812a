/*
 * Passes the property name "type" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Group_setType extends BeanSetter {
    public ast$Group_setType() { super("type"); }
}
