/*
 * Serves as the callback of a folder walk. onItemFound counts every file, sorts it as video, image
 * or audio by its lower-cased extension, and keeps media paths up to the limit; the other
 * callbacks do nothing and acceptFile lets every file through. After the walk, the counts, the
 * kept list and hasMatch are read. No method here resets the counts, so a second walk adds to the
 * first.
 */
package com.alterel.junk.util;

import com.alterel.junk.cache.ScanStats;
import com.alterel.util.FileScanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Counts the videos, images and audio files a folder walk finds (by file extension) and keeps their
 * paths, at most limit of them (a negative limit keeps all). Subclasses add what they do per file
 * by overriding onItemFound and calling it here first.
 */
public class MediaCounter implements FileScanCallback {
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "webm", "m4v"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] AUDIO = {"mp3", "amr", "aac", "wav", "ogg", "m4a", "flac", "wma"};

    private int videoCount;
    private int imageCount;
    private int audioCount;
    private int fileCount;
    /**
     * -1 by default, so every media path is kept unless setLimit is called.
     */
    private int limit = -1;
    /**
     * getMediaList returns this list itself, so callers see later additions and can change it.
     */
    private final List<String> mediaList = new ArrayList<String>();
    /**
     * Protected so subclasses can read it; hasMatch treats null as no match.
     */
    protected ScanStats stats;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** The cloud lookup statistics of the folder walked. */
    public void setStats(ScanStats stats) {
        this.stats = stats;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public List<String> getMediaList() {
        return mediaList;
    }

    /** The folder came from a cloud hit and the walk found files in it. */
    public boolean hasMatch() {
        // fileCount counts all files, media or not, so one file of any kind in a cloud-hit folder
        // is enough.
        return stats != null && stats.isCloudHit() && fileCount > 0;
    }

    /** Whether the walk was cut short; this counter never cuts it. */
    public boolean isSkipped() {
        return false;
    }

    @Override
    public void onItemFound(String path, long size, int type, int mtime, int ctime) {
        // Counted before sorting, so files with no extension or an unknown one still count.
        fileCount++;
        String ext = extension(path);
        boolean media = true;
        if (contains(VIDEO, ext)) {
            videoCount++;
        } else if (contains(IMAGE, ext)) {
            imageCount++;
        } else if (contains(AUDIO, ext)) {
            audioCount++;
        } else {
            media = false;
        }
        // The limit caps the list only, not the counts: with limit 2 and five images, imageCount
        // is 5 and the list holds the first two; limit 0 keeps none.
        if (media && (limit < 0 || mediaList.size() < limit)) {
            mediaList.add(path);
        }
    }

    @Override
    public boolean acceptFile(String path, long modifiedTime) {
        // Every file passes, whatever its time.
        return true;
    }

    @Override
    public void onDirFound(String path, boolean isDir, boolean isHidden, int depth) {
    }

    @Override
    public void onFileFound(String name, String info1, long info2) {
    }

    @Override
    public void onWarning(String name, String info) {
    }

    @Override
    public void onMessage(String name, String info) {
    }

    @Override
    public void onLeavePath(String name) {
    }

    @Override
    public void onEnterPath(String name) {
    }

    @Override
    public void onProgress(int size) {
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // No dot, or a last dot before the last '/', means no extension. For example, "/a.b/c"
        // gives "" and "/x/v.MP4" gives "mp4"; "file." gives "", which matches nothing, and a null
        // path gives "".
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Exact matching after lower-casing, so for example "jpe" is not counted as an image.
     */
    private static boolean contains(String[] list, String ext) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
