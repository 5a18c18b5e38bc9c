package com.alterel.cleancloud.core.security;

/**
 * Counters of the security queries of one task.
 */
public class QueryStatistics {
    public int queryType;
    public int queryCount;
    public int errorCount;
    public int requestCount;
    public int responseCount;
    public long sentBytes;
    public long receivedBytes;
    public long totalTime;
    public long netTime;
    public long parseTime;
    public short timeoutCount;
    public short connectErrorCount;
    public short serverErrorCount;
    public short parseErrorCount;
    public short emptyResultCount;
    public short otherErrorCount;
}
