package com.alterel.junk.engine;

/**
 * A path to drop from a type's results before they are handed over, with the size to take off the
 * items that enclose it.
 */
class ScanListener {
    final String path;
    final long size;

    ScanListener(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
