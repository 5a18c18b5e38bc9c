/*
 * Builds one text line from the given parts and writes it with OpLog.info under the tag junk_log.
 */
package com.alterel.junk.report;

import com.alterel.util.OpLog;

/**
 * Writes one line of the local junk log: where the item is (a rule key such as "C.<type>.<id>" or
 * "R.<id>", or a path split into folder, name and extension), its size, whether it was found by the
 * scan or cleaned, and its report state.
 */
class JunkLogWriter {

    void write(boolean sdcard, String path, String name, String ext, long size, boolean scanned, int state) {
        StringBuilder line = new StringBuilder();
        // For example, write(true, "a", "b", "c", 10, true, 2) gives "scan sd a/b.c size=10
        // state=2".
        line.append(scanned ? "scan" : "clean").append(' ').append(sdcard ? "sd" : "path").append(' ');
        // A null path writes nothing in its place. A null name or ext also drops its separator.
        line.append(path == null ? "" : path);
        if (name != null) {
            line.append('/').append(name);
        }
        if (ext != null) {
            line.append('.').append(ext);
        }
        line.append(" size=").append(size).append(" state=").append(state);
        OpLog.info("junk_log", line.toString());
    }
}
