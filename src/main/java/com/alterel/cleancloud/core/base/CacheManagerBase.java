/*
 * Keeps two parallel lists, dbs and uris, in which the same index pairs a database with its base
 * uri. find walks them in registration order and returns the first match. Every operation acquires
 * a handle from the matched BaseCloudDb and releases it in finally. Each method returns null when
 * it does not serve the uri. When the database cannot be opened it returns a handled result with a
 * fallback value of null, 0 or -1, so a provider can tell the two cases apart and pass other uris
 * on.
 */
package com.alterel.cleancloud.core.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alterel.cleancloud.ProviderResult;
import com.alterel.provider.DbHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves cloud cache databases through the app's content provider. Each cache is registered with
 * its base uri; a call whose uri is the base uri plus one segment works on the table of that
 * name in the cache's database. Calls on other uris are not handled.
 */
public class CacheManagerBase {
    private ArrayList<BaseCloudDb> dbs;
    private ArrayList<Uri> uris;
    /**
     * The context of the last addCache call, shared by all registered caches.
     */
    private Context context;

    /**
     * Replaces both lists, dropping any caches registered before.
     */
    protected void init(int count) {
        dbs = new ArrayList<BaseCloudDb>(count);
        uris = new ArrayList<Uri>(count);
    }

    protected void addCache(BaseCloudDb db, Uri uri, Context context) {
        // Creates the lists on demand when init was not called first.
        if (dbs == null) {
            init(1);
        }
        this.context = context;
        // A null db or uri is ignored, though the context is still taken from the call.
        if (db != null && uri != null) {
            dbs.add(db);
            uris.add(uri);
        }
    }

    protected Context getContext() {
        return context;
    }

    private BaseCloudDb find(Uri uri) {
        if (uri == null || uris == null) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // A uri needs at least one base segment plus the table segment, so a base uri with no path
        // segments never matches.
        if (segments.size() < 2) {
            return null;
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri base = uris.get(i);
            // Example: a base uri with path segments [cache] matches a uri with the same authority
            // and segments [cache, rules], and the table used is rules.
            if (base.getAuthority() != null && base.getAuthority().equals(uri.getAuthority())
                    && base.getPathSegments().equals(segments.subList(0, segments.size() - 1))) {
                return dbs.get(i);
            }
        }
        return null;
    }

    public ProviderResult<Cursor> query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        BaseCloudDb db = find(uri);
        if (db == null) {
            return null;
        }
        DbHandle handle = db.acquire();
        if (handle == null) {
            return new ProviderResult<Cursor>(true, null);
        }
        try {
            // The cursor is returned after release has run. In BaseCloudDb, release only lowers a
            // counter, so the database stays open while the caller reads the cursor.
            return new ProviderResult<Cursor>(true, handle.database.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder));
        } finally {
            db.release(handle);
        }
    }

    public ProviderResult<String> getType(Uri uri) {
        if (find(uri) == null) {
            return null;
        }
        // No MIME type is given for served uris: the result only marks the uri as handled.
        return new ProviderResult<String>(true, null);
    }

    public ProviderResult<Uri> insert(Uri uri, ContentValues values) {
        BaseCloudDb db = find(uri);
        if (db == null) {
            return null;
        }
        DbHandle handle = db.acquire();
        if (handle == null) {
            return new ProviderResult<Uri>(true, null);
        }
        try {
            // CONFLICT_REPLACE overwrites a row that clashes on a unique key. SQLite returns -1 on
            // failure, which becomes a null uri; on success the table uri itself comes back, not a
            // row uri.
            long id = handle.database.insertWithOnConflict(uri.getLastPathSegment(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return new ProviderResult<Uri>(true, id >= 0 ? uri : null);
        } finally {
            db.release(handle);
        }
    }

    public ProviderResult<Integer> bulkInsert(Uri uri, ContentValues[] values) {
        BaseCloudDb db = find(uri);
        if (db == null) {
            return null;
        }
        DbHandle handle = db.acquire();
        if (handle == null) {
            return new ProviderResult<Integer>(true, 0);
        }
        int count = 0;
        String table = uri.getLastPathSegment();
        try {
            // All rows are committed together in one transaction. A throw skips
            // setTransactionSuccessful, so endTransaction rolls every row back.
            handle.database.beginTransaction();
            try {
                for (ContentValues row : values) {
                    // Null rows are skipped and failed inserts are not counted, so count can be
                    // less than values.length.
                    if (row != null && handle.database.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE) >= 0) {
                        count++;
                    }
                }
                handle.database.setTransactionSuccessful();
            } finally {
                handle.database.endTransaction();
            }
        } finally {
            db.release(handle);
        }
        return new ProviderResult<Integer>(true, count);
    }

    public ProviderResult<Integer> delete(Uri uri, String selection, String[] selectionArgs) {
        BaseCloudDb db = find(uri);
        if (db == null) {
            return null;
        }
        DbHandle handle = db.acquire();
        if (handle == null) {
            // -1 means the database could not be opened, which is distinct from 0 rows deleted.
            return new ProviderResult<Integer>(true, -1);
        }
        try {
            return new ProviderResult<Integer>(true, handle.database.delete(uri.getLastPathSegment(), selection, selectionArgs));
        } finally {
            db.release(handle);
        }
    }

    public ProviderResult<Integer> update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        BaseCloudDb db = find(uri);
        if (db == null) {
            return null;
        }
        DbHandle handle = db.acquire();
        if (handle == null) {
            return new ProviderResult<Integer>(true, -1);
        }
        try {
            // The value is the number of rows changed, as SQLiteDatabase.update reports it.
            return new ProviderResult<Integer>(true, handle.database.update(uri.getLastPathSegment(), values, selection, selectionArgs));
        } finally {
            db.release(handle);
        }
    }
}
