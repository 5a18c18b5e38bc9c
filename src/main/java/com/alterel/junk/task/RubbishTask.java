/*
 * Runs one clean pass over the groups that the GroupSource yields. For each group, execute deletes
 * every path that no exclude rule covers, records and announces each path whose deletion worked,
 * and then announces the group's found item. The source and any callback and reports must be set
 * before execute runs. The deletedPaths map belongs to the caller and is written only when record
 * is true, so one map can gather what several tasks delete. A stop is checked once per group, so a
 * stop takes effect only between groups.
 */
package com.alterel.junk.task;

import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.cache.CleanTask;
import com.alterel.junk.cache.Controllable;
import com.alterel.junk.clean.GroupSource;
import com.alterel.junk.clean.JunkGroup;
import com.alterel.junk.engine.EngineConfig;
import com.alterel.junk.report.CacheJunkReport;
import com.alterel.junk.report.JunkReportCollector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Deletes the groups of paths its item source hands it. Each deleted path is told to the clean
 * callback as event 3 (the path), each finished group as event 2 (the found item); paths under an
 * excluded path are kept. Deleted paths are recorded in the shared map.
 */
public class RubbishTask extends CleanTask {
    private final String taskName;
    /**
     * Gets path -> TRUE for each deleted path, and only when record is set; the field holds the
     * caller's own map, not a copy.
     */
    private final Map<String, Boolean> deletedPaths;
    private final boolean record;
    private int flags = 0;
    private GroupSource itemSource;
    private CleanCallback cleanCallback;
    private EngineConfig config;
    private JunkReportCollector stdReport;
    private CacheJunkReport advReport;
    /**
     * These start as empty lists so isExcluded works before setExcludePaths is called;
     * setExcludePaths may later put null here, which isExcluded skips.
     */
    private List<String> excludeAll = new ArrayList<String>();
    private List<String> excludeSome = new ArrayList<String>();

    public RubbishTask(String taskName, Map<String, Boolean> deletedPaths, boolean record) {
        this.taskName = taskName;
        this.deletedPaths = deletedPaths;
        this.record = record;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setItemSource(GroupSource itemSource) {
        this.itemSource = itemSource;
    }

    public void setCleanCallback(CleanCallback cleanCallback) {
        this.cleanCallback = cleanCallback;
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

    /**
     * Paths that are never deleted: the first list holds names matched anywhere in a path, the
     * second path prefixes.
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
     * Returns false without work when no source is set, or as soon as ctrl reports a stop; returns
     * true once the source hands back null. A group already started is always finished before the
     * stop is seen.
     */
    @Override
    public boolean execute(Controllable ctrl) {
        if (itemSource == null) {
            return false;
        }
        if (stdReport != null) {
            stdReport.onTaskStart(taskName);
        }
        if (advReport != null) {
            advReport.onTaskStart(taskName);
        }
        JunkGroup group = itemSource.pollNextGroup();
        while (group != null) {
            if (ctrl != null && ctrl.isStopped()) {
                return false;
            }
            if (group.paths != null) {
                for (String path : group.paths) {
                    // The exclude check runs first, so an excluded path is never touched. A path
                    // counts (recorded, event 3) only when delete returns true, meaning the top
                    // file or folder itself is gone.
                    if (!isExcluded(path) && delete(new File(path), group.depth)) {
                        if (record) {
                            deletedPaths.put(path, Boolean.TRUE);
                        }
                        if (cleanCallback != null) {
                            cleanCallback.onEvent(3, 0, 0, path);
                        }
                    }
                }
            }
            // Event 2 fires for every group that has an item, even when none of its paths were
            // deleted.
            if (cleanCallback != null && group.item != null) {
                cleanCallback.onEvent(2, 0, 0, group.item.getJunkInfo());
            }
            group = itemSource.pollNextGroup();
        }
        return true;
    }

    /**
     * Matching is case-sensitive: a substring test against excludeAll, then a prefix test against
     * excludeSome. For example, with excludeSome = [/sdcard/DCIM], /sdcard/DCIM/Camera/a.jpg is
     * kept.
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

    /**
     * Deletes the file, or the folder with what it holds down to depth levels (-1 all); a folder
     * that keeps something is left.
     */
    private boolean delete(File file, int depth) {
        if (!file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty folder. Depth drops by one
        // per level: with depth 1 the direct children are deleted, but sub-folders get depth 0 and
        // are only tried as they are, so a non-empty sub-folder stays, and so does this folder. A
        // negative depth stays -1, so the walk has no bound.
        if (file.isDirectory() && depth != 0) {
            // listFiles gives null when the folder cannot be read; then only this folder's own
            // delete is tried, which fails if the folder holds anything.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!isExcluded(child.getPath())) {
                        // Child results are ignored; the final delete of this folder shows whether
                        // everything went.
                        delete(child, depth < 0 ? -1 : depth - 1);
                    }
                }
            }
        }
        return file.delete();
    }
}
