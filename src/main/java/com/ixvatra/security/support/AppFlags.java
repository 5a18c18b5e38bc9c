/*
 * Answers which process this is by comparing the cached process name with the package name plus a
 * suffix. Both names are cached in volatile statics. setProcessName fills the process name
 * directly, and ensureInitialized fills whichever name is still null once MoSecurityApplication
 * has a base context. Every query calls ensureInitialized first, and the capability checks at the
 * end all follow from whether this is the main process.
 */
package com.ixvatra.security.support;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Tells which of the app's processes this is, from the process name MoSecurityApplication hands
 * over in attachBaseContext. The main process is the one named after the package; it hosts the IPC
 * services, the local preferences and the databases. The other processes carry the package name
 * plus a suffix: ":clean", ":service", ":ui" and ":sync".
 */
public class AppFlags {
    public static final String SUFFIX_CLEAN = ":clean";
    public static final String SUFFIX_SERVICE = ":service";
    public static final String SUFFIX_UI = ":ui";
    public static final String SUFFIX_SYNC = ":sync";

    /**
     * Volatile, so a value set on one thread is seen by queries on others. Null until set.
     */
    private static volatile String processName = null;
    private static volatile String packageName = null;

    public static void setProcessName(String name) {
        processName = name;
    }

    /**
     * Resolves the process name when setProcessName has not run yet (a component created before
     * the application handed it over); the application reads it from /proc.
     */
    public static synchronized void ensureInitialized() {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        // getBaseContext is null before attachBaseContext, so neither name is read too early; each
        // stays null and is retried on the next call.
        if (packageName == null && app != null && app.getBaseContext() != null) {
            packageName = app.getPackageName();
        }
        if (processName == null && app != null && app.getBaseContext() != null) {
            // Filled only while still null, so an earlier setProcessName wins.
            processName = app.readProcessName();
        }
    }

    /**
     * This and the following no-argument methods only call ensureInitialized.
     */
    public static void check() {
        ensureInitialized();
    }

    public static void checkProcess() {
        ensureInitialized();
    }

    public static void checkInitialized() {
        ensureInitialized();
    }

    public static void ensureLoaded() {
        ensureInitialized();
    }

    public static void checkAccess() {
        ensureInitialized();
    }

    public static void checkDatabaseAccess() {
        ensureInitialized();
    }

    public static void initTrafficMonitoring() {
        ensureInitialized();
    }

    public static void update() {
        ensureInitialized();
    }

    private static boolean isProcess(String suffix) {
        ensureInitialized();
        String proc = processName;
        String pkg = packageName;
        // Without a process name every query answers false, isMainProcess included.
        if (proc == null) {
            return false;
        }
        if (pkg == null) {
            // No application yet: the package is the part of the name before the colon.
            int colon = proc.indexOf(':');
            // Example: com.x:ui gives com.x, and a name without a colon is taken whole.
            pkg = colon < 0 ? proc : proc.substring(0, colon);
        }
        // Example: package com.x and process com.x:clean make isCleanProcess true and
        // isMainProcess false, because the main check compares against the bare com.x.
        return proc.equals(pkg + suffix);
    }

    public static boolean isMainProcess() {
        return isProcess("");
    }

    public static boolean isCleanProcess() {
        return isProcess(SUFFIX_CLEAN);
    }

    public static boolean isCrapPro() {
        return isCleanProcess();
    }

    public static boolean isServiceProcess() {
        return isProcess(SUFFIX_SERVICE);
    }

    public static boolean isServPro() {
        return isServiceProcess();
    }

    public static boolean isUiPro() {
        return isProcess(SUFFIX_UI);
    }

    public static boolean isSyncProcess() {
        return isProcess(SUFFIX_SYNC);
    }

    /** The main process owns the preferences file; the others go through ConfigProvider. */
    public static boolean usesLocalPrefs() {
        return isMainProcess();
    }

    /** The rule database is opened in the main process only. */
    public static boolean isDatabaseAllowed() {
        return isMainProcess();
    }

    /** Screen reports and checks run in the main process only. */
    public static boolean isFeatureEnabled() {
        return isMainProcess();
    }

    /** Reporting is driven from the main process. */
    public static boolean isFlagSet() {
        return isMainProcess();
    }

    /**
     * Only the main process keeps a cached package list (it receives the package events); the
     * others query the package manager each time.
     */
    public static boolean useDirectPackageQuery() {
        // True in every non-main process, and also while the process name is still unknown.
        return !isMainProcess();
    }
}
