/*
 * Passes the property name "namespace" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$Import_setNamespace extends BeanSetter {
    public ast$Import_setNamespace() { super("namespace"); }
}
