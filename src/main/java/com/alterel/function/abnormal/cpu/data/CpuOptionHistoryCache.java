/*
 * Stores and reads per-package action records in a private SQLite database, through one shared
 * instance built from the application context. addRecord writes a new row on every call, and
 * getRecords reads back one package's rows for one option. Both go through getDatabase, which
 * returns null instead of throwing, so when the database cannot be opened, writes are skipped and
 * reads come back empty.
 */
package com.alterel.function.abnormal.cpu.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * History of what was done about abnormal apps, kept in SQLite (table cpu_option_history), also
 * served to other processes by DatebaseProvider.
 */
public class CpuOptionHistoryCache {
    private static final String DATABASE_NAME = "cpu_option_history.db";
    private static final String TABLE = "cpu_option_history";
    private static CpuOptionHistoryCache sInstance;

    private final SQLiteOpenHelper dbHelper;

    private CpuOptionHistoryCache(Context context) {
        // Schema version 1 with an empty upgrade hook, so the table is created once and kept as it
        // is.
        dbHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is assigned automatically; time holds the record's long value as given.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + "(id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT, option INTEGER, source INTEGER, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized CpuOptionHistoryCache getInstance() {
        if (sInstance == null) {
            sInstance = new CpuOptionHistoryCache(MoSecurityApplication.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns null when the database cannot be opened.
     */
    public synchronized SQLiteDatabase getDatabase() {
        try {
            // The helper opens the database once and returns the same object to later calls while
            // it stays open.
            return dbHelper.getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public void addRecord(CpuOptionRecord record) {
        // A record without a package name is dropped, since getRecords could never find it by
        // name.
        if (record == null || TextUtils.isEmpty(record.getPkgName())) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("package", record.getPkgName());
        values.put("option", record.getOption());
        values.put("source", record.getSource());
        values.put("time", record.getTime());
        // Every call adds a new row, even for a package already recorded, so the history keeps
        // each action.
        db.insert(TABLE, null, values);
    }

    /**
     * The records of one package with the given option, newest first; an empty list when there are
     * none.
     */
    public List<CpuOptionRecord> getRecords(String pkgName, int option) {
        List<CpuOptionRecord> records = new ArrayList<CpuOptionRecord>();
        SQLiteDatabase db = getDatabase();
        // An empty package name gives an empty list without running a query.
        if (db == null || TextUtils.isEmpty(pkgName)) {
            return records;
        }
        // option is bound as text, and SQLite's integer affinity on the column makes "1" match 1;
        // "time DESC" puts the latest first, while equal times come back in no fixed order.
        Cursor cursor = db.query(TABLE, new String[] {"package", "option", "source", "time"},
                "package=? AND option=?", new String[] {pkgName, String.valueOf(option)},
                null, null, "time DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CpuOptionRecord record = new CpuOptionRecord();
                    record.setPkgName(cursor.getString(0));
                    record.setOption(cursor.getInt(1));
                    record.setSource(cursor.getInt(2));
                    record.setTime(cursor.getLong(3));
                    records.add(record);
                }
            } finally {
                // Closed in finally so that an exception while reading rows does not leave the
                // cursor open.
                cursor.close();
            }
        }
        return records;
    }
}
