/*
 * Wraps an android Cursor and turns the boolean results of moveToFirst and moveToNext into 1 or 0.
 * SqlDatabase.query creates it, and whoever receives it is responsible for closing it.
 */
package com.alterel.util;

import android.database.Cursor;

/**
 * A query result read row by row; the moves answer 1 for true and 0 for false.
 */
public class SqlCursor {
    private final Cursor cursor;

    SqlCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public int moveToFirst() {
        return cursor.moveToFirst() ? 1 : 0;
    }

    public int moveToNext() {
        return cursor.moveToNext() ? 1 : 0;
    }

    public int getInt(int column) {
        // Columns are addressed by position in the query's select list, starting at 0.
        return cursor.getInt(column);
    }

    public String getString(int column) {
        return cursor.getString(column);
    }

    public void close() {
        // Call this once reading is done, before the owning SqlDatabase is closed.
        cursor.close();
    }
}
