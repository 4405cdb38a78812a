/*
 * Passes the property name "expected" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$ParseError_getExpected extends BeanGetter {
    public ast$ParseError_getExpected() { super("expected"); }
}
