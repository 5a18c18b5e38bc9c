/*
 * Two name lists, directories and files, read as one sequence: directories first, then files. A
 * single index runs across both, so for 3 dirs, index 3 is the first file. Iteration goes through
 * NameListIterator, which reads by that index.
 */
package com.alterel.util;

import com.alterel.util.scan.FileNameList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class NameList implements FileNameList {
    public List<String> dirs = null;
    public List<String> files = null;

    public NameList() {
        dirs = new ArrayList<String>();
        files = new ArrayList<String>();
    }

    public NameList(NameList src) {
        dirs = new ArrayList<String>(src.dirs);
        files = new ArrayList<String>(src.files);
    }

    /**
     * Lists passed in are kept by reference and shared with the caller; a null list is replaced
     * with an empty one.
     */
    public NameList(List<String> dirs, List<String> files) {
        if (dirs != null) {
            this.dirs = dirs;
        } else {
            this.dirs = new ArrayList<String>();
        }
        if (files != null) {
            this.files = files;
        } else {
            this.files = new ArrayList<String>();
        }
    }

    @Override
    public Iterator<String> iterator() {
        return new NameListIterator(this);
    }

    @Override
    public int size() {
        return dirs.size() + files.size();
    }

    // Directories come first, then files
    @Override
    public String get(int index) {
        if (dirs.size() > index) {
            return dirs.get(index);
        } else {
            return files.get(index - dirs.size());
        }
    }

    @Override
    public void set(int index, String newValue) {
        if (dirs.size() > index) {
            dirs.set(index, newValue);
        } else {
            files.set(index - dirs.size(), newValue);
        }
    }

    /**
     * Example: with 3 dirs and 4 files, truncate(5) keeps all dirs and the first 2 files, while
     * truncate(2) keeps 2 dirs and empties files. Both lists become subList views.
     */
    @Override
    public void truncate(int toIndex) {
        if (dirs.size() > toIndex) {
            dirs = dirs.subList(0, toIndex);
            files.clear();
        } else {
            files = files.subList(0, toIndex - dirs.size());
        }
    }

    /**
     * Only drops the references, so lists shared through the constructor stay intact; clearLists
     * also empties them first.
     */
    @Override
    public void release() {
        dirs = null;
        files = null;
    }

    public void clearLists() {
        dirs.clear();
        dirs = null;
        files.clear();
        files = null;
    }
}
