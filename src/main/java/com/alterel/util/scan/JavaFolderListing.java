/*
 * Keeps folder names and file names in two lists and presents them as one index range, folders
 * first and then files, so any index below dirs.size() is a folder. getFiles and getDirs return
 * new listings that share the original lists rather than copying them, so a set on a view also
 * changes the original. truncate and release swap in new lists, so views taken earlier keep the
 * old names.
 */
package com.alterel.util.scan;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The names of a folder listed through java.io.File, folders apart from files.
 */
class JavaFolderListing implements FileSearchResult {
    private List<String> dirs = new ArrayList<String>();
    private List<String> files = new ArrayList<String>();

    JavaFolderListing(String directory, String[] names) {
        for (String name : names) {
            // Each name costs one filesystem check. A name that is not a folder, including one
            // that has since vanished, is filed as a file.
            if (new File(directory, name).isDirectory()) {
                dirs.add(name);
            } else {
                files.add(name);
            }
        }
    }

    JavaFolderListing(List<String> dirs, List<String> files) {
        // The lists are kept as given, without copying, so later changes made by the caller show
        // up here.
        this.dirs = dirs;
        this.files = files;
    }

    @Override
    public FileNameList getFiles() {
        return new JavaFolderListing(new ArrayList<String>(), files);
    }

    @Override
    public FileNameList getDirs() {
        return new JavaFolderListing(dirs, new ArrayList<String>());
    }

    @Override
    public int size() {
        return dirs.size() + files.size();
    }

    /**
     * Folders come first, then files.
     */
    @Override
    public String get(int index) {
        // With 2 folders and 3 files, index 1 is the second folder and index 3 maps to
        // files.get(1). An index past the end throws from the list.
        return index < dirs.size() ? dirs.get(index) : files.get(index - dirs.size());
    }

    @Override
    public void set(int index, String newValue) {
        if (index < dirs.size()) {
            dirs.set(index, newValue);
        } else {
            files.set(index - dirs.size(), newValue);
        }
    }

    @Override
    public void truncate(int toIndex) {
        // A cut below the folder count drops all files and shortens the folders. With 2 folders
        // and 3 files, truncate(1) keeps one folder, while truncate(4) keeps both folders and 2
        // files.
        if (toIndex < dirs.size()) {
            dirs = new ArrayList<String>(dirs.subList(0, toIndex));
            files = new ArrayList<String>();
        } else {
            // A toIndex above size() throws from subList.
            files = new ArrayList<String>(files.subList(0, toIndex - dirs.size()));
        }
    }

    @Override
    public void release() {
        dirs = new ArrayList<String>();
        files = new ArrayList<String>();
    }

    @Override
    public Iterator<String> iterator() {
        // Iterates over a fresh copy, so changing the listing during the loop does not disturb the
        // iteration.
        List<String> all = new ArrayList<String>(dirs);
        all.addAll(files);
        return all.iterator();
    }
}
