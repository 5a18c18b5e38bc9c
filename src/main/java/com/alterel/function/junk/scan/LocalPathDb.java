/*
 * Holds a database file path and opens it on demand; the caller keeps the returned database and
 * passes it back to closeDatabase.
 */
package com.alterel.function.junk.scan;

import com.alterel.util.SqlDatabase;

/**
 * The database file that holds the local path list (table localpathlist).
 */
class LocalPathDb {
    private final String path;

    LocalPathDb(String path) {
        this.path = path;
    }

    /**
     * Null when the file cannot be opened.
     */
    SqlDatabase openDatabase() {
        // A null path returns null without trying to open anything.
        return path == null ? null : SqlDatabase.open(path);
    }

    void closeDatabase(SqlDatabase database) {
        database.close();
    }
}
