/*
 * Bridges java.io.File's FilenameFilter to an INameFilter. Each listed name becomes a call with
 * the parent path, the name, and whether the entry is not a folder. When the name is accepted, the
 * file's size and modify time are then read and reported.
 */
package com.alterel.util.scan;

import com.alterel.util.INameFilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lets an INameFilter choose the names java.io.File lists; a filter that wants the files' state is
 * told each accepted file's size and modify time.
 */
class NameFilterAdapter implements FilenameFilter {
    private final INameFilter filter;

    NameFilterAdapter(INameFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        // checkFile is true for anything that is not a folder, including names that no longer
        // exist.
        boolean accepted = filter.accept(dir.getPath(), name, !file.isDirectory());
        // Stats go only to filters that ask for them, and only for regular files, so an accepted
        // folder reports nothing.
        if (accepted && filter.needState() && file.isFile()) {
            filter.onFile(file.getPath(), file.length(), file.lastModified());
        }
        return accepted;
    }
}
