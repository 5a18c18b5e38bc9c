/*
 * The constructor registers this object as the callback of a new residual cleaner. Each batch the
 * cleaner delivers goes to the owner's handleQueryResults with this root's path, controller and
 * storage kind. scan later sends the collected results to the cloud report.
 */
package com.alterel.junk.cache;

import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.ResidualCleanerApi;
import com.alterel.cleancloud.core.residual.ResidualEntry;
import com.alterel.junk.bean.BigFileFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * One storage root of the leftover scan: its residual rule lookup, whose answers go back to the
 * rubbish task (matched folders collect in entries, the leftovers built from them in results),
 * and at the end the report of those leftovers to the cloud.
 */
class ScanRoot implements ResidualCleanerApi.Callback {
    final RubbishFileScanTask owner;
    final String rootPath;
    final Controllable ctrl;
    final boolean isSdCard;
    /**
     * A TreeMap keeps the matched entries sorted by their key.
     */
    final TreeMap<String, ResidualEntry> entries = new TreeMap<String, ResidualEntry>();
    /**
     * A synchronized list, so each add or read of results takes its lock.
     */
    final List<BigFileFolder> results = Collections.synchronizedList(new ArrayList<BigFileFolder>());
    final Object queryTag = this;
    final ResidualCleanerApi cleaner;

    ScanRoot(RubbishFileScanTask owner, String rootPath, Controllable ctrl, boolean isSdCard) {
        this.owner = owner;
        this.rootPath = rootPath;
        this.ctrl = ctrl;
        this.isSdCard = isSdCard;
        this.cleaner = CleanCloudSettingsHolder.createResidualCleaner(this);
    }

    @Override
    public void onResults(Collection<ResidualEntry> found, Object tag, boolean finished) {
        owner.handleQueryResults(found, rootPath, ctrl, isSdCard, finished, this);
    }

    /** Reports the leftovers found under this root, unless the scan was stopped. */
    void scan(Controllable ctrl) {
        // A stopped scan skips the report entirely; otherwise the results go out with the second
        // argument false.
        if (ctrl != null && ctrl.isStopped()) {
            return;
        }
        owner.reportToCloud(results, false);
    }
}
