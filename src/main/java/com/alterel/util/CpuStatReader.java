/*
 * Parses the total "cpu" line of /proc/stat into seven tick counters and holds a field format for
 * per-process stat files. The package-private constructor can point the parser at another file
 * with the same layout; the public one reads /proc/stat.
 */
package com.alterel.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the CPU time counters of the whole system from /proc/stat, and gives the format in which
 * Process.readProcFile reads a process's /proc/PID/stat.
 */
public class CpuStatReader {
    /**
     * Every format entry ends its field at a space; PROC_OUT_LONG marks a field handed out as a
     * long.
     */
    static final int PROC_SPACE_TERM = ' ';
    /**
     * The second field is the process name in parentheses, which may hold spaces; PROC_PARENS
     * keeps it one field so later positions stay right.
     */
    static final int PROC_PARENS = 0x200;
    static final int PROC_OUT_LONG = 0x2000;

    /**
     * Fields of /proc/PID/stat handed out as longs: [0] parent pid (field 4), [1] minor faults
     * (10), [2] major faults (12), [3] user time (14), [4] system time (15), [5] virtual size (23,
     * 0 for kernel threads).
     */
    public static final int[] PROC_STAT_FORMAT = new int[] {
            PROC_SPACE_TERM,
            PROC_SPACE_TERM | PROC_PARENS,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM | PROC_OUT_LONG,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM | PROC_OUT_LONG,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM | PROC_OUT_LONG,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM | PROC_OUT_LONG,
            PROC_SPACE_TERM | PROC_OUT_LONG,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM,
            PROC_SPACE_TERM | PROC_OUT_LONG,
    };

    private final String path;

    public CpuStatReader() {
        this("/proc/stat");
    }

    CpuStatReader(String path) {
        this.path = path;
    }

    /**
     * The first line of /proc/stat: user, nice, system, idle, iowait, irq and softirq time, in
     * clock ticks; null when it cannot be read.
     */
    public long[] readCpuTimes() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            // Only a first line starting with "cpu " (the total over all CPUs) is accepted;
            // anything else gives null.
            if (line == null || !line.startsWith("cpu ")) {
                return null;
            }
            // Trimming and splitting on runs of whitespace absorbs the padding after the label:
            // "cpu  100 2 30 400 5 6 7 0" gives "cpu", "100" up to "0".
            String[] parts = line.trim().split("\\s+");
            // The label plus seven counters need at least eight parts; extra columns are ignored.
            if (parts.length < 8) {
                return null;
            }
            long[] times = new long[7];
            for (int i = 0; i < 7; i++) {
                // parts[i + 1] skips the label: the line above gives 100, 2, 30, 400, 5, 6, 7.
                times[i] = Long.parseLong(parts[i + 1]);
            }
            return times;
        } catch (IOException e) {
            // An unreadable file, like a counter that is not a number below, gives null.
            return null;
        } catch (NumberFormatException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
