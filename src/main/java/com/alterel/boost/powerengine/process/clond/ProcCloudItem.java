/*
 * A plain holder with no logic; its fields start at Java defaults, so model and status stay null
 * and fromCache stays false until they are set.
 */
package com.alterel.boost.powerengine.process.clond;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageStatus;

/**
 * One app of a cloud query: its model, the status sent for it (null when its rule came from the
 * cache), whether the rule came from the cache, and when the app was last opened.
 */
public class ProcCloudItem {
    public ProcessModel model;
    public CmPackageStatus status;
    public boolean fromCache;
    public long lastOpenTime;
}
