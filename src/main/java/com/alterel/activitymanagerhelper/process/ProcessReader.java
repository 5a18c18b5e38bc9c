/*
 * Walks the numeric directories of /proc and builds a ProcessRecord for each from three files:
 * stat for the short name and parent pid, cmdline for the full name, and status for the uid. A
 * process whose files vanish or have an unexpected form is left out rather than failing the whole
 * scan. The class is a stateless singleton.
 */
package com.alterel.activitymanagerhelper.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the process table from /proc: pid, parent pid, uid and name of every
 * process this app may see.
 */
public class ProcessReader {

    private static final ProcessReader INSTANCE = new ProcessReader();
    private final File procDir = new File("/proc");

    private ProcessReader() {
    }

    public static ProcessReader getInstance() {
        return INSTANCE;
    }

    /** Throws IOException when /proc cannot be listed; processes that vanish meanwhile are skipped. */
    public List<ProcessRecord> readProcesses() throws IOException {
        File[] dirs = procDir.listFiles();
        if (dirs == null) {
            throw new IOException("cannot list " + procDir);
        }
        List<ProcessRecord> list = new ArrayList<ProcessRecord>();
        for (File dir : dirs) {
            int pid;
            try {
                // Only numeric entries are processes; names such as "self" or "meminfo" are
                // skipped.
                pid = Integer.parseInt(dir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                String stat = readLine(new File(dir, "stat"));
                if (stat == null) {
                    continue;
                }
                // stat is "pid (comm) state ppid ..."; comm may hold spaces, so split after ')'.
                int open = stat.indexOf('(');
                // Uses lastIndexOf because the name itself may contain ')'.
                int close = stat.lastIndexOf(')');
                if (open < 0 || close < open) {
                    continue;
                }
                String comm = stat.substring(open + 1, close);
                // For "123 (my app) S 1 ...", close + 2 skips ") ", so rest is ["S", "1", ...] and
                // rest[1] is the parent pid 1.
                String[] rest = stat.substring(close + 2).split(" ");
                int ppid = Integer.parseInt(rest[1]);
                String cmdline = readLine(new File(dir, "cmdline"));
                if (cmdline != null) {
                    // cmdline holds the arguments separated by NUL. Only the first is kept, and an
                    // empty result, as for kernel threads, falls back to the stat name.
                    int zero = cmdline.indexOf('\0');
                    cmdline = (zero >= 0 ? cmdline.substring(0, zero) : cmdline).trim();
                }
                String name = (cmdline == null || cmdline.length() == 0) ? comm : cmdline;
                int uid = readUid(new File(dir, "status"));
                list.add(new ProcessRecord(pid, ppid, uid, name));
            } catch (IOException e) {
                // the process ended while it was read
            } catch (RuntimeException e) {
                // a row in an unexpected form
            }
        }
        return list;
    }

    private static int readUid(File status) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(status));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    // From "Uid:" followed by four tab-separated numbers, such as 10057 four
                    // times, the first field, the real uid 10057, is taken; -1 is returned when no
                    // Uid line exists.
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        } finally {
            reader.close();
        }
        return -1;
    }

    private static String readLine(File file) throws IOException {
        // A missing file gives null instead of an exception, so the caller skips that entry.
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
