/*
 * Passes the property name "namespace" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$Import_getNamespace extends BeanGetter {
    public ast$Import_getNamespace() { super("namespace"); }
}
