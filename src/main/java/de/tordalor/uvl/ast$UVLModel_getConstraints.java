/*
 * Returns the "constraints" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getConstraints extends BeanGetter {
    public ast$UVLModel_getConstraints() { super("constraints"); }
}
