/*
 * Reads app label rows from a small private SQLite database through a process-wide singleton that
 * owns the open helper. The table is created on first open; the schema is version 1 and the
 * upgrade hook does nothing. The only lookup is by package name, and failures turn into an empty
 * list instead of an exception.
 */
package com.alterel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alterel.func.cache.LabelNameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * App labels kept in the database labelname.db, table label_name: key, the package name
 * (label_name), its label (label_note) and a count.
 */
public class LabelNameDao {
    private static final String DB_NAME = "labelname.db";
    private static final String TABLE = "label_name";
    private static LabelNameDao instance = null;

    private final SQLiteOpenHelper helper;

    public static synchronized LabelNameDao getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, because the singleton
            // outlives any activity passed in.
            instance = new LabelNameDao(context.getApplicationContext());
        }
        return instance;
    }

    private LabelNameDao(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // label_key is filled in automatically, and label_count starts at 0 when an insert
                // leaves it out.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + " (label_key INTEGER PRIMARY KEY AUTOINCREMENT, label_name TEXT, label_note TEXT, label_count INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The rows for a package name; empty when there are none or the database cannot be read. */
    public List<LabelNameModel> query(String packageName) {
        List<LabelNameModel> result = new ArrayList<LabelNameModel>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The package name is bound as an argument, so it is matched as plain text; the order
            // of the column array fixes the indexes 0 to 3 read below.
            cursor = db.query(TABLE, new String[] {"label_key", "label_name", "label_note", "label_count"},
                    "label_name = ?", new String[] {packageName}, null, null, null);
            // label_name is not unique, so several rows can share a package name and each one
            // becomes its own model.
            while (cursor.moveToNext()) {
                LabelNameModel model = new LabelNameModel();
                model.labelKey = cursor.getLong(0);
                model.labelName = cursor.getString(1);
                model.labelNote = cursor.getString(2);
                model.labelCount = cursor.getLong(3);
                result.add(model);
            }
        } catch (Exception e) {
            // An unreadable database gives no rows.
        } finally {
            // Closed in finally so that a failed read does not leave the cursor open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
