/*
 * A process-wide SQLiteOpenHelper that creates and upgrades the table named by
 * DiskCache.appInfosTable.
 */
package com.alterel.func.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper of the disk cache database: the appinfos table keeps what is known of an app by
 * package name (pn), its label among it. One helper serves the whole process.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "diskcache.db";
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding on to an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pn is UNIQUE, so a plain insert of a second row for the same package fails; a caller has
        // to replace or update that row instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DiskCache.appInfosTable
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pn TEXT UNIQUE, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with every cached row and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DiskCache.appInfosTable);
        onCreate(db);
    }
}
