/*
 * Plain data with no defaults: key, subKey, extra and result stay null until someone sets them.
 */
package com.alterel.cleancloud;

import java.util.Collection;

/**
 * One package asked about in a residual lookup: key and subKey identify it, extra holds the
 * query's own data, result the package's id and folders once found.
 */
public class CloudItem {
    public String key;
    public String subKey;
    public Object extra;
    public int resultCode;
    public Result result;

    public static class Result {
        public int pkgId;
        public Collection<CloudSubItem> dirs;
    }
}
