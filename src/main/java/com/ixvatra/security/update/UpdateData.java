/*
 * Runs on the update thread after UpdateConfig.startUpdate and installs the entries an UpdateTask
 * found. prepare loads the work; run copies it under the lock, so a concurrent prepare or reset
 * cannot change the loop. Each file is downloaded to a ".tmp" sibling, verified and renamed over
 * its target, and the loop stops at the first failure. Results are published under the same lock,
 * then the pending mark is cleared and listeners are notified, so they read a finished state.
 */
package com.ixvatra.security.update;

import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.versioncheck.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Installs the entries an UpdateTask found: each file is downloaded from the server's "update/"
 * directory, checked against its size and md5 and moved into place. When done it records the data
 * version and fires MonitorManager.TYPE_UPDATE_STATE with itself as param2.
 */
public class UpdateData implements Runnable {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INSTALLING = 1;
    public static final int STATE_INSTALLED = 8;

    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_DOWNLOAD = 1;
    public static final int ERROR_VERIFY = 2;

    private final List<UpdateEntry> items = new ArrayList<UpdateEntry>();
    private UpdateNodeReader info = null;
    private int installState = STATE_IDLE;
    private int installError = ERROR_SUCCESS;
    /**
     * Parent directories of the files placed by the last run; they are replaced on every run, even
     * a failed one.
     */
    private final HashSet<String> dbDirPaths = new HashSet<String>();

    /**
     * A null list leaves the work empty. State and error start over, so a reused instance reports
     * afresh.
     */
    public synchronized void prepare(List<UpdateEntry> updateItems, UpdateNodeReader updateInfo) {
        items.clear();
        if (updateItems != null) {
            items.addAll(updateItems);
        }
        info = updateInfo;
        installState = STATE_IDLE;
        installError = ERROR_SUCCESS;
    }

    /** Clears the items and the install state; the directories of the last install stay. */
    public synchronized void reset() {
        items.clear();
        info = null;
        installState = STATE_IDLE;
        installError = ERROR_SUCCESS;
    }

    @Override
    public void run() {
        List<UpdateEntry> work;
        UpdateNodeReader workInfo;
        synchronized (this) {
            installState = STATE_INSTALLING;
            work = new ArrayList<UpdateEntry>(items);
            workInfo = info;
        }
        UpdateConfig config = UpdateConfig.getInstance();
        int error = ERROR_SUCCESS;
        HashSet<String> dirs = new HashSet<String>();
        for (UpdateEntry entry : work) {
            // Example: the entry path "rules/a.db" is fetched from <server>update/rules/a.db into
            // <update dir>/rules/a.db.tmp, then renamed to a.db beside it.
            File target = new File(config.getFilePath(entry.filePath));
            File temp = new File(target.getAbsolutePath() + ".tmp");
            if (!new DownloadTask().download(config.getServerUrl() + "update/" + entry.filePath,
                    temp.getAbsolutePath(), null, null)) {
                // DownloadTask has already deleted the partial temp file on failure.
                error = ERROR_DOWNLOAD;
                break;
            }
            String got = UpdateTask.md5(temp);
            // The target md5 is preferred when given. A missing or unreadable temp file hashes to
            // null, which fails any non-null expectation. The size check is skipped when the index
            // gives no positive size.
            String want = entry.targetMd5 != null ? entry.targetMd5 : entry.md5;
            if ((want != null && !want.equalsIgnoreCase(got)) || (entry.size > 0 && temp.length() != entry.size)) {
                temp.delete();
                error = ERROR_VERIFY;
                break;
            }
            // The old file is removed first so the rename has a free target.
            target.delete();
            if (!temp.renameTo(target)) {
                temp.delete();
                error = ERROR_DOWNLOAD;
                break;
            }
            dirs.add(target.getParent());
        }
        // Files placed before a failure stay in place, but the data version advances only when
        // every entry succeeded and the index had an info version.
        if (error == ERROR_SUCCESS && workInfo != null) {
            String version = workInfo.getValue("info", "version");
            if (version != null) {
                config.setDataVersion(version);
            }
        }
        synchronized (this) {
            installError = error;
            installState = STATE_INSTALLED;
            dbDirPaths.clear();
            dbDirPaths.addAll(dirs);
        }
        // Cleared before the event, so a listener calling isUpdateAvailable already sees false.
        config.finished(this);
        // param1 is STATE_INSTALLED and param2 is this object, so a listener can read the error
        // and directories through the getters.
        MonitorManager.getInstance().notifyMonitor(MonitorManager.TYPE_UPDATE_STATE,
                Integer.valueOf(STATE_INSTALLED), this);
    }

    public synchronized int getInstallState() {
        return installState;
    }

    public synchronized int getInstallError() {
        return installError;
    }

    public synchronized HashSet<String> getDbDirPaths() {
        // A copy, so callers cannot change the set that the next run replaces.
        return new HashSet<String>(dbDirPaths);
    }
}
