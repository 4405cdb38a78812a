/*
 * Replaces the "line" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$ParseError_setLine extends BeanSetter {
    public ast$ParseError_setLine() { super("line"); }
}
