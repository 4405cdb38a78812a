/*
 * Builds [[] state] from exactly seven values, one per listed field, in this order.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$UVLModel_init_imp extends BeanInitImp {
    public ast$UVLModel_init_imp() { super("namespace", "imports", "rootFeatures", "allFeatures", "submodels", "constraints", "ownConstraints"); }
}
