/*
 * Returns the "namespace" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getNamespace extends BeanGetter {
    public ast$UVLModel_getNamespace() { super("namespace"); }
}
