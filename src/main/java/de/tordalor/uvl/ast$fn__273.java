/*
 * Adds the namespace symbol to *loaded-libs* by commuting conj on that ref.
 */
package de.tordalor.uvl;

import velderex.NsRegister;

/** Registers de.tordalor.uvl.ast in *loaded-libs*. */
public final class ast$fn__273 extends NsRegister {
    public ast$fn__273() { super("de.tordalor.uvl.ast"); }
}
