/*
 * Serves app cache rules from a local SQLite database. The constructor builds the database from
 * the bundled JSON asset when its file is missing. queryPackages and fillRecords read rules and
 * texts through a handle the caller holds, while submitRecords, submitQueries and finishSync
 * acquire and release their own handles. All access goes through the one BaseCloudDb made in the
 * constructor.
 */
package com.alterel.cleancloud.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.LangInfo;
import com.alterel.cleancloud.PkgCacheRecord;
import com.alterel.cleancloud.PkgQueryData;
import com.alterel.cleancloud.PkgQueryResultInfo;
import com.alterel.cleancloud.core.base.BaseCloudDb;
import com.alterel.cleancloud.core.base.CleanCloudDbOpenHelper;
import com.alterel.cleancloud.core.residual.KPkgQueryDbOpenHelper;
import com.alterel.junk.util.CacheEntry;
import com.alterel.provider.DbHandle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The app cache rule database (PkgCacheDbConfig.getDbName in the files directory, schema of
 * KPkgQueryDbOpenHelper): pkgquery holds each package's rule id and cache folders under the
 * digest of its name, langquery the folders' texts by rule id. After a rule update the rules of
 * the installed packages are stamped again (time, src) and the version is recorded in
 * data_versions. The app ships its rules as the asset RULES_ASSET (per table, its rows as
 * column-value objects); a missing database is built from it.
 */
public class PkgQueryCache {
    /**
     * Key of this database's entry in data_versions.
     */
    static final String VERSION_NAME = "cache_rules";
    static final String RULES_ASSET = "cachequery_hf_en_mini.json";

    private final CleanCloudSettings settings;
    private final BaseCloudDb db;

    public PkgQueryCache(Context context, CleanCloudSettings settings) {
        this.settings = settings;
        // Called with the context before the database object is made. Its return value is not
        // used.
        KPkgQueryDbOpenHelper.isReady(context);
        // The anonymous subclass makes BaseCloudDb open its database through the
        // KPkgQueryDbOpenHelper instance for that name.
        this.db = new BaseCloudDb(context, settings, PkgCacheDbConfig.getDbName(settings)) {
            @Override
            public CleanCloudDbOpenHelper openHelper(String dbName) {
                return KPkgQueryDbOpenHelper.getInstance(dbName);
            }
        };
        // The lock is on the class, so two caches built at the same time cannot both see the file
        // missing and load the asset twice.
        synchronized (PkgQueryCache.class) {
            // Only a missing file triggers loading. An existing database is never refilled here,
            // even if it is empty.
            if (!db.getDbFile().exists()) {
                loadRules(context);
            }
        }
    }

    private void loadRules(Context context) {
        DbHandle handle = db.acquire();
        // When no handle can be acquired, the asset is not loaded and the constructor returns
        // normally.
        if (handle == null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(RULES_ASSET);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                // Reads until read returns 0 or -1, collecting the whole asset in memory before
                // parsing.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The asset is one object. Each key is a table name and each value is an array of row
            // objects whose keys are column names.
            JSONObject tables = new JSONObject(text.toString("UTF-8"));
            for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
                String table = names.next();
                JSONArray rows = tables.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                        String column = columns.next();
                        // Every value is stored as text through getString, so a JSON number such
                        // as 12 is inserted as "12".
                        values.put(column, row.getString(column));
                    }
                    // The outcome of each insert is not checked, so a row that cannot be inserted
                    // does not stop the rows after it.
                    handle.database.insert(table, null, values);
                }
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            // The handle is released on every path, including after a read or parse error.
            db.release(handle);
        }
    }

    public BaseCloudDb getDbProvider() {
        return db;
    }

    /**
     * Looks every package up by its digest (innerData PkgCacheEntry). A found package gets result
     * type 2, its rule id as result code and its folders as type 2 records. language overrides
     * the requests' own, maxRecords above 0 limits the records per package, and found and notFound
     * (when not null) collect the requests.
     */
    public void queryPackages(DbHandle handle, Collection<PkgQueryData> requests, String language, int maxRecords,
            Collection<PkgQueryData> found, Collection<PkgQueryData> notFound) {
        for (PkgQueryData request : requests) {
            // innerData must be a PkgCacheEntry; any other type throws ClassCastException here.
            PkgCacheEntry entry = (PkgCacheEntry) request.innerData;
            if (language != null) {
                request.url = language;
            }
            // Cleared for every request, found or not.
            request.errorCode = 0;
            Cursor cursor = handle.database.rawQuery("SELECT pkgid, dirs FROM pkgquery WHERE pkg = ?", new String[] {entry.pkgHash});
            try {
                // On a miss, result and records are left as they were and only resultType is set
                // to 0.
                if (!cursor.moveToFirst()) {
                    request.resultType = 0;
                    if (notFound != null) {
                        notFound.add(request);
                    }
                    continue;
                }
                // An existing result object is reused, so only its resultCode is overwritten.
                if (request.result == null) {
                    request.result = new PkgQueryResultInfo();
                }
                request.result.resultCode = cursor.getInt(0);
                request.resultType = 2;
                // Records are replaced on every hit, not added to.
                entry.records = new ArrayList<PkgCacheRecord>();
                String dirs = cursor.getString(1);
                if (dirs != null) {
                    for (String dir : CacheEntry.parseList(dirs)) {
                        // For example, with maxRecords 2 and five folders in dirs, only the first
                        // two become records. A value of 0 or less keeps all of them.
                        if (maxRecords > 0 && entry.records.size() >= maxRecords) {
                            break;
                        }
                        PkgCacheRecord record = new PkgCacheRecord();
                        record.type = 2;
                        // The record carries the rule id, which is the key fillRecords and
                        // submitRecords use to find the rule again.
                        record.id = request.result.resultCode;
                        record.path = dir;
                        entry.records.add(record);
                    }
                }
                if (found != null) {
                    found.add(request);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /** Fills in the texts of the records in the settings' language. */
    public void fillRecords(DbHandle handle, Collection<PkgCacheRecord> records) {
        // With no language, String.valueOf yields the text "null", so only rows whose lang is
        // "null" match.
        String language = settings != null ? settings.getLanguage() : null;
        for (PkgCacheRecord record : records) {
            Cursor cursor = handle.database.rawQuery("SELECT name, alert, desc FROM langquery WHERE dirid = ? AND lang = ?",
                    new String[] {String.valueOf(record.id), String.valueOf(language)});
            try {
                // A record with no text row for that language keeps whatever detail it already
                // had.
                if (cursor.moveToFirst()) {
                    LangInfo detail = new LangInfo();
                    detail.name = cursor.getString(0);
                    detail.alert = cursor.getString(1);
                    detail.description = cursor.getString(2);
                    record.detail = detail;
                }
            } finally {
                cursor.close();
            }
        }
    }

    /** Stamps the rules of the records with the current time. */
    public void submitRecords(Collection<PkgCacheRecord> records) {
        // Built once, so every record in the batch gets the same time stamp.
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        DbHandle handle = db.acquire();
        // Without a handle, nothing is stamped and no error is reported.
        if (handle == null) {
            return;
        }
        try {
            for (PkgCacheRecord record : records) {
                // The update matches by rule id, so every pkgquery row with that id is stamped,
                // not just one package.
                handle.database.update("pkgquery", values, "pkgid = ?", new String[] {String.valueOf(record.id)});
            }
        } finally {
            db.release(handle);
        }
    }

    /** Stamps the rules of the packages found with the current time and source 2 (local). */
    public void submitQueries(Collection<PkgQueryData> queries) {
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        // Unlike submitRecords, this also sets src to 2.
        values.put("src", 2);
        DbHandle handle = db.acquire();
        if (handle == null) {
            return;
        }
        try {
            for (PkgQueryData query : queries) {
                // The update matches by the package digest, so each query must still hold its
                // PkgCacheEntry.
                handle.database.update("pkgquery", values, "pkg = ?", new String[] {((PkgCacheEntry) query.innerData).pkgHash});
            }
        } finally {
            db.release(handle);
        }
    }

    /** The version of the rules: major, minor and build of the version row (0 when none). */
    public long getCloudVersion() {
        return db.getCloudVersion();
    }

    /** The rule version the records were last stamped for (0 when never). */
    public long getLocalVersion() {
        return db.getLocalVersion(VERSION_NAME);
    }

    /**
     * Records the current rule version under VERSION_NAME as the version the stamps were made for.
     */
    public void finishSync() {
        db.finishSync(VERSION_NAME);
    }

    /** A rule database without a version row holds no usable rules and is removed. */
    public boolean needsRemoval() {
        return getCloudVersion() == 0;
    }
}
