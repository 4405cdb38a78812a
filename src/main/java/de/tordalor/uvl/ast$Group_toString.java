/*
 * Passes the label "Group" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Group_toString extends BeanToString {
    public ast$Group_toString() { super("Group"); }
}
