/*
 * Passes the property name "attributes" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Feature_getAttributes extends BeanGetter {
    public ast$Feature_getAttributes() { super("attributes"); }
}
