/*
 * Passes the label "Import" to the BeanToString superclass constructor.
 */
package de.tordalor.uvl;

import velderex.BeanToString;

public final class ast$Import_toString extends BeanToString {
    public ast$Import_toString() { super("Import"); }
}
