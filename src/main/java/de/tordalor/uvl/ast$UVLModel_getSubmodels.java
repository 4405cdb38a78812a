/*
 * Returns the "submodels" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getSubmodels extends BeanGetter {
    public ast$UVLModel_getSubmodels() { super("submodels"); }
}
