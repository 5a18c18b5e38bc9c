/*
 * Describes the SQLite table for process entries as a BaseDao of ProcessModel rows. onCreate
 * builds the table under the name given to the constructor, and onUpgrade rebuilds it for one
 * target version.
 */
package com.alterel.function.boost.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.boost.powerengine.depsdefaultimpl.dao.BaseDao;
import com.alterel.boost.powerengine.process.ProcessModel;

public class ProcessTableHelper extends BaseDao<ProcessModel> {
    private String tableName = null;
    private String unusedKey = null;
    private String name = null;

    public ProcessTableHelper(Context context, String tableName) {
        super(context, tableName);
        // Kept locally because onCreate and onUpgrade build their SQL from it.
        this.tableName = tableName;
    }

    public void setName(String key) {
        this.name = key;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        StringBuffer sbCreateTable = new StringBuffer();
        sbCreateTable
                .append("CREATE TABLE " + tableName)
                .append("(")
                .append("id INTEGER PRIMARY KEY,")
                .append("title TEXT,")
                .append("process_name TEXT,")
                .append("checked INTEGER")
                .append(")");
        database.execSQL(sbCreateTable.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only an upgrade to version 100 drops and recreates the table, losing its rows; any other
        // version leaves the table as it is.
        if (newVersion == 100) {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            this.onCreate(database);
        }
    }
}
