/*
 * Opens a SQLite file read-only and runs raw SQL on it, returning each result as an SqlCursor. The
 * caller closes the cursors first and then the database.
 */
package com.alterel.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * A database file opened through the platform's SQLite.
 */
public class SqlDatabase {
    private final SQLiteDatabase database;

    private SqlDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens the file for reading; null when it cannot be opened.
     */
    public static SqlDatabase open(String path) {
        try {
            return new SqlDatabase(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public SqlCursor query(String sql) {
        // The SQL runs exactly as given, with no bound arguments.
        return new SqlCursor(database.rawQuery(sql, null));
    }

    public void close() {
        database.close();
    }
}
