/*
 * Passes four names in order; "line" and "column" sit where ParseError_init's array holds zeros.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$ParseError_init_imp extends BeanInitImp {
    public ast$ParseError_init_imp() { super("line", "column", "text", "expected"); }
}
