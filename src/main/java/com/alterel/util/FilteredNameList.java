/*
 * A directory listing that holds file and directory names in two lists. It can absorb another scan
 * result and drop names rejected by a name filter. The file and directory views it returns wrap
 * its live lists, so changes made through them show up here too.
 */
package com.alterel.util;

import com.alterel.util.scan.FileNameList;
import com.alterel.util.scan.FileSearchResult;

import java.util.ArrayList;
import java.util.List;

class FilteredNameList extends NameList implements FileSearchResult {
    public FilteredNameList() {
    }

    public FilteredNameList(FilteredNameList list) {
        super(list);
    }

    /**
     * Takes every name from the other result, then releases that result's lists, so the other
     * result should not be used afterwards.
     */
    public void mergeFrom(FileSearchResult other) {
        FileNameList fileNames = other.getFiles();
        FileNameList dirNames = other.getDirs();

        if (fileNames != null) {
            for (String name : fileNames) {
                addName(name, false);
            }
            fileNames.release();
        }

        if (dirNames != null) {
            for (String name : dirNames) {
                addName(name, true);
            }
            dirNames.release();
        }
    }

    @Override
    public FileNameList getFiles() {
        // The returned list wraps this object's own files list, not a copy.
        return new NameList(null, files);
    }

    @Override
    public FileNameList getDirs() {
        return new NameList(dirs, null);
    }

    @Override
    public void release() {
        // Empties and drops both lists; later use of this object or of views taken from it finds
        // no lists.
        clearLists();
    }

    public void addName(String name, boolean isDir) {
        if (!isDir) {
            files.add(name);
        } else {
            dirs.add(name);
        }
    }

    /**
     * Filters in place and returns this object, so callers pass a copy when the source must stay
     * intact. Names to remove are gathered first and removed after each loop, which keeps them out
     * of the list being iterated.
     */
    public FilteredNameList filterNames(String folder, INameFilter filter) {
        if (filter != null) {
            List<String> removeFiles = new ArrayList<String>();

            for (String file : files) {
                if (!filter.accept(folder, file, false)) {
                    removeFiles.add(file);
                }
            }

            if (!removeFiles.isEmpty()) {
                files.removeAll(removeFiles);
            }

            removeFiles.clear();
            for (String dir : dirs) {
                if (!filter.accept(folder, dir, true)) {
                    removeFiles.add(dir);
                }
            }

            if (!removeFiles.isEmpty()) {
                dirs.removeAll(removeFiles);
            }
        }
        return this;
    }

}
