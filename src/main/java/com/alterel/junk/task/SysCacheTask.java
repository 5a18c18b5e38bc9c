/*
 * Runs the system cache clean. execute first asks the system once to free internal caches, when
 * bit 0 of flags is set and a PackageManager is present. It then polls the ItemFilter until it
 * gives null, empties each item's listed cache folders and reports the item to the stats listener.
 * Only the folders' contents, minus excluded paths, are removed; the folders themselves stay. A
 * stop seen through ctrl ends the pass between items and returns false.
 */
package com.alterel.junk.task;

import android.content.pm.PackageManager;

import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.cache.CleanTask;
import com.alterel.junk.cache.Controllable;
import com.alterel.junk.engine.EngineConfig;
import com.alterel.junk.report.CacheJunkReport;
import com.alterel.junk.report.JunkReportCollector;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Cleans the system caches its filter hands it: each app's cache folders on the storages are
 * emptied and, when the task has the package manager (flag bit 0 set, no cloud), the system is asked
 * to free the apps' internal caches. Each cleaned item is told to the stats listener as event 2.
 */
public class SysCacheTask extends CleanTask {
    /** Hands the task the items to clean, one at a time. */
    public interface ItemFilter {
        JunkChildModel poll();
    }

    private final String taskName;
    /**
     * Defaults to 1, so the internal cache request runs unless the caller clears bit 0 with
     * setFlags.
     */
    private int flags = 1;
    private PackageManager packageManager;
    private EngineConfig config;
    private JunkReportCollector stdReport;
    private CacheJunkReport advReport;
    private ItemFilter filter;
    private CleanCallback statsListener;
    /**
     * These start empty so isExcluded works before setExcludePaths is called; null lists set later
     * are skipped.
     */
    private List<String> excludeAll = new ArrayList<String>();
    private List<String> excludeSome = new ArrayList<String>();

    public SysCacheTask(String taskName) {
        this.taskName = taskName;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPackageManager(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public void setConfig(EngineConfig config) {
        this.config = config;
    }

    public void setStdReport(JunkReportCollector report) {
        this.stdReport = report;
    }

    public void setAdvReport(CacheJunkReport report) {
        this.advReport = report;
    }

    public void setFilter(ItemFilter filter) {
        this.filter = filter;
    }

    public void setStatsListener(CleanCallback statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * Paths that are never deleted: names matched anywhere in a path, and path prefixes.
     */
    public void setExcludePaths(List<String> excludeAll, List<String> excludeSome) {
        this.excludeAll = excludeAll;
        this.excludeSome = excludeSome;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    /**
     * The free request is made once per execute, only after a filter is known to exist, and before
     * the first item, even if the filter yields no items.
     */
    @Override
    public boolean execute(Controllable ctrl) {
        if (filter == null) {
            return false;
        }
        if (stdReport != null) {
            stdReport.onTaskStart(taskName);
        }
        if (advReport != null) {
            advReport.onTaskStart(taskName);
        }
        if ((flags & 1) != 0 && packageManager != null) {
            freeInternalCaches();
        }
        JunkChildModel item = filter.poll();
        while (item != null) {
            if (ctrl != null && ctrl.isStopped()) {
                return false;
            }
            // An item without on-card info or paths skips the folder work but is still reported as
            // event 2.
            if (item.getSysCacheOnCardInfo() != null && item.getSysCacheOnCardInfo().paths != null) {
                for (String path : item.getSysCacheOnCardInfo().paths) {
                    emptyFolder(new File(path));
                }
            }
            if (statsListener != null) {
                // Reported whatever the deletes did, since emptyFolder reports no result.
                statsListener.onEvent(2, 0, 0, item);
            }
            item = filter.poll();
        }
        return true;
    }

    /**
     * Asks the system to free as much cache space as it can (PackageManager.freeStorageAndNotify,
     * a hidden call); without the right to, nothing happens.
     */
    private void freeInternalCaches() {
        try {
            // The method is found by reflection because it is not in the public SDK. Any failure
            // is only printed: a missing method or observer class, or an exception thrown inside
            // invoke (such as a refused permission, which arrives wrapped).
            Method method = packageManager.getClass().getMethod("freeStorageAndNotify", long.class,
                    Class.forName("android.content.pm.IPackageDataObserver"));
            // Long.MAX_VALUE is the wanted free size, and the null observer means no completion is
            // reported back to this task.
            method.invoke(packageManager, Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties dir depth-first but never deletes dir itself. A sub-folder is emptied before its own
     * delete because File.delete fails on non-empty folders. An excluded entry is skipped whole,
     * so the sub-folder holding it keeps it and its delete fails quietly; delete results are not
     * checked.
     */
    private void emptyFolder(File dir) {
        // This is null when dir is missing, is not a folder or cannot be read; then nothing
        // happens.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (isExcluded(child.getPath())) {
                continue;
            }
            if (child.isDirectory()) {
                emptyFolder(child);
            }
            child.delete();
        }
    }

    /**
     * Uses the same rules as the other clean task. For example, with excludeAll = [".nomedia"],
     * any path containing that text is kept.
     */
    private boolean isExcluded(String path) {
        if (excludeAll != null) {
            for (String part : excludeAll) {
                if (path.contains(part)) {
                    return true;
                }
            }
        }
        if (excludeSome != null) {
            for (String prefix : excludeSome) {
                if (path.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
