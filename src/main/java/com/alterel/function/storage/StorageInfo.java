/*
 * Plain mutable holder of two byte counts, filled in by StorageInfoHelper.
 */
package com.alterel.function.storage;

/**
 * Total and available bytes of a storage volume.
 */
public class StorageInfo {
    public long totalSize;
    public long availableSize;
}
