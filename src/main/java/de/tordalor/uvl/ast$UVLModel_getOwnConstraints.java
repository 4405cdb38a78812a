/*
 * Returns the "ownConstraints" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getOwnConstraints extends BeanGetter {
    public ast$UVLModel_getOwnConstraints() { super("ownConstraints"); }
}
