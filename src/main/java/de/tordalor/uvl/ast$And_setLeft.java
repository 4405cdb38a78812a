/*
 * Passes the property name "left" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$And_setLeft extends BeanSetter {
    public ast$And_setLeft() { super("left"); }
}
