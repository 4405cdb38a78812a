/*
 * Passes the label "And" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$And_toString extends BeanToString {
    public ast$And_toString() { super("And"); }
}
