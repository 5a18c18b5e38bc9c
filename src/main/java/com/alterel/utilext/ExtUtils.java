/*
 * Adapts SQLiteDatabase-style calls to a ContentResolver. Each method turns its table name into a
 * URI under the stored base and passes the remaining arguments to the provider, so the provider
 * decides what each table URI does. The resolver is taken once, from the context given to the
 * constructor.
 */
package com.alterel.utilext;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A handle on one database served by the app's provider (a content URI such as
 * DatebaseProvider.COMMON_URI); each table is the URI plus "/" and the table name.
 */
public class ExtUtils {

    private final ContentResolver resolver;
    /**
     * Kept as a string so table() can append to it. A base "X" with table "t" gives "X/t", and a
     * base ending in "/" would give "X//t".
     */
    private final String dbUri;

    public ExtUtils(Context context, String dbUri) {
        this.resolver = context.getContentResolver();
        this.dbUri = dbUri;
    }

    public ExtUtils(Context context, Uri dbUri) {
        this(context, dbUri.toString());
    }

    private Uri table(String table) {
        return Uri.parse(dbUri + "/" + table);
    }

    /** Returns 1 when a row was added, -1 otherwise. */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        // The resolver returns the new row's URI or null, so callers only learn success or
        // failure, never a row id.
        return resolver.insert(table(table), values) != null ? 1 : -1;
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        return resolver.update(table(table), values, where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return resolver.delete(table(table), where, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        // Order is passed through to the provider. The returned cursor can be null, as with any
        // ContentResolver query, so callers must check it.
        return resolver.query(table(table), columns, selection, selectionArgs, orderBy);
    }
}
