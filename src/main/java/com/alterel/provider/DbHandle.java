/*
 * Holds the database that a provider URI maps to, plus whether writes through that URI should
 * notify change observers.
 */
package com.alterel.provider;

import android.content.ContentProvider;
import android.database.sqlite.SQLiteDatabase;

public class DbHandle {
    final ContentProvider provider;
    public SQLiteDatabase database;
    public boolean notifyOnChange;
    
    public DbHandle(ContentProvider provider, SQLiteDatabase database, boolean notifyOnChange) {
        this.provider = provider;
        this.database = database;
        this.notifyOnChange = notifyOnChange;
    }
}
