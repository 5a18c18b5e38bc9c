/*
 * Lazily created, process-wide access to the trust_list table, read and written through
 * SecurityLocalCacheDB. The constructor and every operation call ensureDatabase, which opens the
 * writable database once and keeps the handle. If that open fails, the next call tries again, and
 * the operation returns false or null instead of throwing. insert stamps the current time,
 * deleteByPkg removes every row with a given package name, and findByPkg returns the first
 * matching row; isTrusted is a null check on findByPkg. insert, deleteByPkg and getAll are
 * synchronized on the instance, while findByPkg and isTrusted are not.
 */
package com.alterel.function.security.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alterel.function.security.data.TrustItem;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;

public class TrustListDao {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TrustListDao instance = null;

    private Context context = null;
    private SQLiteDatabase database = null;

    /**
     * Synchronized on the class so that concurrent first calls cannot build two instances with two
     * database handles.
     */
    public static synchronized TrustListDao getInstance() {
        if (null == instance) {
            instance = new TrustListDao();
        }

        return instance;
    }

    private TrustListDao() {
        // Requires MoSecurityApplication to exist before the first getInstance call.
        context = MoSecurityApplication.getInstance().getApplicationContext();

        ensureDatabase();
    }

    public synchronized boolean insert(TrustItem item) {
        boolean success = false;

        // A null item, an empty package name or a database that will not open skips the write and
        // returns false. Package names are not checked for duplicates, so inserting the same
        // package twice leaves two rows.
        if (null != item && !TextUtils.isEmpty(item.getPkgName()) && ensureDatabase()) {
            try {
                ContentValues values = new ContentValues();
                values.put("pkg_name", item.getPkgName());
                values.put("type", item.getType());
                values.put("title", item.getTitle());
                values.put("subtitle", item.getSubtitle());
                values.put("describe", item.getDescribe());
                values.put("time", System.currentTimeMillis());

                // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
                success = -1 != database.insert("trust_list", null, values);
            } catch (Exception e) {
                // do nothing.
            }
        }

        return success;
    }

    public synchronized boolean deleteByPkg(String pkgName) {
        boolean success = false;

        if (!TextUtils.isEmpty(pkgName) && ensureDatabase()) {
            try {
                // delete returns the number of rows removed, so the result is true when at least
                // one row went. Every row with that name is deleted; for example, two duplicate
                // rows for one package both disappear.
                success = 0 != database.delete("trust_list",
                        "pkg_name=?",
                        new String[] {pkgName});
            } catch (Exception e) {
                // do nothing.
            }
        }

        return success;
    }

    /**
     * Returns null when the database cannot be opened or reading fails partway, and an empty list
     * when the table has no rows.
     */
    public synchronized ArrayList<TrustItem> getAll() {
        ArrayList<TrustItem> items = null;
        Cursor cursor = null;

        if (ensureDatabase()) {
            items = new ArrayList<TrustItem>();

            try {
                cursor = database.query("trust_list", null, null, null, null, null,
                        null);
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        int id = 0;
                        // Defaults that are used when a column is absent from the cursor.
                        String pkgName = "";
                        int type = 0;
                        String title = "";
                        String subtitle = "";
                        String describe = "";
                        long time = 0;

                        int column = cursor.getColumnIndex("id");
                        if (-1 != column) {
                            id = cursor.getInt(column);
                        }

                        // Kept in its own variable rather than in the reused column variable,
                        // because it later decides whether the row is added at all.
                        int pkgColumn = cursor.getColumnIndex("pkg_name");
                        if (-1 != pkgColumn) {
                            pkgName = cursor.getString(pkgColumn);
                        }

                        column = cursor.getColumnIndex("type");
                        if (-1 != column) {
                            type = cursor.getInt(column);
                        }

                        column = cursor.getColumnIndex("title");
                        if (-1 != column) {
                            title = cursor.getString(column);
                        }

                        column = cursor.getColumnIndex("subtitle");
                        if (-1 != column) {
                            subtitle = cursor.getString(column);
                        }

                        column = cursor.getColumnIndex("describe");
                        if (-1 != column) {
                            describe = cursor.getString(column);
                        }

                        column = cursor.getColumnIndex("time");
                        if (-1 != column) {
                            time = cursor.getLong(column);
                        }

                        // A row becomes an item only when the cursor has a pkg_name column; a null
                        // pkg_name value still yields an item.
                        if (-1 != pkgColumn) {
                            TrustItem item = new TrustItem(id, pkgName, type, title, subtitle,
                                    describe, time);
                            items.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                // Drops the partial list, so a failure shows up as null rather than as a shortened
                // list.
                items = null;
            } finally {
                // The cursor is closed on every path, including when reading throws.
                if (null != cursor) {
                    try {
                        cursor.close();
                        cursor = null;
                    } catch (Exception e) {
                        // do nothing.
                    }
                }
            }
        }

        return items;
    }

    /**
     * Also false when the name is empty or the database cannot be opened, so a failure reads as
     * not trusted.
     */
    public boolean isTrusted(String pkgName) {
        return null != findByPkg(pkgName);
    }

    /**
     * Not synchronized, unlike insert, deleteByPkg and getAll, so it can run while one of those is
     * in progress on another thread.
     */
    public TrustItem findByPkg(String pkgName) {
        TrustItem item = null;
        Cursor cursor = null;

        if (ensureDatabase() && !TextUtils.isEmpty(pkgName)) {
            try {
                cursor = database.query("trust_list", null,
                        "pkg_name=?", new String[] {pkgName},
                        null, null, null);
                // Only the first matching row is read, and any duplicates for the same package are
                // ignored.
                if (null != cursor && cursor.moveToFirst()) {
                    int id = 0;
                    String pkg = "";
                    int type = 0;
                    String title = "";
                    String subtitle = "";
                    String describe = "";
                    long time = 0;

                    int column = cursor.getColumnIndex("id");
                    if (-1 != column) {
                        id = cursor.getInt(column);
                    }

                    int pkgColumn = cursor.getColumnIndex("pkg_name");
                    if (-1 != pkgColumn) {
                        pkg = cursor.getString(pkgColumn);
                    }

                    column = cursor.getColumnIndex("type");
                    if (-1 != column) {
                        type = cursor.getInt(column);
                    }

                    column = cursor.getColumnIndex("title");
                    if (-1 != column) {
                        title = cursor.getString(column);
                    }

                    column = cursor.getColumnIndex("subtitle");
                    if (-1 != column) {
                        subtitle = cursor.getString(column);
                    }

                    column = cursor.getColumnIndex("describe");
                    if (-1 != column) {
                        describe = cursor.getString(column);
                    }

                    column = cursor.getColumnIndex("time");
                    if (-1 != column) {
                        time = cursor.getLong(column);
                    }

                    if (-1 != pkgColumn) {
                        item = new TrustItem(id, pkg, type, title, subtitle, describe, time);
                    }
                }
            } catch (Exception e) {
                // Any read error returns null, the same as no match.
                item = null;
            } finally {
                if (null != cursor) {
                    try {
                        cursor.close();
                        cursor = null;
                    } catch (Exception e) {
                        // do nothing.
                    }
                }
            }
        }

        return item;
    }

    /**
     * The helper object is not kept; only its database handle is. The helper returns null instead
     * of throwing when both of its attempts fail, and catching Throwable covers what else may
     * escape. Once the handle is set, it is never reopened.
     */
    private boolean ensureDatabase() {
        if (null == database) {
            try {
                database = new SecurityLocalCacheDB(context).getWritableDatabase();
            } catch (Throwable t) {
                // do nothing.
            }
        }

        return null != database;
    }
}
