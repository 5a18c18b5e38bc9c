/*
 * Base for table helpers. DatabaseOpener calls onCreate and onUpgrade with the raw SQLiteDatabase,
 * while subclasses read and write through an ExtUtils handle bound to a content URI instead of
 * that database object.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.provider.DatebaseProvider;
import com.alterel.utilext.ExtUtils;

/**
 * One table of a database opened by DatabaseOpener: creates and upgrades it, and hands out a
 * handle to read and write it through the app's provider.
 */
public abstract class BaseDao<T> {

    protected final Context context;
    protected final String tableName;

    /**
     * Only stores the context and table name for subclasses; nothing touches the database here.
     */
    public BaseDao(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    /** A handle on the database behind the content URI dbUri (DatebaseProvider.COMMON_URI when null). */
    protected ExtUtils openDatabase(String dbUri) {
        // Each call builds a new handle, so nothing is shared between calls.
        return new ExtUtils(context, dbUri != null ? dbUri : DatebaseProvider.COMMON_URI);
    }
}
