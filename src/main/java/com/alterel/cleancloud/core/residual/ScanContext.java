/*
 * An immutable carrier: all five fields are final and set once, so one instance can go to every
 * step of a lookup without being changed.
 */
package com.alterel.cleancloud.core.residual;

/**
 * One folder lookup: its clean type, the caller's tag, whether texts are wanted, whether the
 * cloud is asked even for folders the local rules know, and the lookup that runs it (control).
 */
class ScanContext {
    final int cleanType;
    final Object queryTag;
    final boolean withLang;
    final boolean forceNet;
    final ResidualCleaner control;

    ScanContext(ResidualCleaner control, int cleanType, Object queryTag, boolean withLang, boolean forceNet) {
        this.control = control;
        this.cleanType = cleanType;
        this.queryTag = queryTag;
        this.withLang = withLang;
        this.forceNet = forceNet;
    }
}
