/*
 * Two-call contract: a caller sets the watch limit with setTimeout, then asks getPkgList for
 * package names.
 */
package com.alterel.utilext;

import java.util.List;

/**
 * Tells which apps are downloading right now.
 */
public interface DownloadPkgQuery {

    /** How long getPkgList may watch, in ms. */
    void setTimeout(long timeoutMs);

    List<String> getPkgList();
}
