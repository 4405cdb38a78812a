package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of ParseError. */
public final class ast$fn__385 extends BeanPrinter {
}
