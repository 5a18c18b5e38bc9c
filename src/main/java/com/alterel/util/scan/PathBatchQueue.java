/*
 * Holds directory paths awaiting a further scan pass as a stack of batches of at most 24 paths:
 * addBatch fills the newest batch and pushes a new one when it is full, and pollPath removes the
 * last path of the newest batch, so the most recently added path comes out first.
 */
package com.alterel.util.scan;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class PathBatchQueue {
	LinkedList<List<String>> batches = null;
	
	static final int BATCH_CAPACITY = 24;

    public void addBatch(List<String> paths) {

        if (paths == null || paths.isEmpty()) {
            return;
        }

        if (batches == null) {
            batches = new LinkedList<List<String>>();
        }

        //load list
        List<String> targetList = null;
        if (!batches.isEmpty()) {
            targetList = batches.peek();
            if (targetList.size() >= BATCH_CAPACITY) {

                targetList = new ArrayList<String>();
                batches.addFirst(targetList);
            }
        } else {
            targetList = new ArrayList<String>();
            batches.addFirst(targetList);
        }

        //path append
        for (String path : paths){

            if (targetList.size() >= BATCH_CAPACITY) {

                targetList = new ArrayList<String>();
                batches.addFirst(targetList);
            }

            // Example: 30 paths into an empty queue make a batch of 24 under a newer batch of 6,
            // and the first poll returns the thirtieth.
            targetList.add(path);
        }
    }

    public String pollPath() {

        if (isEmpty()) {
            return null;
        }

        List<String> list = batches.peek();

        int index = list.size() - 1;
        String path = list.get(index);
        list.remove(index);

        if (list.isEmpty()) {
            batches.removeFirst();
        }

        return path;
    }

    public boolean isEmpty() {
        if (batches == null || batches.isEmpty()) {
            return true;
        } else if (batches.size() > 1){
            return false;
        } else {
            List<String> remains = batches.peek();
            return (remains == null || remains.isEmpty());
        }
    }
}
