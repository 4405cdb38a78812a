package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Not. */
public final class ast$fn__336 extends BeanPrinter {
}
