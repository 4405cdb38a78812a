/*
 * Replaces the "namespace" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setNamespace extends BeanSetter {
    public ast$UVLModel_setNamespace() { super("namespace"); }
}
