package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Equiv. */
public final class ast$fn__372 extends BeanPrinter {
}
