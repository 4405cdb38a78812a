package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Feature. */
public final class ast$fn__297 extends BeanPrinter {
}
