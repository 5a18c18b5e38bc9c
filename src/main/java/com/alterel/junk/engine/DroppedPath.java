/*
 * Immutable value pairing a path with a size; both fields are final and set only by the
 * constructor.
 */
package com.alterel.junk.engine;

/**
 * A path to drop from a type's results before they are handed over, with the size to take off the
 * items that enclose it.
 */
class DroppedPath {
    final String path;
    final long size;

    DroppedPath(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
