/*
 * Replaces the "ownConstraints" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setOwnConstraints extends BeanSetter {
    public ast$UVLModel_setOwnConstraints() { super("ownConstraints"); }
}
