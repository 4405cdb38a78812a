/*
 * Passes the label "Not" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Not_toString extends BeanToString {
    public ast$Not_toString() { super("Not"); }
}
