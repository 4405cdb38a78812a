/*
 * Replaces the "constraints" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setConstraints extends BeanSetter {
    public ast$UVLModel_setConstraints() { super("constraints"); }
}
