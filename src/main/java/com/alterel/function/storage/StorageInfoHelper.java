/*
 * Works out the external storage's total and available bytes from StatFs block counts, returning
 * null when the volume is not mounted.
 */
package com.alterel.function.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the external (shared) storage.
 */
public class StorageInfoHelper {

    /**
     * Returns null when the external storage is not mounted or cannot be read.
     */
    public static StorageInfo getStorageInfo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            StorageInfo info = new StorageInfo();
            // Long arithmetic avoids int overflow: 1,000,000 blocks of 4,096 bytes give
            // 4,096,000,000 bytes.
            info.totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            // Available blocks are those open to apps, which can be fewer than the free blocks.
            info.availableSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            return info;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
