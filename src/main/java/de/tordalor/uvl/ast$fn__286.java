package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Import. */
public final class ast$fn__286 extends BeanPrinter {
}
