/*
 * Stores per-package app usage (total open time, open count and last open time) in the app_detect
 * SQLite table. The name passed to setName is what every data method later hands to openDatabase.
 * Saving updates the package's row and inserts one when none matched. The loaders read one
 * package, one column or the whole table into AppInfo objects, and fall back to null, 0 or -1 when
 * a query fails. On a schema upgrade the table is dropped and recreated only when its
 * last_open_time column is missing.
 */
package com.alterel.function.boost.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.function.watcher.AppInfo;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.utilext.ExtUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Map;

import android.util.ArrayMap;

public class AppDetectDao extends ProcessTableHelper {
    /**
     * Passed to openDatabase by every data method; it stays null until setName is called.
     */
    private String packageName = null;

    public AppDetectDao(Context context) {
        super(context, "app_detect");
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        this.packageName = name;
    }

    private ExtUtils getDatabase() {
        return super.openDatabase(this.packageName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this every time, whether or not the table was just
        // dropped.
        db.execSQL("CREATE TABLE IF NOT EXISTS app_detect (id integer primary key autoincrement, package_name string, total_open_time long, total_open_count int, last_open_time long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each upgrade stores the current time as the monitor start time in preferences, whether
        // or not the table is rebuilt.
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setMonitorAppUsedStartTimeEx(System.currentTimeMillis());
        // Dropping deletes all stored usage. A table that already has last_open_time keeps its
        // rows.
        if (needsRebuild(db)) {
            db.execSQL("DROP TABLE IF EXISTS app_detect");
        }
        onCreate(db);
    }

    // True only when the existing table lacks the last_open_time column and must be rebuilt.
    private boolean needsRebuild(SQLiteDatabase sqlite3Database) {
        boolean missingColumn = false;
        // A null database is treated as needing no rebuild.
        if (sqlite3Database == null) {
            return false;
        }
        Cursor emptyCursor = null;
        try {
            // Fetches at most one row and only inspects the result's columns, so this works on an
            // empty table too.
            emptyCursor = sqlite3Database.rawQuery("SELECT * FROM app_detect LIMIT 0, 1", null);
            if (emptyCursor != null) {
                if (emptyCursor.getColumnIndex("last_open_time") == -1) {
                    missingColumn = true;
                }
            }
            // The cursor is closed on every path, and a failure while closing is only logged.
            if (emptyCursor != null) {
                try {
                    emptyCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error err) {
                    err.printStackTrace();
                }
            }
            return missingColumn;
        } catch (SQLException e2) {
            // An SQL error, such as a missing table, is logged and counts as no rebuild; onCreate
            // then creates the table. Any other throwable is rethrown after the cursor is closed.
            e2.printStackTrace();
            if (emptyCursor != null) {
                try {
                    emptyCursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                } catch (Error err2) {
                    err2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (emptyCursor != null) {
                try {
                    emptyCursor.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                } catch (Error err3) {
                    err3.printStackTrace();
                }
            }
            throw th;
        }
        return false;
    }

    /**
     * Returns the number of rows updated, or the new row id when nothing matched and a row was
     * inserted, or -1 on failure. An existing package gives 1; a new one gives its row id.
     */
    public long saveAppInfo(AppInfo info) {
        long ret = -1;
        ExtUtils db = getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("package_name", info.getPackageName());
            values.put("last_open_time", Long.valueOf(info.getLastOpenTime()));
            values.put("total_open_count", Integer.valueOf(info.getTotalOpenCount()));
            values.put("total_open_time", Long.valueOf(info.getTotalOpenTime()));
            // Trying the update first keeps a single row per package_name when writes come through
            // here, since the column has no unique constraint.
            ret = db.update("app_detect", values, "package_name = ?", new String[]{info.getPackageName()});
            if (ret == 0) {
                ret = db.insert("app_detect", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Returns null when no row matches or on error. Only open time and count are filled in;
     * package name and last open time keep AppInfo's defaults. If several rows match, the last one
     * wins.
     */
    public AppInfo loadAppInfo(String packageName) {
        AppInfo appInfo = null;
        Cursor cursor = null;
        ExtUtils db = getDatabase();
        try {
            cursor = db.query("app_detect", new String[]{"total_open_time", "total_open_count"}, "package_name = ?", new String[]{packageName}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long totalOpenTime = 0;
                int totalOpenCount = 0;
                do {
                    totalOpenTime = cursor.getLong(0);
                    totalOpenCount = cursor.getInt(1);
                    appInfo = new AppInfo();
                    appInfo.setTotalOpenCount(totalOpenCount);
                    appInfo.setTotalOpenTime(totalOpenTime);
                } while (cursor.moveToNext());
            }
            // Closed here on success. The finally block closes again only if the cursor is still
            // open, so it is never closed twice.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                appInfo = null;
            } else {
                appInfo = null;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return appInfo;
    }

    /**
     * Returns 0 for an unknown package, an empty result or any exception, so 0 also stands for no
     * record.
     */
    public long getLastOpenTimeOf(String pkg) {
        long r1 = 0;
        ExtUtils db = getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("app_detect", new String[]{"last_open_time"}, "package_name = ?", new String[]{pkg}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                return 0;
            }
            r1 = cursor.getLong(0);
            return r1;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a map keyed by package name from every row, where a later row with the same name
     * replaces an earlier one. An empty table gives an empty map, and a read error gives null.
     */
    public Map<String, AppInfo> loadAllAppInfos() {
        ExtUtils db = getDatabase();
        Map<String, AppInfo> result = new ArrayMap<>();
        Cursor cursor = null;
        try {
            cursor = db.query("app_detect", new String[]{"package_name", "total_open_time", "total_open_count", "last_open_time"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    long totalOpenTime = cursor.getLong(cursor.getColumnIndex("total_open_time"));
                    int totalOpenCount = cursor.getInt(cursor.getColumnIndex("total_open_count"));
                    long lastOpenTime = cursor.getLong(cursor.getColumnIndex("last_open_time"));
                    AppInfo info = new AppInfo();
                    info.setPackageName(packageName);
                    info.setTotalOpenTime(totalOpenTime);
                    info.setTotalOpenCount(totalOpenCount);
                    info.setLastOpenTime(lastOpenTime);
                    result.put(packageName, info);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                result = null;
            } else {
                result = null;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
