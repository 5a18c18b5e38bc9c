/*
 * The calls must come in order: initialize builds the package query cache and takes the language
 * from the settings, query borrows a handle to that cache's database and runs one lookup per
 * package, and unInitialize resets the database provider. Calling query before initialize or after
 * unInitialize returns null.
 */
package com.alterel.cleancloud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.core.cache.PkgQueryCache;
import com.alterel.provider.DbHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the system cache rules of packages from the app cache rule database (table syscacherule:
 * package name, flags, and per language the description and whether the default one is used).
 */
public class LocalSysCacheScanner {
    private final Context context;
    private final CleanCloudSettings settings;
    private PkgQueryCache cache;
    private String language;

    public LocalSysCacheScanner(Context context, CleanCloudSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void initialize() {
        cache = new PkgQueryCache(context, settings);
        // With null settings the language stays null. String.valueOf then turns it into the text
        // null, so the lookup compares lang with that text, and rows whose lang IS NULL still
        // match.
        language = settings != null ? settings.getLanguage() : null;
    }

    /** The cloud's upload address: unused, the rules are read from the local database alone. */
    public void setUrl(String url) {
    }

    /** The rules of the packages that have one; null when the database can not be opened. */
    public List<SysCacheRule> query(List<String> packageNames) {
        if (cache == null) {
            return null;
        }
        DbHandle handle = cache.getDbProvider().acquire();
        if (handle == null) {
            return null;
        }
        try {
            SQLiteDatabase db = handle.database;
            // Creates the table when it is missing, so a fresh database gives empty results
            // instead of a query error.
            db.execSQL("CREATE TABLE IF NOT EXISTS syscacherule (pkg TEXT, flags INTEGER DEFAULT (0), lang CHAR(8), desc TEXT, usedefault INTEGER DEFAULT (1))");
            ArrayList<SysCacheRule> rules = new ArrayList<SysCacheRule>();
            for (String pkg : packageNames) {
                // SQLite sorts NULL lowest, so ORDER BY lang DESC puts a row in the asked language
                // ahead of the NULL-language fallback, and LIMIT 1 keeps only that one. Example:
                // with rows for en and NULL and language en, the en row is returned.
                Cursor cursor = db.rawQuery("SELECT flags, desc, usedefault FROM syscacherule WHERE pkg = ? AND (lang = ? OR lang IS NULL) ORDER BY lang DESC LIMIT 1",
                        new String[] {pkg, String.valueOf(language)});
                try {
                    // Packages without a matching row are left out, so the returned list can be
                    // shorter than the input.
                    if (cursor.moveToFirst()) {
                        SysCacheRule rule = new SysCacheRule();
                        rule.packageName = pkg;
                        rule.flags = cursor.getInt(0);
                        rule.description = cursor.getString(1);
                        rule.useDefaultDesc = cursor.getInt(2) != 0;
                        rules.add(rule);
                    }
                } finally {
                    // Each cursor is closed before the next package is queried.
                    cursor.close();
                }
            }
            return rules;
        } finally {
            // The handle goes back even when a query throws.
            cache.getDbProvider().release(handle);
        }
    }

    public void unInitialize() {
        if (cache != null) {
            // The provider's handle state is reset before the cache is dropped, so query returns
            // null until initialize runs again.
            cache.getDbProvider().reset();
            cache = null;
        }
    }
}
