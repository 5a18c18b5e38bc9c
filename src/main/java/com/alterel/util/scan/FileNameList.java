/*
 * An indexed, mutable list of names that can be cut short or emptied in place. JavaFolderListing
 * implements it.
 */
package com.alterel.util.scan;

/**
 * A list of names found in a folder.
 */
public interface FileNameList extends Iterable<String> {
    int size();

    String get(int index);

    void set(int index, String newValue);

    /**
     * Keeps only the first toIndex names.
     */
    void truncate(int toIndex);

    /**
     * Lets go of the names.
     */
    void release();
}
