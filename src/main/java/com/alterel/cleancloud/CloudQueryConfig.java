/*
 * One instance serves the whole app. The timeout is volatile, so a value set on one thread is seen
 * by queries on others.
 */
package com.alterel.cleancloud;

/**
 * What a junk scan tells the cloud lookups: how long one cloud query may take (ms).
 */
public class CloudQueryConfig {
    public static final int DEFAULT_TIMEOUT_MS = 12000;

    private static final CloudQueryConfig INSTANCE = new CloudQueryConfig();

    /** The one the cloud queries of the app follow. */
    public static CloudQueryConfig getInstance() {
        return INSTANCE;
    }

    private volatile int queryTimeout = DEFAULT_TIMEOUT_MS;

    public void setQueryTimeout(int queryTimeoutMs) {
        // Zero or a negative value falls back to the default: 0 gives 12000, while 5000 stays
        // 5000.
        this.queryTimeout = queryTimeoutMs > 0 ? queryTimeoutMs : DEFAULT_TIMEOUT_MS;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }
}
