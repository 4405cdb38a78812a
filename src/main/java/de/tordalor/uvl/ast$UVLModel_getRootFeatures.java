/*
 * Returns the "rootFeatures" entry of a bean's state map, or nil.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$UVLModel_getRootFeatures extends BeanGetter {
    public ast$UVLModel_getRootFeatures() { super("rootFeatures"); }
}
