/*
 * Registers exactly one database under one uri. initialize recreates the lists for one cache and
 * then adds it, so calling it twice keeps only the second registration.
 */
package com.alterel.cleancloud.core.base;

import android.content.Context;
import android.net.Uri;

/**
 * A cloud cache of one database under one base uri, with a number telling which kind of cache it
 * is.
 */
public class BaseCloudCache extends CacheManagerBase {
    /**
     * Stays 0 until a subclass calls setCacheType.
     */
    private int cacheType;

    protected void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getCacheType() {
        return cacheType;
    }

    protected void initialize(BaseCloudDb db, Uri uri, Context context) {
        init(1);
        addCache(db, uri, context);
    }
}
