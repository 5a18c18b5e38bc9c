/*
 * Each ContentProvider operation is offered to the caches in array order, and the first non-null
 * ProviderResult is returned as it is. Null from every cache tells the caller that no cache serves
 * that uri.
 */
package com.alterel.cleancloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.cleancloud.core.base.CacheManagerBase;
import com.alterel.cleancloud.core.residual.ResidualCacheManager;

/**
 * The cloud caches' part of the app's database provider: each call goes to the caches in turn
 * until one handles its uri; null when none does.
 */
public class CloudProviderDelegate {
    /**
     * Array order is priority. With only one cache, each call is forwarded to the
     * ResidualCacheManager, or gives null.
     */
    private final CacheManagerBase[] caches;

    public CloudProviderDelegate(Context context, CleanCloudSettings settings) {
        // The cache managers are built once, with the delegate, so one delegate uses the same
        // managers for all its calls.
        caches = new CacheManagerBase[] {new ResidualCacheManager(context, settings)};
    }

    public ProviderResult<Cursor> query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        for (CacheManagerBase cache : caches) {
            // Null passes the call on; any non-null result, whatever it holds, ends the search.
            ProviderResult<Cursor> result = cache.query(uri, projection, selection, selectionArgs, sortOrder);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ProviderResult<String> getType(Uri uri) {
        for (CacheManagerBase cache : caches) {
            ProviderResult<String> result = cache.getType(uri);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ProviderResult<Uri> insert(Uri uri, ContentValues values) {
        for (CacheManagerBase cache : caches) {
            ProviderResult<Uri> result = cache.insert(uri, values);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ProviderResult<Integer> bulkInsert(Uri uri, ContentValues[] values) {
        for (CacheManagerBase cache : caches) {
            ProviderResult<Integer> result = cache.bulkInsert(uri, values);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ProviderResult<Integer> delete(Uri uri, String selection, String[] selectionArgs) {
        for (CacheManagerBase cache : caches) {
            ProviderResult<Integer> result = cache.delete(uri, selection, selectionArgs);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ProviderResult<Integer> update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        for (CacheManagerBase cache : caches) {
            ProviderResult<Integer> result = cache.update(uri, values, selection, selectionArgs);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
