/*
 * Plain counters filled by CloudQueryBase.query and read by whoever holds the query object.
 * Nothing here resets them, so they are running totals.
 */
package com.alterel.cleancloud.core.model;

/**
 * Counters of one kind of cloud or local query: how many items were asked, requests and answers,
 * bytes each way, times in ms, and the errors by kind.
 */
public class QueryStatistics {
    public int queryType;
    public int queryCount;
    /**
     * Total of all failures. It grows together with whichever per-kind counter below applies.
     */
    public int errorCount;
    public int requestCount;
    public int responseCount;
    public long sentBytes;
    public long receivedBytes;
    public long totalTime;
    public long netTime;
    public long parseTime;
    /**
     * These counters are shorts and wrap to negative values past 32767.
     */
    public short timeoutCount;
    public short connectErrorCount;
    public short serverErrorCount;
    public short parseErrorCount;
    public short emptyResultCount;
    public short otherErrorCount;
}
