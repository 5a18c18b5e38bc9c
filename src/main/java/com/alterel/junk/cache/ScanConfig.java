/*
 * Built once per scan from the tracked flag and then filled by setters; the getters turn these
 * settings into the codes that the tasks and reports use, and several getters return the same
 * value.
 */
package com.alterel.junk.cache;

import com.alterel.cleancloud.CloudQueryConfig;

/**
 * The options of one scan run, handed to the scan tasks: whether it is tracked (started in the
 * background), advanced, how long cloud queries may take, and the id its reports carry.
 */
public class ScanConfig {
    private final boolean tracked;
    private final int scanId;
    private CloudQueryConfig queryConfig;
    private int queryTimeThreshold;
    private boolean advScan;
    private boolean autoRecommend;
    private boolean disable2gQuery;

    public ScanConfig(boolean tracked) {
        this.tracked = tracked;
        // The id is the creation time in whole seconds cast to int, so two configs made in the
        // same second share an id.
        this.scanId = (int) (System.currentTimeMillis() / 1000L);
    }

    public void setQueryConfig(CloudQueryConfig queryConfig) {
        this.queryConfig = queryConfig;
    }

    public CloudQueryConfig getQueryConfig() {
        return queryConfig;
    }

    /**
     * Seconds a cloud query may take.
     */
    public void setQueryTimeThreshold(int seconds) {
        this.queryTimeThreshold = seconds;
    }

    public void setAdvScan(boolean advScan) {
        this.advScan = advScan;
    }

    public void setAutoRecommend(boolean autoRecommend) {
        this.autoRecommend = autoRecommend;
    }

    public void setDisable2gQuery(boolean disable2gQuery) {
        this.disable2gQuery = disable2gQuery;
    }

    /**
     * 2 for a tracked scan, 1 for one the user started.
     */
    public int getRequestSource() {
        return tracked ? 2 : 1;
    }

    public int getScanSource() {
        return getRequestSource();
    }

    public boolean isAutoScan() {
        return tracked;
    }

    public boolean isDeepScan() {
        return advScan;
    }

    public boolean isQuickScan() {
        // Quick and deep are exact opposites, both driven by advScan.
        return !advScan;
    }

    /**
     * Bit 0: no cloud query over 2G.
     */
    public int getQueryOption() {
        // Example: with 2G queries disabled this is 1, otherwise 0; no other bit is ever set.
        return disable2gQuery ? 1 : 0;
    }

    /**
     * Milliseconds a cloud query may take.
     */
    public int getQueryTimeout() {
        // Example: a threshold of 30 seconds gives 30000; it is 0 until the setter is called.
        return queryTimeThreshold * 1000;
    }

    public int getScanId() {
        return scanId;
    }

    public int getReportId() {
        // The report id and the scan id are the same value.
        return scanId;
    }

    /**
     * The report command: 2 for an advanced scan, 1 for a standard one.
     */
    public int getCommand() {
        return advScan ? 2 : 1;
    }

    /**
     * Whether cache and leftover details are recommended to the user.
     */
    public boolean isCacheDetailEnabled() {
        // Both detail getters read the one autoRecommend flag, so they never differ.
        return autoRecommend;
    }

    public boolean isLeftoverDetailEnabled() {
        return autoRecommend;
    }
}
