package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Or. */
public final class ast$fn__354 extends BeanPrinter {
}
