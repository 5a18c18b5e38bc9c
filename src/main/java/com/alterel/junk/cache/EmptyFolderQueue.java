/*
 * Works as a stack of batches: addFolders pushes new batches onto the head, and poll takes the
 * last folder of the head batch and drops the batch once it is empty. size counts folders across
 * all batches.
 */
package com.alterel.junk.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The folders the legacy empty-folder walk of the rubbish scan still has to visit, kept in batches
 * of at most batchSize; new batches and polls use the head, so the walk goes deep first. Gives
 * nothing more once the scan is cancelled.
 */
class EmptyFolderQueue {
    private final RubbishFileScanTask owner;
    private final LinkedList<List<String>> batches = new LinkedList<List<String>>();
    /**
     * Starts at 24; setBatchSize ignores zero and negative values.
     */
    private int batchSize = 24;
    private int size;

    EmptyFolderQueue(RubbishFileScanTask owner) {
        this.owner = owner;
    }

    void setBatchSize(int batchSize) {
        if (batchSize > 0) {
            this.batchSize = batchSize;
        }
    }

    void addRoots(String[] roots) {
        addFolders(Arrays.asList(roots));
    }

    void addFolders(List<String> folders) {
        List<String> batch = null;
        for (String folder : folders) {
            // With batchSize 24, 50 folders make batches of 24, 24 and 2, each pushed on top of
            // the last, so the 2 come out first.
            if (batch == null || batch.size() >= batchSize) {
                batch = new ArrayList<String>();
                batches.addFirst(batch);
            }
            batch.add(folder);
            size++;
        }
    }

    boolean isEmpty() {
        // A cancel makes the queue look empty without clearing it, so size still counts the
        // folders that are left.
        return size == 0 || owner.isCancelled();
    }

    int size() {
        return size;
    }

    String poll() {
        if (isEmpty()) {
            return null;
        }
        List<String> batch = batches.peek();
        // Taking from the end of the batch makes folders within one batch come out in the reverse
        // of the order they were added.
        String folder = batch.remove(batch.size() - 1);
        if (batch.isEmpty()) {
            batches.removeFirst();
        }
        size--;
        return folder;
    }
}
