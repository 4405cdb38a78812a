/*
 * Passes the property name "line" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$ParseError_getLine extends BeanGetter {
    public ast$ParseError_getLine() { super("line"); }
}
