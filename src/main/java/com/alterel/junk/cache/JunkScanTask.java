/*
 * Base state for the scan tasks: setters fill the shared settings before a run, and prepare runs
 * the optional cache task ahead of the subclass's own execute.
 */
package com.alterel.junk.cache;

import com.alterel.junk.engine.EngineConfig;

/**
 * What the scan tasks share: the engine's settings, the request source they report, quick mode,
 * the scan level, and a task of cached results that runs before the fresh scan.
 */
public abstract class JunkScanTask extends CleanTask {
    protected EngineConfig cloudConfig = null;
    protected int scanSource = 0;
    protected boolean quickMode = false;
    protected int scanLevel = 0;
    protected CleanTask cacheTask = null;

    public void setConfig(EngineConfig config) {
        this.cloudConfig = config;
    }

    /**
     * The task flag is the request source the task reports.
     */
    @Override
    public void setTaskFlag(int taskFlag) {
        super.setTaskFlag(taskFlag);
        this.scanSource = taskFlag;
    }

    public void enableQuickMode() {
        // Quick mode can only be switched on; nothing here turns it off again.
        this.quickMode = true;
    }

    public boolean isQuickMode() {
        return quickMode;
    }

    public void setScanLevel(int scanLevel) {
        this.scanLevel = scanLevel;
    }

    public int getScanLevel() {
        return scanLevel;
    }

    /**
     * Cached results of kinds this task does not scan afresh; they are handed on before the scan.
     */
    public void setCacheTask(CleanTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    @Override
    public void prepare() {
        // The cache task is prepared and run right here with a null controller, so its results are
        // handed on before this task's execute starts; with no cache task, prepare does nothing.
        if (cacheTask != null) {
            cacheTask.prepare();
            cacheTask.execute(null);
        }
    }
}
