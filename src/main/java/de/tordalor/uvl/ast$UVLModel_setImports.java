/*
 * Replaces the "imports" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setImports extends BeanSetter {
    public ast$UVLModel_setImports() { super("imports"); }
}
