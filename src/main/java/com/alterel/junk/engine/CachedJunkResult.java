/*
 * Replays kept results through the engine as if a scan had just found them. The constructor and
 * addResult gather item lists per data type in insertion order. Then execute walks them: for each
 * type with a registered RequestState it marks the request's holder as from-cache and feeds every
 * item to addJunkItem and reportOrAddJunk by type ordinal. A stopped controllable cuts the item
 * loops short, but holders of later types are still marked and event 0 is still sent.
 */
package com.alterel.junk.engine;

import android.content.pm.PackageInfo;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.cache.CleanTask;
import com.alterel.junk.cache.Controllable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A task that hands kept results of earlier scans to the engine instead of scanning: each item is
 * counted and added to its type's request, then event 0 tells the callback it is done.
 */
class CachedJunkResult extends CleanTask {
    private final JunkScanEngine engine;
    private final Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> results =
            new LinkedHashMap<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>>();
    private PackageInfo packageInfo;

    CachedJunkResult(JunkScanEngine engine, IJunkRequest.EM_JUNK_DATA_TYPE type, List<JunkInfoBase> items) {
        this.engine = engine;
        addResult(type, items);
    }

    void addResult(IJunkRequest.EM_JUNK_DATA_TYPE type, List<JunkInfoBase> items) {
        // Copies the list. Adding a type again replaces its earlier items, but the type keeps its
        // first position in the LinkedHashMap.
        results.put(type, new ArrayList<JunkInfoBase>(items));
    }

    /**
     * The package whose SD cache the kept result belongs to.
     */
    void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    PackageInfo getPackageInfo() {
        return packageInfo;
    }

    @Override
    public boolean execute(Controllable ctrl) {
        for (Map.Entry<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> entry : results.entrySet()) {
            IJunkRequest.EM_JUNK_DATA_TYPE type = entry.getKey();
            RequestState state = engine.getRequests().get(type);
            // A type with no registered request is skipped, so its kept items are never reported.
            if (state == null) {
                continue;
            }
            JunkResultHolder holder = state.request.getResultHolder();
            if (holder != null) {
                holder.setFromCache(true);
            }
            for (JunkInfoBase item : entry.getValue()) {
                // A null controllable means the replay cannot be stopped; the break leaves only
                // this type's loop, and later types break on their first item.
                if (ctrl != null && ctrl.isStopped()) {
                    break;
                }
                // Both engine calls get the type's ordinal, not the enum.
                engine.addJunkItem(type.ordinal(), item);
                engine.reportOrAddJunk(type.ordinal(), item);
            }
        }
        if (callback != null) {
            callback.onEvent(0, 0, 0, null);
        }
        // Returns true even when stopped partway.
        return true;
    }

    @Override
    public String getTaskName() {
        return "CachedJunkResult";
    }
}
