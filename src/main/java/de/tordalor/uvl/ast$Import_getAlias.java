/*
 * Passes the property name "alias" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Import_getAlias extends BeanGetter {
    public ast$Import_getAlias() { super("alias"); }
}
