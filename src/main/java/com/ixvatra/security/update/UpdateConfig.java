/*
 * A process-wide singleton that every update class goes through. It holds the application context,
 * resolves paths under the update directory, keeps the installed data version in private shared
 * preferences, and owns one lazily started background thread. scheduleTask and startUpdate post
 * work to that thread and mark it pending; each task calls finished when done, and
 * isUpdateAvailable reads that mark. With a single thread, checks and installs never overlap and
 * run in the order they were posted.
 */
package com.ixvatra.security.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;

/**
 * Where the update keeps its files, which server it asks, which data version is installed, and
 * the thread its check and install tasks run on. The server addresses are settings (system
 * properties) whose defaults are the app's own servers.
 */
public class UpdateConfig {
    public static final String SERVER_SETTING = "cmclean.update.server_url";
    public static final String DEFAULT_SERVER = "https://update-server.example/";
    public static final String VERSIONS_SETTING = "cmclean.update.versions_url";
    public static final String DEFAULT_VERSIONS_SERVER = "https://update-server.example";

    private static final String PREFS_NAME = "update_config";
    private static final String KEY_DATA_VERSION = "data_version";

    private static UpdateConfig instance = null;

    private Context context = null;
    private Handler handler = null;
    /**
     * The last task or install handed to the thread. It is volatile because the posting thread
     * writes it and the update thread clears it.
     */
    private volatile Object pending = null;

    public static synchronized UpdateConfig getInstance() {
        if (instance == null) {
            instance = new UpdateConfig();
        }
        return instance;
    }

    /**
     * Only the first context is kept. Its application context is preferred so that a passed
     * Activity is not held for the life of the process.
     */
    public synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private synchronized Context getContext() {
        if (context == null) {
            // Lazy fallback for callers that never called init.
            init(MoSecurityApplication.getInstance());
        }
        return context;
    }

    /** Name of the app's data directory (under the files dir and on external storage). */
    public String getDirName() {
        return "cmclean";
    }

    /** Path of a file of the update directory. */
    public String getFilePath(String name) {
        // Example: getFilePath("update_index.ini") gives <files
        // dir>/<getDirName()>/update_index.ini. Only the update directory itself is created here,
        // not the subdirectories of a nested name.
        return new File(UpdateFileUtils.getUpdateDir(getContext()), name).getAbsolutePath();
    }

    /** Base URL of the update and controller server, ending in "/". */
    public String getServerUrl() {
        // The property is read on every call, so a changed setting takes effect on the next
        // request.
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    }

    /** Host the getversions request goes to. */
    public String getVersionsServer() {
        return System.getProperty(VERSIONS_SETTING, DEFAULT_VERSIONS_SERVER);
    }

    public String getVersionName() {
        try {
            Context ctx = getContext();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure, such as the package not being found, yields an empty name rather than
            // null.
            return "";
        }
    }

    public String getApkVersion() {
        return getVersionName();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Version of the installed rule data; empty before the first data update. */
    public String getDataVersion() {
        return prefs().getString(KEY_DATA_VERSION, "");
    }

    public String getCloudDataVersion() {
        return getDataVersion();
    }

    void setDataVersion(String version) {
        prefs().edit().putString(KEY_DATA_VERSION, version).apply();
    }

    /** True while a data update is scheduled or being installed. */
    public boolean isUpdateAvailable(Context ctx) {
        // True until the most recently posted work calls finished.
        return pending != null;
    }

    private synchronized Handler getHandler() {
        if (handler == null) {
            // One thread named "update" serves every task and install; nothing shown here ever
            // quits it.
            HandlerThread thread = new HandlerThread("update");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public void scheduleTask(UpdateTask task, long delayMillis) {
        // A newer task replaces the pending mark even if the older one is still queued; both still
        // run.
        pending = task;
        getHandler().postDelayed(task, delayMillis);
    }

    public void startUpdate(UpdateData data) {
        pending = data;
        getHandler().post(data);
    }

    void finished(Object work) {
        // Identity check, so that a task finishing after newer work was scheduled does not clear
        // the newer work's pending mark.
        if (pending == work) {
            pending = null;
        }
    }
}
