/*
 * Stores the cloud's per-package rules in one SQLite table, so a scan can reuse them instead of
 * asking the server. There is one instance per name, shared across the process, and every method
 * that reads or writes the table is synchronized. saveRule replaces the row for the same package,
 * query type and state bits. queryCache groups rows into PackageCache, RuleCache and StateFlag
 * objects and judges their age against keepTime. clearExpired trims rows by age and count, and it
 * is also the only way to change keepTime, so a keep time other than 24 h applies only after it
 * has run.
 */
package com.alterel.boost.powerengine.process.clond;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local cache of the cloud's rules: one row per package, package version, query type and state
 * bits, holding the rule's JSON and when it was saved. A row is out of date (asked again when the
 * cloud is refreshed) after half its keep time, and expired after its keep time.
 */
public class ProcCloudCacheDB {

    /** The cached rules of one package. */
    public static class PackageCache {
        /** Version code of the package when its rules were saved. */
        public int version;
        /**
         * Newest rule first, because rows are read newest first; there is one entry per distinct
         * JSON.
         */
        public final List<RuleCache> items = new ArrayList<RuleCache>();
    }

    /** One cached rule and the state bits it was given for. */
    public static class RuleCache {
        public String json;
        /**
         * Keyed by the state bits; the newest row for a key is the one kept.
         */
        public final Map<Long, StateFlag> states = new HashMap<Long, StateFlag>();
    }

    /** Age of a cached rule. */
    public static class StateFlag {
        public boolean expired;
        public boolean out;
    }

    private static final String DB_FILE = "power_cloud_cache.db";
    private static final String TABLE = "rule_cache";
    /**
     * Keyed by name, with null stored as ""; entries are never removed.
     */
    private static final Map<String, ProcCloudCacheDB> INSTANCES = new HashMap<String, ProcCloudCacheDB>();

    private final Context context;
    private final SQLiteOpenHelper helper;
    /**
     * Only a positive argument to clearExpired changes it, and queryCache measures age against it.
     */
    private long keepTime = 24L * 60 * 60 * 1000;

    private ProcCloudCacheDB(Context context) {
        this.context = context;
        // Schema version 1; onUpgrade drops the table, so raising the version loses every cached
        // rule.
        this.helper = new SQLiteOpenHelper(context, DB_FILE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // There is no primary key or unique index, so saveRule's delete before insert is
                // what keeps one row per package, type and status.
                db.execSQL("CREATE TABLE " + TABLE + " (pkg TEXT, version INTEGER, type INTEGER, status INTEGER, json TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /** The cache known under this name (the provider's URI). */
    public static synchronized ProcCloudCacheDB getInstance(Context context, String name) {
        String key = name == null ? "" : name;
        ProcCloudCacheDB db = INSTANCES.get(key);
        if (db == null) {
            // Prefers the application context, so the shared instance does not hold a
            // shorter-lived context; the given context is used when that is null.
            db = new ProcCloudCacheDB(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            INSTANCES.put(key, db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Deletes rows older than keepTime and all but the newest keepCount rows. */
    public synchronized void clearExpired(long keepTime, int keepCount) {
        // A keepTime of 0 or less keeps the current value.
        if (keepTime > 0) {
            this.keepTime = keepTime;
        }
        SQLiteDatabase db = getDatabase();
        // With keepTime 86,400,000 and the current time T, rows saved before T − 86,400,000 are
        // deleted.
        db.delete(TABLE, "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - this.keepTime)});
        if (keepCount > 0) {
            // Keeps the keepCount newest rows by time; for example, with 500 everything past the
            // 500th newest is deleted. A keepCount of 0 or less skips this step.
            db.execSQL("DELETE FROM " + TABLE + " WHERE rowid NOT IN (SELECT rowid FROM " + TABLE
                    + " ORDER BY time DESC LIMIT ?)", new Object[]{keepCount});
        }
    }

    /**
     * The cached rules by package name, of one package or (pkgName null) of all. Expired rows are
     * left out unless includeExpired is set; rows are marked out of date only when markOut is set.
     */
    public synchronized HashMap<String, PackageCache> queryCache(String pkgName, boolean includeExpired, boolean markOut) {
        HashMap<String, PackageCache> ret = new HashMap<String, PackageCache>();
        long now = System.currentTimeMillis();
        // Newest first, so the newest row of a package sets its version, and the newest row wins
        // for each state key.
        Cursor c = getDatabase().query(TABLE, new String[]{"pkg", "version", "status", "json", "time"},
                pkgName == null ? null : "pkg = ?", pkgName == null ? null : new String[]{pkgName},
                null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                String pkg = c.getString(0);
                long age = now - c.getLong(4);
                StateFlag flag = new StateFlag();
                // With keepTime 24 h, a row 13 h old is out (when markOut is set) but not expired,
                // and a row 25 h old is both.
                flag.expired = age > keepTime;
                flag.out = markOut && age > keepTime / 2;
                if (flag.expired && !includeExpired) {
                    continue;
                }
                PackageCache pc = ret.get(pkg);
                if (pc == null) {
                    pc = new PackageCache();
                    // Only the newest row gives the version; older rows with other versions do not
                    // change it.
                    pc.version = c.getInt(1);
                    ret.put(pkg, pc);
                }
                String json = c.getString(3);
                RuleCache rc = null;
                // A linear search by JSON merges rows that hold the same rule under different
                // state bits into one RuleCache.
                for (RuleCache item : pc.items) {
                    if (item.json != null && item.json.equals(json)) {
                        rc = item;
                        break;
                    }
                }
                if (rc == null) {
                    rc = new RuleCache();
                    rc.json = json;
                    pc.items.add(rc);
                }
                // Column 2 holds the state bits; a key already filled by a newer row is not
                // overwritten.
                if (!rc.states.containsKey(c.getLong(2))) {
                    rc.states.put(c.getLong(2), flag);
                }
            }
        } finally {
            c.close();
        }
        return ret;
    }

    /** Saves the rule the cloud gave a package for a query type and state bits, replacing an older one. */
    public synchronized void saveRule(String pkgName, int cloudType, long status, String json) {
        int version = 0;
        try {
            // The version is read at save time, so a later app update makes the saved row's
            // version differ from the installed one.
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            version = pi.versionCode;
        } catch (Exception e) {
            // not installed any more: saved with version 0, which no installed app matches
        }
        SQLiteDatabase db = getDatabase();
        // Deleting the old row first keeps exactly one row per package, type and status.
        db.delete(TABLE, "pkg = ? AND type = ? AND status = ?",
                new String[]{pkgName, String.valueOf(cloudType), String.valueOf(status)});
        ContentValues cv = new ContentValues();
        cv.put("pkg", pkgName);
        cv.put("version", version);
        cv.put("type", cloudType);
        cv.put("status", status);
        cv.put("json", json);
        cv.put("time", System.currentTimeMillis());
        db.insert(TABLE, null, cv);
    }
}
