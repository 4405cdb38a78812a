/*
 * Renders a bean as UVLModel{field=value, ...}, in state-map order.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$UVLModel_toString extends BeanToString {
    public ast$UVLModel_toString() { super("UVLModel"); }
}
