/*
 * Passes the property name "alias" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Import_setAlias extends BeanSetter {
    public ast$Import_setAlias() { super("alias"); }
}
