/*
 * Static lists of folder paths to search for videos, folders used by file-sharing apps, and
 * accepted extensions, of which only .mp4 is listed.
 */
package com.alterel.function.compress.video;

public class VideoDirs {

    /**
     * These fields are public and not final, so any caller can replace the arrays.
     */
    public static String[] videoFolders = new String[]{
            "/DCIM/100",
            "/DCIM/Camera/",
            "/DCIM/Video",
            "/weishi/video",
            "/movies/instagram/"
    };
    public static String[] shareAppFolders = new String[]{
            "/Xender/video",
            "/SHAREit/video",
            "/zapya/video"
    };

    //目前只支持mp4格式
    public static final String[] videoExtensions = new String[] {
            ".mp4"
    };

    private static long lastScanTime = 0L;
}
