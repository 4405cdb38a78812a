/*
 * Replaces the "rootFeatures" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setRootFeatures extends BeanSetter {
    public ast$UVLModel_setRootFeatures() { super("rootFeatures"); }
}
