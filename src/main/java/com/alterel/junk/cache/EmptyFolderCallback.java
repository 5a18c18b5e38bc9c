/*
 * EmptyFolderCollector implements it and turns each call into a task event or into report counts.
 */
package com.alterel.junk.cache;

/**
 * Hears the empty-folder search of the rubbish scan: the steps to come and each step done, a
 * folder being looked at, and each group of empty folders found (the top folder, with a trailing
 * slash, and how many empty folders it covers). It also says which folders are to be left out.
 */
interface EmptyFolderCallback {
    void setTotal(int total);

    void onStep();

    void onPath(String path);

    void onFound(String prefix, int count);

    /**
     * True means the folder is to be left out.
     */
    boolean isFiltered(String path);
}
