/*
 * Upgrade and downgrade both go through rebuild. It lists the tables in sqlite_master, drops each
 * user table and calls onCreate again, so every row is lost whenever the version passed to the
 * constructor differs from the file's. onCreate is not implemented here, so the subclass's
 * onCreate both builds the first schema and rebuilds it.
 */
package com.alterel.cleancloud.core.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Open helper of the cloud rule and cache databases. Subclasses create their tables in onCreate
 * and call onTablesCreated, which adds their indexes; a schema version change drops every table
 * and builds the schema again.
 */
public abstract class CleanCloudDbOpenHelper extends SQLiteOpenHelper {

    public CleanCloudDbOpenHelper(Context context, String name, int version) {
        // The cursor factory is null, so the default cursors are used.
        super(context, name, null, version);
    }

    protected abstract void createIndexes(SQLiteDatabase db);

    protected void onTablesCreated(SQLiteDatabase db) {
        createIndexes(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        rebuild(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        rebuild(db);
    }

    private void rebuild(SQLiteDatabase db) {
        // Names are collected first and the tables dropped only after the cursor closes, so the
        // schema is not changed while it is being read.
        ArrayList<String> tables = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Tables starting with sqlite_ belong to SQLite itself, and android_metadata holds
                // the locale, so both are kept.
                if (!name.startsWith("sqlite_") && !name.equals("android_metadata")) {
                    tables.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            // The name is quoted so that any table name can be dropped. SQLite drops a table's
            // indexes with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
        onCreate(db);
    }
}
