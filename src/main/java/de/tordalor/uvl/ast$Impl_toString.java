/*
 * Passes the label "Impl" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Impl_toString extends BeanToString {
    public ast$Impl_toString() { super("Impl"); }
}
