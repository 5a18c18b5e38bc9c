/*
 * Each method appends the table name to the base uri and calls the ContentResolver, so the work
 * runs in whichever provider serves that uri. A null base uri makes every call return its failure
 * value without touching the resolver, and exceptions do not leave these methods.
 */
package com.alterel.cleancloud.core.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Reads and writes the tables of one cloud cache through the content provider that serves its
 * base uri (see CacheManagerBase). Failed writes are reported to the callback and count as -1.
 */
public class CloudCacheDatabase {
    private final Context context;
    private final Uri baseUri;
    private final CacheDbCallback callback;

    public CloudCacheDatabase(Context context, Uri baseUri, CacheDbCallback callback) {
        this.context = context;
        this.baseUri = baseUri;
        this.callback = callback;
    }

    private Uri tableUri(String table) {
        // Example: a base uri ending in segment cache with table rules gives a uri ending in
        // cache/rules, which CacheManagerBase maps to table rules.
        return Uri.withAppendedPath(baseUri, table);
    }

    private void failed(Uri uri, Exception e) {
        if (callback != null) {
            callback.onWriteError(uri, e);
        }
    }

    public int bulkInsert(String table, ContentValues[] rows) {
        if (baseUri == null) {
            return -1;
        }
        Uri uri = tableUri(table);
        // Any exception is caught, passed to the callback and turned into -1, so callers see the
        // failure only through the return value.
        try {
            ContentResolver resolver = context.getContentResolver();
            return resolver.bulkInsert(uri, rows);
        } catch (Exception e) {
            failed(uri, e);
            return -1;
        }
    }

    public Uri insert(String table, ContentValues values) {
        if (baseUri == null) {
            return null;
        }
        Uri uri = tableUri(table);
        try {
            // Returns what the provider returns: for CacheManagerBase, that is the table uri on
            // success and null when the insert failed.
            return context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            failed(uri, e);
            return null;
        }
    }

    public int delete(String table, String where, String[] args) {
        if (baseUri == null) {
            return -1;
        }
        Uri uri = tableUri(table);
        try {
            // -1 is also what CacheManagerBase returns when it cannot open the database, so
            // callers cannot tell the two failures apart.
            return context.getContentResolver().delete(uri, where, args);
        } catch (Exception e) {
            failed(uri, e);
            return -1;
        }
    }
}
