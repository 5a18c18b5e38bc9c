/*
 * SQLite helper for the residual query cache. It creates the nine tables and their indexes for
 * schema version 11, and shares helpers by name through one static DbHelperFactory. isReady
 * initialises that factory with the application context and reports whether this worked.
 * getInstance then asks the same factory for the helper with the given name.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.core.base.CleanCloudDbOpenHelper;
import com.alterel.cleancloud.core.base.DbHelperFactory;

public class KPkgQueryDbOpenHelper
    extends
    CleanCloudDbOpenHelper
{
    /**
     * One static factory, keyed by this class, serves every call to isReady and getInstance.
     */
    static DbHelperFactory<KPkgQueryDbOpenHelper> holder = new DbHelperFactory<KPkgQueryDbOpenHelper>(KPkgQueryDbOpenHelper.class);

    public static boolean isReady(Context ctx) {
        // Passing the application context keeps the factory from holding a shorter-lived context
        // such as an Activity.
        return holder.init(ctx.getApplicationContext());
    }
    
    public KPkgQueryDbOpenHelper(Context context, String name) {
        // 11 is the schema version handed to the base helper along with the file name.
        super(context, name, 11);
    }

    static public KPkgQueryDbOpenHelper getInstance(String name) {
        return holder.getHelper(name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // dirquery has one row per directory path, because createIndexes makes dir unique. It
        // holds the rule result, the clean, content and cm types, and the package lists as text.
        // is_integrity defaults to 1, and every other integer column defaults to 0.
        db.execSQL("CREATE TABLE if not exists dirquery (_id INTEGER PRIMARY KEY AUTOINCREMENT, dirid INTEGER DEFAULT (0), dir TEXT, queryresult INTEGER DEFAULT (0), cleantype INTEGER DEFAULT (0), contenttype INTEGER DEFAULT (0), cmtype INTEGER DEFAULT (0), time LONG DEFAULT (0), src INTEGER DEFAULT (0), dirs TEXT, pkgs TEXT, repkgs TEXT, test INTEGER DEFAULT (0), subdirs TEXT, cleantime INTEGER DEFAULT (0), suffixinfo TEXT, unincleantime INTEGER DEFAULT (0),is_integrity INTEGER DEFAULT (1));");
        // pkgquery and repkgquery share one layout, and each gets a unique index on pkg and a
        // plain index on pkgid.
        db.execSQL("CREATE TABLE if not exists pkgquery (_id  INTEGER PRIMARY KEY AUTOINCREMENT, pkgid INTEGER DEFAULT (0), pkg TEXT, time LONG DEFAULT (0), src INTEGER DEFAULT (0), dirs TEXT);");
        db.execSQL("CREATE TABLE if not exists repkgquery (_id  INTEGER PRIMARY KEY AUTOINCREMENT, pkgid INTEGER DEFAULT (0), pkg TEXT, time LONG DEFAULT (0), src INTEGER DEFAULT (0), dirs TEXT);");
        // langquery keeps localized name, alert and description texts, and the unique index allows
        // one row per dirid and lang pair.
        db.execSQL("CREATE TABLE if not exists langquery (_id  INTEGER PRIMARY KEY AUTOINCREMENT, dirid INTEGER DEFAULT (0), lang CHAR(8), name TEXT, alert TEXT, desc TEXT );");
        db.execSQL("CREATE TABLE if not exists data_versions (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, version TEXT );");
        db.execSQL("CREATE TABLE if not exists version (major INTEGER PRIMARY KEY, minor INTEGER, build INTEGER, subcnt INTEGER )");
        // The composite primary key allows only one uninstdatas row for each type and name pair.
        db.execSQL("CREATE TABLE if not exists uninstdatas (type INTEGER DEFAULT (0), name TEXT , time LONG DEFAULT (0), info TEXT , PRIMARY KEY (type, name) );");
        // regdirquery and globalsuffixconfig get no indexes in createIndexes. globalsuffixconfig
        // relies on its typeid primary key alone.
        db.execSQL("CREATE TABLE if not exists regdirquery (dirid integer default (0), regdir text, repkgs text );");
        db.execSQL("CREATE TABLE if not exists globalsuffixconfig (typeid integer primary key, suffix text);");
        // This runs only after every CREATE TABLE above, so whatever follows sees all nine tables.
        onTablesCreated(db);
    }

    @Override
    protected void createIndexes(SQLiteDatabase db) {
        // Because these indexes are unique, inserting a second row with the same dir, pkg, repkg
        // pkg, dirid and lang pair, or data_versions name fails instead of adding a duplicate.
        db.execSQL("CREATE UNIQUE INDEX if not exists dirindex on dirquery(dir);");
        db.execSQL("CREATE INDEX if not exists diridindex on dirquery(dirid);");
        db.execSQL("CREATE UNIQUE INDEX if not exists pkgindex on pkgquery(pkg);");
        db.execSQL("CREATE INDEX if not exists pkgidindex on pkgquery(pkgid);");
        db.execSQL("CREATE UNIQUE INDEX if not exists repkgindex on repkgquery(pkg);");
        db.execSQL("CREATE INDEX if not exists repkgidindex on repkgquery(pkgid);");
        db.execSQL("CREATE UNIQUE INDEX if not exists langindex on langquery(dirid, lang);");
        db.execSQL("CREATE UNIQUE INDEX if not exists data_verindex on data_versions(name);");
    }

}
