/*
 * SQLite helper for the simple package-query database at schema version 1. It holds a table with
 * one row per package name storing a value and a time, plus a version table. Helpers are shared
 * per database name through a static factory, which initialize sets up with the application
 * context.
 */
package com.alterel.cleancloud.core.simplequery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.core.base.CleanCloudDbOpenHelper;
import com.alterel.cleancloud.core.base.DbHelperFactory;

public class KCMSimpleQueryDbOpenHelper extends CleanCloudDbOpenHelper {

    public KCMSimpleQueryDbOpenHelper(Context context, String name) {
        super(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // time defaults to 0 for rows inserted without one.
        String sql = "CREATE TABLE if not exists " + SimpleQueryConfig.getTableName() + " (_id  INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", pkg TEXT, value TEXT, time LONG DEFAULT (0));";
        db.execSQL(sql);

        sql = "CREATE TABLE if not exists version (major INTEGER PRIMARY KEY"
                + ", minor INTEGER, build INTEGER, subcnt INTEGER )";
        db.execSQL(sql);

        onTablesCreated(db);
    }

    @Override
    protected void createIndexes(SQLiteDatabase db) {
        // The unique index on pkg allows at most one row per package name.
        db.execSQL("CREATE UNIQUE INDEX if not exists simpleQueryIndex on " + SimpleQueryConfig.getTableName() + "(pkg);");
    }

    public static boolean initialize(Context context) {
        // The factory receives the application context, not the caller's context.
        return sFactory.init(context.getApplicationContext());
    }

    public static KCMSimpleQueryDbOpenHelper getInstance(String dbName) {
        return sFactory.getHelper(dbName);
    }

    static
    DbHelperFactory<KCMSimpleQueryDbOpenHelper> sFactory = new DbHelperFactory<KCMSimpleQueryDbOpenHelper>(KCMSimpleQueryDbOpenHelper.class);
}
