/*
 * Passes "namespace" then "alias" to BeanInitImp; namespace comes first, unlike the getter order.
 */
package de.tordalor.uvl;

import velderex.BeanInitImp;

public final class ast$Import_init_imp extends BeanInitImp {
    public ast$Import_init_imp() { super("namespace", "alias"); }
}
