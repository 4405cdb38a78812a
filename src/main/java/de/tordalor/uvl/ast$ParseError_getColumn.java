/*
 * Passes the property name "column" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$ParseError_getColumn extends BeanGetter {
    public ast$ParseError_getColumn() { super("column"); }
}
