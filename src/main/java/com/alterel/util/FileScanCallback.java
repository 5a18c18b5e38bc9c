/*
 * Joins two callback styles: the default methods turn ScanObserver and ScanFileCallback calls into
 * onEnterPath and onItemFound, so an implementer handles those calls through just those two
 * methods.
 */
package com.alterel.util;

/**
 * Listens to a Java folder walk of the junk scan (CacheScanner): folders entered and left, whether a
 * file counts, each counted file (path, size, kind, modify time in seconds) and the bytes walked.
 * It can stand where a folder scan takes a ScanObserver or a ScanFileCallback.
 */
public interface FileScanCallback extends ScanObserver, ScanFileCallback {

    void onDirFound(String path, boolean isDir, boolean isHidden, int depth);

    boolean acceptFile(String path, long modifiedTime);

    void onFileFound(String name, String info1, long info2);

    void onWarning(String name, String info);

    void onMessage(String name, String info);

    void onLeavePath(String name);

    void onEnterPath(String name);

    void onItemFound(String path, long size, int type, int mtime, int ctime);

    void onProgress(int size);

    @Override
    default void onPath(String path) {
        onEnterPath(path);
    }

    @Override
    default void onFileStat(String filename, long fileSize, long fileModifiedTime) {
        // Modify time is divided by 1000: 5,000,000 becomes 5,000; kind and ctime are passed as 0.
        onItemFound(filename, fileSize, 0, (int) (fileModifiedTime / 1000L), 0);
    }

    @Override
    default void onFoundFile(String path, long size, int atime, int mtime, int ctime) {
        // The access time is dropped and the kind is passed as 0.
        onItemFound(path, size, 0, mtime, ctime);
    }
}
