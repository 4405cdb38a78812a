/*
 * Passes the label "Or" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Or_toString extends BeanToString {
    public ast$Or_toString() { super("Or"); }
}
