/*
 * Returns the "allFeatures" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getAllFeatures extends BeanGetter {
    public ast$UVLModel_getAllFeatures() { super("allFeatures"); }
}
