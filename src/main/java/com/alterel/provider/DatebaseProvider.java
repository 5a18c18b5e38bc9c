/*
 * Exposes several SQLite databases owned by other components through one provider authority. The
 * first path segment of a URI selects the database and the last segment names the table, so
 * COMMON_URI + "/t" reaches table t of the common database. Every operation first offers the call
 * to an optional cloud delegate created in onCreate, and falls back to local SQL only when the
 * delegate does not handle it. Opened databases and per-URI DbHandle objects are cached for the
 * provider's life, and change notifications go out only for handles built with notifyOnChange set.
 */
package com.alterel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alterel.boost.powerengine.depsdefaultimpl.dao.DatabaseOpener;
import com.alterel.boost.powerengine.process.clond.ProcCloudCacheDB;
import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.CloudProviderDelegate;
import com.alterel.cleancloud.ProviderResult;
import com.alterel.func.cache.DiskCache;
import com.alterel.function.abnormal.cpu.data.CpuOptionHistoryCache;
import com.alterel.function.abnormal.freqstart.db.AutoStartRulesStorage;
import com.alterel.function.boost.data.BoostDaoRegistry;
import com.alterel.util.CommonLog;
import com.ixvatra.security.SecurityInit;
import com.ixvatra.security.core.MoSecurityApplication;
import common.build.BuildFlags;

import java.util.List;
import java.util.Map;

public class DatebaseProvider extends ContentProvider {

    /**
     * The edition suffix is part of the authority, so clients must build URIs from these constants
     * rather than from a fixed string.
     */
    private static final String authority = "com.alterel.lite_cn.provider.database" + BuildFlags.getEditionSuffix();

    public static final String COMMON_URI = "content://" + authority + "/common";
    public static final String DISK_CACHE_URI = "content://" + authority + "/diskcache";
    public static final String AUTOSTART_URI = "content://" + authority + "/autostart";
    public static final String CPU_OPT_CACHE_URI = "content://" + authority + "/cpuoptcache";
    public static final String POWER_CLOUD_URI = "content://" + authority + "/powercloud";

    /**
     * Uses the last path segment as the table name, so a URI with only the database segment, such
     * as COMMON_URI itself, targets a table named after that segment.
     */
    private String getTableName(Uri uri) {
        String tbName = uri.getLastPathSegment();
        return tbName;
    }

    /**
     * Keyed by the full URI, so two tables in the same database get separate DbHandle objects that
     * share one SQLiteDatabase. Entries are never removed.
     */
    private Map<Uri, DbHandle> tableCache = new android.util.ArrayMap<Uri, DbHandle>();

    /**
     * Each database is opened or fetched once, on first use, and then kept. A null value means it
     * has not been obtained yet, or that its source returned null.
     */
    private SQLiteDatabase commonDb = null;
    private SQLiteDatabase diskCacheDb = null;
    private SQLiteDatabase autoStartDb = null;
    /**
     * Set in onCreate and may be null, in which case every call goes straight to the local
     * databases.
     */
    private CloudProviderDelegate cloud = null;
    private SQLiteDatabase cpuOptDb = null;
    private SQLiteDatabase powerCloudDb = null;

    /**
     * Returns the cached handle for a URI. On first sight of a URI, it picks a database by the
     * first path segment and caches a new handle. Example: .../autostart/t gives segments
     * [autostart, t] and selects the auto-start database with notifications on, and table t is
     * later taken from the last segment. An empty path or an unknown first segment throws
     * RuntimeException.
     */
    private synchronized DbHandle getDbHandle(Uri uri) {
        DbHandle handle = null;
        synchronized (tableCache) {
            if (tableCache.containsKey(uri)) {
                handle = tableCache.get(uri);
            } else {
                List<String> pathSegs = uri.getPathSegments();
                if (pathSegs.size() < 1) {
                    throw new RuntimeException("uri error " + uri);
                }

                if (pathSegs.get(0).equals("common")) {
                    if (commonDb == null) {
                        commonDb = DatabaseOpener.openDatabase(getContext(),
                                BoostDaoRegistry.getDbConfig());
                    }
                    handle = new DbHandle(this, commonDb, false);
                    tableCache.put(uri, handle);
                } else if (pathSegs.get(0).equals("diskcache")) {
                    if (diskCacheDb == null) {
                        diskCacheDb = DiskCache.getInstance().getDatabase();
                    }

                    handle = new DbHandle(this, diskCacheDb, false);
                    tableCache.put(uri, handle);
                } else if (pathSegs.get(0).equals("autostart")) {
                    if (autoStartDb == null) {
                        autoStartDb = AutoStartRulesStorage.getInstance().getDatabase();
                    }

                    // Handles for the auto-start and CPU option caches are the only ones that send
                    // change notifications.
                    handle = new DbHandle(this, autoStartDb, true);
                    tableCache.put(uri, handle);
                } else if (pathSegs.get(0).equals("cpuoptcache")) {
                    if (cpuOptDb == null) {
                        cpuOptDb = CpuOptionHistoryCache.getInstance().getDatabase();
                    }

                    handle = new DbHandle(this, cpuOptDb, true);
                    tableCache.put(uri, handle);
                } else if (pathSegs.get(0).equals("powercloud")) {
                    if (powerCloudDb == null) {
                        // Uses the application context from MoSecurityApplication, not
                        // getContext().
                        powerCloudDb = ProcCloudCacheDB.getInstance(
                                MoSecurityApplication.getInstance().getApplicationContext(),
                                POWER_CLOUD_URI).getDatabase();
                    }

                    handle = new DbHandle(this, powerCloudDb, false);
                    tableCache.put(uri, handle);
                } else {
                    // The segments are logged before the throw, so the bad path appears in the
                    // common log.
                    CommonLog.logCommon("uri segments:" + pathSegs);
                    throw new RuntimeException("uri error " + uri);
                }
            }
        }
        return handle;
    }

    @Override
    public boolean onCreate() {
        // Prefers the application context and falls back to the provider's own context. appCtx
        // itself may still be null when it is passed to setContext.
        Context ctx = getContext();
        Context appCtx = ctx != null ? ctx.getApplicationContext() : null;
        ctx = appCtx != null ? appCtx : ctx;

        CleanCloudSettingsHolder.setContext(appCtx);
        CleanCloudSettingsHolder.setCloudSettings(SecurityInit.getCloudSettings());

        cloud = CleanCloudSettingsHolder.getProviderDelegate(ctx);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The delegate gets the first chance. A null result, or one not marked handled, falls
        // through to the local table query.
        if (cloud != null) {
            ProviderResult<Cursor> result = cloud.query(uri, projection, selection, selectionArgs,
                    sortOrder);
            if (result != null && result.handled) {
                return result.value;
            }
        }

        DbHandle handle = getDbHandle(uri);
        checkDbHandle(handle);
        String tableName = getTableName(uri);
        // No GROUP BY or HAVING is applied; the caller's projection, selection and sort order pass
        // through unchanged.
        return handle.database.query(tableName, projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (cloud != null) {
            ProviderResult<String> result = cloud.getType(uri);
            if (result != null && result.handled) {
                return result.value;
            }
        }

        // No MIME types are reported for local tables.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (cloud != null) {
            ProviderResult<Uri> result = cloud.insert(uri, values);
            if (result != null && result.handled) {
                return result.value;
            }
        }

        DbHandle handle = getDbHandle(uri);
        checkDbHandle(handle);
        String tableName = getTableName(uri);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row ID counts as
        // success. The URI is returned as given, with no row ID appended.
        long id = handle.database.insert(tableName, null, values);
        if (id > 0) {
            if (handle.notifyOnChange)
                notifyUriChanged(uri);
            return uri;
        }
        return null;
    }

    /**
     * Does nothing when no context or resolver is available, so a write still succeeds without a
     * notification.
     */
    private void notifyUriChanged(Uri uri) {
        Context context = getContext();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(uri, null);
            }
        }
    }

    /**
     * Turns a missing handle, or a database that came back null, into a RuntimeException before
     * any SQL runs.
     */
    private void checkDbHandle(DbHandle handle) {
        if (handle == null || handle.database == null) {
            throw new RuntimeException("database open failed");
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (cloud != null) {
            ProviderResult<Integer> result = cloud.delete(uri, selection, selectionArgs);
            if (result != null && result.handled) {
                return result.value;
            }
        }

        DbHandle handle = getDbHandle(uri);

        checkDbHandle(handle);
        int ret = handle.database.delete(getTableName(uri), selection, selectionArgs);
        // Observers are notified only when rows were actually removed and the handle asks for
        // notifications.
        if (ret > 0 && handle.notifyOnChange) {
            notifyUriChanged(uri);
        }

        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (cloud != null) {
            ProviderResult<Integer> result = cloud.update(uri, values, selection, selectionArgs);
            if (result != null && result.handled) {
                return result.value;
            }
        }

        DbHandle handle = getDbHandle(uri);

        checkDbHandle(handle);
        int ret = handle.database.update(getTableName(uri), values, selection, selectionArgs);
        // Follows the same rule as delete: no notification when zero rows changed or the handle
        // has notifications off.
        if (ret > 0 && handle.notifyOnChange) {
            notifyUriChanged(uri);
        }
        return ret;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (cloud != null) {
            ProviderResult<Integer> result = cloud.bulkInsert(uri, values);
            if (result != null && result.handled) {
                return result.value;
            }
        }

        // The base ContentProvider implementation calls insert once per row, so each row is
        // offered to the delegate again. It returns the array length whatever each insert
        // returned.
        return super.bulkInsert(uri, values);
    }

}
