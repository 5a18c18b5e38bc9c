/*
 * Report entry for one scan item. Its fields start as an empty target, not safe, action 0 and
 * status 0, so an item reported early still has every field set. The reported flag makes
 * reportAction and release share a single report: whichever runs first sends it, and the other
 * then does nothing.
 */
package com.alterel.function.security.report;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Report of one scan outcome: the package (target), whether the device was safe, the user's
 * action (3 uninstall, 4 continue) and the item status (0 listed, 1 uninstall tried, 2 details
 * shown). An item is reported once: on its action, or on release when the screen closes first.
 */
public class ScanStatsReporter extends BaseReportEntry {

    private boolean reported = false;

    public ScanStatsReporter() {
        super("cleanmasterlite_security_scan");
        setTarget("");
        setSafe(false);
        setAction((byte) 0);
        setStatus((byte) 0);
    }

    public void setTarget(String target) {
        set("target", target == null ? "" : target);
    }

    /**
     * Alias of setTarget; the package name is stored as the target, with null becoming empty.
     */
    public void setPackageName(String pkg) {
        setTarget(pkg);
    }

    public void setSafe(boolean safe) {
        set("safe", safe);
    }

    public void setAction(byte action) {
        set("action", action);
    }

    public void setStatus(byte status) {
        set("status", status);
    }

    /**
     * Lets a caller mark the item as sent, or clear the mark so a later reportAction or release
     * reports it again.
     */
    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /** Reports the item with the user's action, once. */
    public void reportAction(byte action) {
        if (!reported) {
            setAction(action);
            report();
            reported = true;
        }
    }

    /** Reports the item as it stands if nothing was reported for it yet. */
    public void release() {
        if (!reported) {
            report();
            reported = true;
        }
    }
}
