/*
 * Subclasses supply only openHelper. The version methods build on acquire and release, and each
 * returns its handle in a finally block. getLocalVersion and finishSync share the data_versions
 * table: finishSync writes the current getCloudVersion as text and getLocalVersion parses it back,
 * so right after finishSync(name) the two agree until the version table changes.
 */
package com.alterel.cleancloud.core.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.provider.DbHandle;

import java.io.File;

/**
 * One cloud database file in the app's files directory. acquire opens it through the helper that
 * openHelper gives for the file and counts the handle out; release counts it back, and reset
 * lets go of the helper so that the next acquire asks for it again (after an error). The helper
 * of a file is shared by every lookup of it (DbHelperFactory), so reset leaves it open for the
 * others.
 */
public abstract class BaseCloudDb {
    protected final Context context;
    protected final CleanCloudSettings settings;
    private final String dbName;
    /**
     * Cached after the first non-null openHelper result, and null again after reset.
     */
    private CleanCloudDbOpenHelper helper;
    /**
     * Counts handles given out and not yet released: release never takes it below 0, and reset
     * sets it to 0.
     */
    private int openCount;

    public BaseCloudDb(Context context, CleanCloudSettings settings, String dbName) {
        this.context = context;
        this.settings = settings;
        this.dbName = dbName;
    }

    public abstract CleanCloudDbOpenHelper openHelper(String dbName);

    public String getDbName() {
        return dbName;
    }

    public File getDbFile() {
        return new File(context.getFilesDir(), dbName);
    }

    public synchronized DbHandle acquire() {
        if (helper == null) {
            // openHelper receives the absolute path of getDbFile under the files directory, not
            // the bare dbName.
            helper = openHelper(getDbFile().getAbsolutePath());
            // A null helper is not cached, so the next acquire asks openHelper again.
            if (helper == null) {
                return null;
            }
        }
        // getWritableDatabase may create or upgrade the file on its first call. A null result
        // hands back no handle and leaves the count unchanged.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            return null;
        }
        openCount++;
        return new DbHandle(null, db, false);
    }

    public synchronized void release(DbHandle handle) {
        // A null handle or an extra release leaves the count unchanged.
        if (handle != null && openCount > 0) {
            openCount--;
        }
    }

    public synchronized void reset() {
        helper = null;
        openCount = 0;
    }

    /** The version of the rules: major, minor and build of the version row (0 when none). */
    public long getCloudVersion() {
        DbHandle handle = acquire();
        if (handle == null) {
            return 0;
        }
        try {
            // Only the row with the highest major is read. Rows with the same major come back in
            // no defined order.
            Cursor cursor = handle.database.rawQuery("SELECT major, minor, build FROM version ORDER BY major DESC LIMIT 1", null);
            try {
                if (!cursor.moveToFirst()) {
                    return 0;
                }
                // Packs the three parts into one number: major 3, minor 12 and build 45 give 3 *
                // 1000000 + 12 * 1000 + 45 = 3012045. This ordering holds while minor and build
                // stay below 1000.
                return cursor.getLong(0) * 1000000L + cursor.getLong(1) * 1000L + cursor.getLong(2);
            } finally {
                cursor.close();
            }
        } finally {
            release(handle);
        }
    }

    /** The rule version stamped under the given name in data_versions (0 when never). */
    public long getLocalVersion(String name) {
        DbHandle handle = acquire();
        if (handle == null) {
            return 0;
        }
        try {
            Cursor cursor = handle.database.rawQuery("SELECT version FROM data_versions WHERE name = ?", new String[] {name});
            try {
                if (!cursor.moveToFirst()) {
                    return 0;
                }
                try {
                    // The version is stored as text, so it is parsed back here. A NULL or
                    // non-numeric value makes parseLong throw, and that counts as 0.
                    return Long.parseLong(cursor.getString(0));
                } catch (NumberFormatException e) {
                    return 0;
                }
            } finally {
                cursor.close();
            }
        } finally {
            release(handle);
        }
    }

    /** Stamps the current rule version under the given name. */
    public void finishSync(String name) {
        // getCloudVersion takes and returns its own handle before this method acquires one, so the
        // two calls do not nest. With no version row, 0 is stamped.
        long version = getCloudVersion();
        DbHandle handle = acquire();
        if (handle == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("version", String.valueOf(version));
            // CONFLICT_REPLACE replaces an earlier row for the same name only when data_versions
            // has a unique key on name. That table's schema comes from the subclass's helper.
            handle.database.insertWithOnConflict("data_versions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            release(handle);
        }
    }
}
