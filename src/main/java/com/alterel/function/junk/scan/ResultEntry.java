/*
 * Holder tying a path and its size to the counters it belongs to; the long size is boxed into a
 * Long.
 */
package com.alterel.function.junk.scan;

public class ResultEntry {
    public SizeCounters counters;
    public Long size;
    public String path;

    public ResultEntry(SizeCounters counters, long size, String path) {
        this.counters = counters;
        this.size = size;
        this.path = path;
    }

}
