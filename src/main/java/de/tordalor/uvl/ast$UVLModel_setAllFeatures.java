/*
 * Replaces the "allFeatures" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$UVLModel_setAllFeatures extends BeanSetter {
    public ast$UVLModel_setAllFeatures() { super("allFeatures"); }
}
