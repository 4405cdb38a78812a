/*
 * Passes the property name "text" to the BeanGetter superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanGetter;

public final class ast$ParseError_getText extends BeanGetter {
    public ast$ParseError_getText() { super("text"); }
}
