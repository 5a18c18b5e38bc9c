package com.alterel.activitymanagerhelper.process;

/**
 * One row of the process table read from /proc.
 */
public class ProcessRecord {
    private final int pid;
    private final int ppid;
    private final int uid;
    private final String name;
    private final int importanceLevel;

    public ProcessRecord(int pid, int ppid, int uid, String name, int importanceLevel) {
        this.pid = pid;
        this.ppid = ppid;
        this.uid = uid;
        this.name = name;
        this.importanceLevel = importanceLevel;
    }

    public int getPid() {
        return pid;
    }

    public int getPpid() {
        return ppid;
    }

    public int getUid() {
        return uid;
    }

    /** The process name: its command line, or the name in /proc/pid/stat when that is empty. */
    public String getName() {
        return name;
    }

    /** The process's oom_score_adj (see RunningAppProcessInfo.convertImportance). */
    public int getImportanceLevel() {
        return importanceLevel;
    }
}
