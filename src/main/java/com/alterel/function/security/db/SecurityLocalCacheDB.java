/*
 * Opens a SQLite database that holds one trust_list table of package entries, each with a type,
 * title, subtitle, description and timestamp. Both first creation and any upgrade from an older
 * version run CREATE TABLE IF NOT EXISTS, so an existing table keeps its rows and columns.
 * getWritableDatabase first opens the file normally. On SQLException it deletes the file and tries
 * once more, and it returns null when that also fails, so callers must check the result.
 */
package com.alterel.function.security.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SecurityLocalCacheDB extends SQLiteOpenHelper {
    /**
     * Raising this number makes existing installs go through onUpgrade, which only creates the
     * table when it is missing, so an existing table keeps its old columns.
     */
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "se_local_cache.db";

    /**
     * Kept so that getWritableDatabase can delete the database file when opening it fails.
     */
    private Context context = null;
    /**
     * Holds the last handle that opened successfully, and stays null when no open has succeeded,
     * which is what getWritableDatabase then returns.
     */
    private SQLiteDatabase database = null;

    public SecurityLocalCacheDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < DATABASE_VERSION) {
            createTable(db);
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            database = super.getWritableDatabase();
        } catch (SQLException e) {
            try {
                // Deleting the file discards every stored row, so the retry opens a fresh file and
                // runs onCreate.
                context.deleteDatabase(DATABASE_NAME);
                database = super.getWritableDatabase();
            } catch (Exception e1) {
                // do nothing.
            }
        } catch (Exception e) {
            // do nothing.
        }
        return database;
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append("trust_list").append("(");
        builder.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(",");
        builder.append("pkg_name").append(" TEXT").append(",");
        builder.append("type").append(" INTEGER").append(",");
        builder.append("title").append(" TEXT").append(",");
        builder.append("subtitle").append(" TEXT").append(",");
        builder.append("describe").append(" TEXT").append(",");
        // Rows inserted without a time get 0.
        builder.append("time").append(" LONG DEFAULT (0)");
        builder.append(")");
        db.execSQL(builder.toString());
    }
}
