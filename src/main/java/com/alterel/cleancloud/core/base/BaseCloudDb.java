package com.alterel.cleancloud.core.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.provider.DbHandle;

import java.io.File;

/**
 * One cloud database file in the app's files directory. acquire opens it through the helper that
 * openHelper gives for the file and counts the handle out; release counts it back, and reset
 * closes the helper so that the next acquire opens the file again (after an error).
 */
public abstract class BaseCloudDb {
    protected final Context context;
    protected final CleanCloudSettings settings;
    private final String dbName;
    private CleanCloudDbOpenHelper helper;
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
            helper = openHelper(getDbFile().getAbsolutePath());
            if (helper == null) {
                return null;
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            return null;
        }
        openCount++;
        return new DbHandle(null, db, false);
    }

    public synchronized void release(DbHandle handle) {
        if (handle != null && openCount > 0) {
            openCount--;
        }
    }

    public synchronized void reset() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        openCount = 0;
    }
}
