/*
 * Static pass-throughs: the two long getters return the notify file size max and min from the
 * video compress config, and the feature check answers false for every name.
 */
package com.alterel.function.compress.utils;

import com.alterel.cloudconfig.VideoCompressConfig;

public class CloudConfigHelper {

    public static long getCloudTimestamp() {
        return VideoCompressConfig.getNotifyFileSizeMax();
    }
    public static long getCloudCounter() {
        return VideoCompressConfig.getNotifyFileSizeMin();
    }
    public static boolean isFeatureEnabled(String featureName) {
        return false;
    }
}
