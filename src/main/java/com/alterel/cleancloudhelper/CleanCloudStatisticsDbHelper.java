/*
 * SQLite helper for cleancloud_statistics.db at schema version 1, holding one table of query
 * digests with a type. Instances come from a static factory keyed by file name.
 */
package com.alterel.cleancloudhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.core.base.CleanCloudDbOpenHelper;
import com.alterel.cleancloud.core.base.DbHelperFactory;

public class CleanCloudStatisticsDbHelper extends CleanCloudDbOpenHelper {

    public CleanCloudStatisticsDbHelper(Context context, String name) {
        super(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // querymd5 is fixed at 32 characters; type defaults to 0.
        String sql = "CREATE TABLE if not exists residual_rep (_id  INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", querymd5 CHAR(32), type INTEGER DEFAULT 0 );";
        db.execSQL(sql);

        onTablesCreated(db);
    }

    @Override
    protected void createIndexes(SQLiteDatabase db) {
        // The unique index keeps one row per digest.
        db.execSQL("CREATE UNIQUE INDEX if not exists queryindex on residual_rep(querymd5);");
    }

    static DbHelperFactory<CleanCloudStatisticsDbHelper> sFactory = new DbHelperFactory<CleanCloudStatisticsDbHelper>(CleanCloudStatisticsDbHelper.class);

    static final String DB_NAME = "cleancloud_statistics.db";

    /** The helper of the residual report records (residual_rep: digests reported, by type). */
    public static CleanCloudStatisticsDbHelper getInstance(Context context) {
        // init runs on every call, with the application context, before the helper is fetched.
        sFactory.init(context.getApplicationContext());
        return sFactory.getHelper(DB_NAME);
    }
}
