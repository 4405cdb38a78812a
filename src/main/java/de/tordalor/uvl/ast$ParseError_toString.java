/*
 * Renders a bean as ParseError{field=value, ...}, in state-map order.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$ParseError_toString extends BeanToString {
    public ast$ParseError_toString() { super("ParseError"); }
}
