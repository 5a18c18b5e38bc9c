/*
 * Adds views split into folders and files. By default getNames returns this listing itself, and
 * getCount returns its size.
 */
package com.alterel.util.scan;

/**
 * The names found in a folder, folders apart from files.
 */
public interface FileSearchResult extends FileNameList {
    FileNameList getFiles();

    FileNameList getDirs();

    /**
     * All names, folders first.
     */
    default FileNameList getNames() {
        return this;
    }

    default int getCount() {
        return size();
    }
}
