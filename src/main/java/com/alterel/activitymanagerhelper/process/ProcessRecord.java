/*
 * Immutable row of pid, parent pid, uid and name; only the importance level is read live from
 * /proc, each time it is asked for.
 */
package com.alterel.activitymanagerhelper.process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * One row of the process table read from /proc.
 */
public class ProcessRecord {
    private final int pid;
    private final int ppid;
    private final int uid;
    private final String name;

    public ProcessRecord(int pid, int ppid, int uid, String name) {
        this.pid = pid;
        this.ppid = ppid;
        this.uid = uid;
        this.name = name;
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

    /**
     * The process's oom_score_adj now (see RunningAppProcessInfo.convertImportance); throws
     * IOException when the process has ended or hides it.
     */
    public int getImportanceLevel() throws IOException {
        // The file is read fresh on every call, so the value is current, and an ended process
        // makes the open throw IOException.
        BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/oom_score_adj"));
        try {
            String line = reader.readLine();
            if (line == null) {
                throw new IOException("empty oom_score_adj of " + pid);
            }
            return Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            // A non-numeric value is rewrapped so callers handle one exception type; a value
            // padded with spaces, such as " -800 ", still parses after trim.
            throw new IOException(e);
        } finally {
            reader.close();
        }
    }
}
