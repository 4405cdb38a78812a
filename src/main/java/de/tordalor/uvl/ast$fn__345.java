package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of And. */
public final class ast$fn__345 extends BeanPrinter {
}
