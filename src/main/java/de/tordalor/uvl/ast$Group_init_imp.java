/*
 * Passes four names in order; "lower" and "upper" sit where Group_init's array holds zeros.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Group_init_imp extends BeanInitImp {
    public ast$Group_init_imp() { super("type", "lower", "upper", "children"); }
}
