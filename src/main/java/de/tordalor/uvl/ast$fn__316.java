package de.tordalor.uvl;

import velderex.BeanPrinter;

/** print-method of UVLModel. */
public final class ast$fn__316 extends BeanPrinter {
}
