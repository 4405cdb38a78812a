/*
 * Replaces the "submodels" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setSubmodels extends BeanSetter {
    public ast$UVLModel_setSubmodels() { super("submodels"); }
}
