package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of Group. */
public final class ast$fn__329 extends BeanPrinter {
}
