/*
 * Passes the label "Equiv" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Equiv_toString extends BeanToString {
    public ast$Equiv_toString() { super("Equiv"); }
}
