/*
 * Builds a SQLiteOpenHelper for common.db. Its create and upgrade callbacks use reflection to make
 * every DAO class the config lists and forward to each one in list order. The helper uses the
 * stored version to decide whether to call onCreate (for a new file) or onUpgrade (when the
 * config's version is higher), then returns a writable database.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's common database ("common.db") with the tables a DaoConfig lists, creating and
 * upgrading each table through its BaseDao.
 */
public class DatabaseOpener {

    private static final String DB_FILE = "common.db";

    public static SQLiteDatabase openDatabase(final Context context, final DaoConfig config) {
        // A new helper is built on every call. SQLiteOpenHelper needs getVersion to be at least 1,
        // and raising it runs every DAO's onUpgrade on the next open.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_FILE, null, config.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (BaseDao dao : createDaos(context, config)) {
                    dao.onCreate(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (BaseDao dao : createDaos(context, config)) {
                    dao.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        // Opening here runs onCreate or onUpgrade synchronously, so this call can block on disk
        // I/O.
        return helper.getWritableDatabase();
    }

    private static List<BaseDao> createDaos(Context context, DaoConfig config) {
        List<BaseDao> daos = new ArrayList<BaseDao>();
        for (Class<? extends BaseDao> cls : config.getDaoClasses()) {
            try {
                // getConstructor finds only public constructors, so a DAO without a public
                // (Context) constructor fails here.
                daos.add(cls.getConstructor(Context.class).newInstance(context));
            } catch (Exception e) {
                // Any reflection failure aborts table creation or upgrade, with the failing class
                // named in the message.
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
        }
        return daos;
    }
}
