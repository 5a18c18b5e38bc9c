/*
 * Helpers for cloud uploads: a sampled yes-or-no for uploading detection results, and the upload
 * URL held by the app context.
 */
package com.alterel.cleancloudhelper;

import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CloudConfig;
import com.alterel.junk.util.MathUtils;

public class CloudUploadUtils {
    public static boolean shouldUploadDetected() {
        final int percentageMax = 10000;
        final String SECTION = "junk_clean_cloud_eng_setting";
        final String KEY = "detected_result_upload_rate";
        int upload = CloudConfig.getInt(SECTION, KEY, percentageMax);
        // The rate is out of 10000 and defaults to 10000, which always uploads. A rate of 2500
        // uploads when 10000 times the random value is below 2500.
        return upload >= percentageMax || percentageMax * MathUtils.random() < upload;
    }

    public static String getUploadUrl() {
        return AppContextHolder.getUploadUrl();
    }
}
