/*
 * Passes the property name "expected" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$ParseError_setExpected extends BeanSetter {
    public ast$ParseError_setExpected() { super("expected"); }
}
