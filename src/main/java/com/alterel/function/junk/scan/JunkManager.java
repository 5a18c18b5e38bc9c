/*
 * Static registry for the junk scan's provider objects. Each getter creates its default
 * implementation on first call and returns that same instance afterward. initOnce passes seven of
 * these providers to the shared context holder, doing so at most once per process.
 * loadLocalPathList separately reads the local path table from a database file and returns decoded
 * entries.
 */
package com.alterel.function.junk.scan;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.model.LocalPathEntry;
import com.alterel.junk.provider.CloudConfigStore;
import com.alterel.junk.provider.FilePathProvider;
import com.alterel.junk.provider.PathPolicy;
import com.alterel.junk.provider.PrefsStore;
import com.alterel.junk.provider.ScanConfig;
import com.alterel.junk.provider.SettingsProvider;
import com.alterel.junk.provider.StatusHandler;
import com.alterel.junk.provider.StatusReporter;
import com.alterel.junk.provider.SystemInfoProvider;
import com.alterel.util.PathDecoder;
import com.alterel.util.PathUtils;
import com.alterel.util.SqlCursor;
import com.alterel.util.SqlDatabase;
import com.alterel.util.loader.NativeLibLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JunkManager {
    private static FilePathProvider filePathProvider = null;
    private static SettingsProvider settingsProvider = null;
    private static SystemInfoProvider systemInfoProvider = null;
    private static PrefsStore prefsStore = null;
    private static StatusReporter kinfocProvider = null;

    private static StatusHandler statusReporter = null;
    private static ScanConfig scanConfig = null;
    private static CloudConfigStore cloudConfigStore = null;

    private static PathPolicy pathPolicy = null;

    /**
     * Becomes true on the first initOnce call; getAndSet makes the test and the set a single
     * atomic step, so concurrent callers still initialize only once.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static FilePathProvider getFilePathProvider() {
        if (filePathProvider == null) {
            filePathProvider = new NoOpFilePathProvider();
        }

        return filePathProvider;
    }

    public static SettingsProvider getSettingsProvider() {
        if (settingsProvider == null) {
            settingsProvider = new CoreSettingsAdapter();
        }

        return settingsProvider;
    }

    public static SystemInfoProvider getSystemInfoProvider() {
        if (systemInfoProvider == null) {
            systemInfoProvider = new AppSystemInfoProvider();
        }

        return systemInfoProvider;
    }

    /**
     * Returns the decoded rows of the localpathlist table, or an empty list when the native
     * library fails to load, the database cannot be opened, or the query fails with an argument
     * error or a SQLite-caused runtime error. Rows whose path is null or empty are skipped; every
     * other path is decoded by PathDecoder before being wrapped in an entry.
     */
    static List<LocalPathEntry> loadLocalPathList() {
        ArrayList<LocalPathEntry> result = new ArrayList<LocalPathEntry>();
        String dbFilePath = PathUtils.getDbPath();
        final LocalPathDb dbHelper = new LocalPathDb(dbFilePath);
        SqlDatabase database = null;

        // The database is opened only after the native library loads; either failure returns the
        // empty list before any query runs.
        if (NativeLibLoader.loadLibrary()) {
            database = dbHelper.openDatabase();
            if (null == database) {
                return result;
            }
        } else {
            return result;
        }

        try {
            // The leading space is trimmed off; columns come back in the order type, path, level,
            // flag, which the index-based reads below rely on.
            String sql = new StringBuilder(" SELECT ")
                    .append("type")
                    .append(", path, level, flag")
                    .append(" FROM ")
                    .append("localpathlist")
                    .toString().trim();

            SqlCursor sqlCursor = database.query(sql);

            // moveToFirst returns 1 when a row exists; any other value, or a null cursor, leaves
            // the list empty.
            if (null != sqlCursor && 1 == sqlCursor.moveToFirst()) {
                try {
                    // the current row is read before the cursor is advanced
                    do {
                        int type = sqlCursor.getInt(0);
                        String path = sqlCursor.getString(1);
                        int level = sqlCursor.getInt(2);
                        int flag = sqlCursor.getInt(3);
                        if (null != path && !TextUtils.isEmpty(path)) {
                            result.add(new LocalPathEntry(type, new String(PathDecoder.decode(path)), level, flag));
                        }
                    } while (1 == sqlCursor.moveToNext());
                } catch (Exception e) {
                    // An error partway through keeps the rows already added, and the cursor is
                    // closed either way.
                    e.printStackTrace();
                } finally {
                    sqlCursor.close();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException exception) {
            // Only runtime exceptions whose cause is a SQLiteException, matched by canonical class
            // name, are swallowed; any other runtime exception is rethrown, after the finally
            // block has closed the database.
            Throwable caused = exception.getCause();
            if (caused != null && SQLiteException.class.getCanonicalName().equals(caused.getClass().getCanonicalName())) {
                caused.printStackTrace();
            } else {
                throw exception;
            }
        } finally {
            if (null != database) {
                // Closed through the same helper that opened it.
                dbHelper.closeDatabase(database);
            }
        }
        return result;
    }

    public static PrefsStore getPrefsStore() {
        if (prefsStore == null) {
            prefsStore = new DefaultPrefs();
        }
        return prefsStore;
    }

    public static StatusReporter getKinfocProvider() {
        if (kinfocProvider == null) {
            kinfocProvider = new KinfocAdapter();
        }
        return kinfocProvider;
    }

    public static StatusHandler getStatusReporter() {
        if (statusReporter == null) {
            statusReporter = new SettingsBridge();
        }
        return statusReporter;
    }


    public static ScanConfig getScanConfig() {
        if (scanConfig == null) {
            scanConfig = new JunkConfigImpl();
        }
        return scanConfig;
    }

    public static CloudConfigStore getCloudConfigStore() {
        if (cloudConfigStore == null) {
            cloudConfigStore = new SystemPropertyCloudConfig();
        }
        return cloudConfigStore;
    }

    public static PathPolicy getPathPolicy() {
        if (pathPolicy == null) {
            pathPolicy = new ProcessBridge();
        }
        return pathPolicy;
    }

    /**
     * Later calls do nothing; the first call also creates, through the getters, any of the seven
     * providers not yet made.
     */
    public static void initOnce() {
        if (!initialized.getAndSet(true)) {
            AppContextHolder.init(
                    getScanConfig(),
                    getSystemInfoProvider(),
                    getKinfocProvider(),
                    getStatusReporter(),
                    getPrefsStore(),
                    getSettingsProvider(),
                    getCloudConfigStore()
            );

        }
    }

}
