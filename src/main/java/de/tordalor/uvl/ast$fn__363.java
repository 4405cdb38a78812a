package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Impl. */
public final class ast$fn__363 extends BeanPrinter {
}
