/*
 * The record cache is built lazily on the first call and then shared by every querier handed out.
 * The method is synchronized, so two first calls cannot build two caches. Each call still returns
 * a new CloudQuerier with the 5-minute window.
 */
package com.alterel.cleancloud;

import com.alterel.cleancloud.core.CleanCloudEnv;
import com.alterel.cleancloud.core.ResidualConfig;
import com.alterel.cleancloud.core.residual.CloudRuleSource;
import com.alterel.cleancloud.core.residual.RecentRecordCache;

/**
 * Gives the clean filters: type 1 for SD-card caches, 2 for leftovers and other rubbish. An item
 * cleaned within the last 5 minutes is left out.
 */
public class CloudQuerierFactory {
    static final int RECENT_MINUTES = 5;

    private static RecentRecordCache records;

    public static synchronized CloudQuerier getQuerier(int type) {
        if (records == null) {
            records = new RecentRecordCache(new CloudRuleSource(CleanCloudEnv.getContext(), ResidualConfig.getSettings()));
        }
        return new CloudQuerier(records, RECENT_MINUTES);
    }
}
