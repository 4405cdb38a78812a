package de.tordalor.uvl;

import velderex.NsLoading;

/** The (ns de.tordalor.uvl.ast) step of ast__init: refers clojure.core. */
public final class ast$loading__6721__auto____171 extends NsLoading {
}
