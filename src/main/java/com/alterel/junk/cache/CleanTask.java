/*
 * Base for bus tasks that holds only a callback and a flag word, null and zero until they are set;
 * subclasses supply execute and a name.
 */
package com.alterel.junk.cache;

/**
 * A unit of work run by a TaskBus: prepared, then executed under a control that tells it when to
 * halt; it reports through its callback by its own event codes.
 */
public abstract class CleanTask {
    /**
     * May stay null, so senders check it before each event, as EmptyFolderCollector does.
     */
    protected CleanCallback callback = null;
    protected int taskFlag = 0;

    public void setCallback(CleanCallback callback) {
        this.callback = callback;
    }

    public CleanCallback getCallback() {
        return callback;
    }

    public void setTaskFlag(int taskFlag) {
        this.taskFlag = taskFlag;
    }

    public int getTaskFlag() {
        return taskFlag;
    }

    /**
     * Runs on the bus thread right before execute.
     */
    public void prepare() {
    }

    /**
     * Does the work; returns whether it ran.
     */
    public abstract boolean execute(Controllable ctrl);

    public abstract String getTaskName();
}
