/*
 * Passes the label "Feature" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Feature_toString extends BeanToString {
    public ast$Feature_toString() { super("Feature"); }
}
