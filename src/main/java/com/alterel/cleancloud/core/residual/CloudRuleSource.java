/*
 * Reads residual cleaning rules from the local database and records cleaning history. queryItems
 * fills ResidualItems from dirquery and langquery through a database the caller supplies, and
 * submitItems passes found items to ResidualDatabase. loadRecords and markInvalid read and write
 * uninstdatas through handles acquired and released here. When a listener is set, each queryItems
 * batch posts its start and end time to the TaskScheduler instead of calling back on the caller's
 * thread.
 */
package com.alterel.cleancloud.core.residual;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.LangInfo;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.ResidualResult;
import com.alterel.cleancloud.TaskScheduler;
import com.alterel.cleancloud.core.base.BaseCloudDb;
import com.alterel.junk.util.CacheEntry;
import com.alterel.provider.DbHandle;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The local residual rule database (ResidualCloudConfig.getPkgQueryDbName in the files
 * directory, schema of KPkgQueryDbOpenHelper). Folders are looked up by the signature of their
 * name in dirquery, their texts in langquery. The rule version is the version row; the version
 * the caches were last synced to is kept in data_versions. uninstdatas keeps the folders cleaned
 * lately (type 1) and the time stamps of named entries (type 2).
 */
public class CloudRuleSource {
    /**
     * Key of this database's entry in data_versions.
     */
    static final String VERSION_NAME = "residual_rules";

    public interface Listener {
        void report(long startTime, long endTime);
    }

    private final Context context;
    private final CleanCloudSettings settings;
    private final ResidualPkgQueryDb db;
    /**
     * Checked at the end of queryItems; while it is null, no report is posted.
     */
    Listener listener;

    public CloudRuleSource(Context context, CleanCloudSettings settings) {
        this.context = context;
        this.settings = settings;
        this.db = new ResidualPkgQueryDb(context, settings, ResidualCloudConfig.getPkgQueryDbName(settings));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public BaseCloudDb getDbProvider() {
        return db;
    }

    /**
     * Looks every item up; found items get result type 2 from source 2 with their rule, the
     * rule's sub folders and (with withLang) its texts in the item's language. Items not found
     * get result type 0. Every item's result code is 0.
     */
    public void queryItems(SQLiteDatabase database, Collection<ResidualItem> items, boolean withLang, String language) {
        // Taken before the loop, so the reported span covers the whole batch.
        long start = System.currentTimeMillis();
        for (ResidualItem item : items) {
            // extra must be a ResidualCleanInfo. Its pkg field is the value matched against the
            // dir column.
            ResidualCleanInfo info = (ResidualCleanInfo) item.extra;
            // Reset before the lookup, so a miss ends with code 0 and type 0. Any result from an
            // earlier lookup stays attached.
            item.resultCode = 0;
            item.resultType = 0;
            Cursor cursor = database.rawQuery("SELECT dirid, queryresult, cleantype, contenttype, cmtype, test, dirs, pkgs, repkgs, subdirs, cleantime, suffixinfo, unincleantime, is_integrity FROM dirquery WHERE dir = ?", new String[] {info.pkg});
            try {
                if (!cursor.moveToFirst()) {
                    // The continue runs after the finally block closes the cursor. It also skips
                    // the language lookup, so a miss never touches item.result.
                    continue;
                }
                ResidualResult result = new ResidualResult();
                result.dirId = cursor.getInt(0);
                result.queryResult = cursor.getInt(1);
                result.cleanType = cursor.getInt(2);
                result.contentType = cursor.getInt(3);
                result.cmType = cursor.getInt(4);
                result.test = cursor.getInt(5);
                result.dirs = listOf(cursor, 6);
                result.pkgs = listOf(cursor, 7);
                result.repkgs = listOf(cursor, 8);
                // Sub folders go into the item's ResidualCleanInfo rather than into the result.
                info.dirs = listOf(cursor, 9);
                result.cleanTime = cursor.getInt(10);
                info.suffixInfo = cursor.getString(11);
                result.uninstallCleanTime = cursor.getInt(12);
                result.integrity = cursor.getInt(13) != 0;
                // This must come after info.dirs is set above, because the tags are parsed from
                // those sub folders.
                info.tags = ResidualCodec.parseVersionTags(info.dirs);
                item.result = result;
                item.resultType = 2;
                item.resultSource = 2;
                item.expired = false;
            } finally {
                cursor.close();
            }
            if (withLang) {
                // Only reached on a hit, so item.result is the result set in this iteration. A
                // missing text row leaves langInfo null.
                item.result.langInfo = queryLang(database, item.result.dirId, language);
            }
        }
        if (listener != null) {
            // The task receives this source and the two times, so the listener is called later on
            // the scheduler.
            TaskScheduler.getInstance().post(new DeferredCallTask(this, start, System.currentTimeMillis()));
        }
    }

    /**
     * A null column gives null, not an empty list.
     */
    private static ArrayList<String> listOf(Cursor cursor, int column) {
        String value = cursor.getString(column);
        return value == null ? null : CacheEntry.parseList(value);
    }

    private static LangInfo queryLang(SQLiteDatabase database, int dirId, String language) {
        // A null language becomes the text "null", which only matches rows stored with that value.
        Cursor cursor = database.rawQuery("SELECT name, alert, desc FROM langquery WHERE dirid = ? AND lang = ?", new String[] {String.valueOf(dirId), String.valueOf(language)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LangInfo lang = new LangInfo();
            lang.name = cursor.getString(0);
            lang.alert = cursor.getString(1);
            lang.description = cursor.getString(2);
            return lang;
        } finally {
            cursor.close();
        }
    }

    /** Writes the found items into the residual folder cache. */
    public void submitItems(Collection<ResidualItem> items) {
        // Nothing is created or written for a null or empty collection.
        if (items == null || items.isEmpty()) {
            return;
        }
        // One time stamp is shared by every item in the batch.
        new ResidualDatabase(context, settings, null, null).saveDirResults(items, System.currentTimeMillis());
    }

    /** The version of the rules: major, minor and build of the version row (0 when none). */
    public long getCloudVersion() {
        return db.getCloudVersion();
    }

    /** The rule version the caches were last synced to (0 when never). */
    public long getLocalVersion() {
        return db.getLocalVersion(VERSION_NAME);
    }

    /** Records that the caches now hold the current rule version. */
    public void finishSync() {
        db.finishSync(VERSION_NAME);
    }

    /** A rule database without a version row holds no usable rules and is removed. */
    public boolean needsRemoval() {
        return getCloudVersion() == 0;
    }

    /**
     * The folders cleaned lately (type 1) and the named time stamps (type 2) of uninstdatas.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ResidualStats>[] loadRecords() {
        // Index 0 collects type 1 rows and index 1 collects type 2 rows.
        ArrayList<ResidualStats>[] lists = new ArrayList[] {new ArrayList<ResidualStats>(), new ArrayList<ResidualStats>()};
        DbHandle handle = db.acquire();
        if (handle == null) {
            // Without a handle the caller still gets two empty lists, not null.
            return lists;
        }
        try {
            // The WHERE clause limits the types to 1 and 2, which keeps code - 1 within the
            // two-element array.
            Cursor cursor = handle.database.rawQuery("SELECT type, name, time FROM uninstdatas WHERE type = 1 OR type = 2", null);
            try {
                while (cursor.moveToNext()) {
                    ResidualStats stats = new ResidualStats();
                    stats.code = cursor.getInt(0);
                    stats.message = cursor.getString(1);
                    stats.expireTime = cursor.getLong(2);
                    lists[stats.code - 1].add(stats);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.release(handle);
        }
        return lists;
    }

    /** Stamps a named entry that had no valid time with the current time. */
    public void markInvalid(String name) {
        DbHandle handle = db.acquire();
        if (handle == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("type", 2);
            values.put("name", name);
            values.put("time", System.currentTimeMillis());
            // Rows written here always carry an empty info.
            values.put("info", "");
            // A row that clashes with an existing one on a table constraint replaces it instead of
            // failing the insert.
            handle.database.insertWithOnConflict("uninstdatas", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.release(handle);
        }
    }
}
