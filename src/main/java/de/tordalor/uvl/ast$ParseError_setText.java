/*
 * Replaces the "text" entry of a bean's state map and returns nil.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$ParseError_setText extends BeanSetter {
    public ast$ParseError_setText() { super("text"); }
}
