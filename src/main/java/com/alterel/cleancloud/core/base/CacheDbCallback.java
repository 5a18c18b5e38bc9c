/*
 * CloudCacheDatabase calls it with the table uri and the exception it caught.
 */
package com.alterel.cleancloud.core.base;

import android.net.Uri;

/**
 * Told when a write to a cloud cache through the content provider fails.
 */
public interface CacheDbCallback {
    void onWriteError(Uri uri, Exception e);
}
