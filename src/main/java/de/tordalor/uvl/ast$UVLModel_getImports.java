/*
 * Returns the "imports" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getImports extends BeanGetter {
    public ast$UVLModel_getImports() { super("imports"); }
}
