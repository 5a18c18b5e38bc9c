/*
 * Reads the file-size bounds for video-compress notifications from section video_compress with tag
 * 3.
 */
package com.alterel.cloudconfig;

public class VideoCompressConfig {

    /********************** 视频压缩大小范围统计 begin **********************/

    /**
     * 通知的最大文件大小
     */
    public static long getNotifyFileSizeMax() {
        // The fallback is 1024*1024*1000 = 1,048,576,000, and the L suffix makes the last
        // multiplication long.
        return CloudConfigRemoteReader.getLong(
                3,
                "video_compress",
                "notify_file_size_max",
                1024 * 1024 * 1000L);
    }

    /**
     * 通知的最小文件大小
     */
    public static long getNotifyFileSizeMin() {
        // The fallback is 1024*1024*50 = 52,428,800.
        return CloudConfigRemoteReader.getLong(
                3,
                "video_compress",
                "notify_file_size_min",
                1024 * 1024 * 50L);
    }

    /********************** 视频压缩大小范围统计 end **********************/

}
