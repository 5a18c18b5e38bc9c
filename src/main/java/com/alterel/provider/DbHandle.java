package com.alterel.provider;

import android.database.sqlite.SQLiteDatabase;

public class DbHandle {
    final DatebaseProvider provider;
    public SQLiteDatabase database;
    public boolean notifyOnChange;
    
    public DbHandle(DatebaseProvider provider, SQLiteDatabase database, boolean notifyOnChange) {
        this.provider = provider;
        this.database = database;
        this.notifyOnChange = notifyOnChange;
    }
}
