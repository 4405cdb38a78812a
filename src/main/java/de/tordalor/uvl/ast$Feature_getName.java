/*
 * Passes the property name "name" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Feature_getName extends BeanGetter {
    public ast$Feature_getName() { super("name"); }
}
