/*
 * Passes the property name "column" to the BeanSetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanSetter;

public final class ast$ParseError_setColumn extends BeanSetter {
    public ast$ParseError_setColumn() { super("column"); }
}
