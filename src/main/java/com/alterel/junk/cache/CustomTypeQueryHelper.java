/*
 * Counts, between init and release, the results that carry custom-type rules. A check passes only
 * when the helper is enabled, the result has its query and path data, and its package is in the
 * installed map. Scan mode and scan type are only stored here.
 */
package com.alterel.junk.cache;

import android.content.pm.PackageInfo;

import com.alterel.cleancloud.CacheQueryResult;

import java.util.Map;

/**
 * Tells the SD-card cache scan whether a cloud result carries custom-type rules (the extra folders
 * the classifier names for a package) of an installed package; only while enabled.
 */
class CustomTypeQueryHelper {
    private boolean enabled;
    private int scanMode = -1;
    private int scanType = -1;
    private int processed;

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    void setScanType(int scanType) {
        this.scanType = scanType;
    }

    /** Starts a scan's count of results with custom types. */
    void init() {
        processed = 0;
    }

    void release() {
        processed = 0;
    }

    boolean processResult(CacheQueryResult result, Map<String, PackageInfo> installed) {
        if (!enabled || result == null || result.queryData == null || result.pathResult == null
                || !installed.containsKey(result.queryData.packageName)) {
            return false;
        }
        // Custom types count as present when advInfoList has at least one entry, and only such
        // results raise processed.
        boolean found = result.pathResult.advInfoList != null && !result.pathResult.advInfoList.isEmpty();
        if (found) {
            processed++;
        }
        return found;
    }
}
