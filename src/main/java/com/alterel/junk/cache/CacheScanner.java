/*
 * Each public scan builds one Walk that holds that call's settings and counters, then runs it over
 * the root. The walk adds into the caller's arrays rather than returning totals, so callers must
 * zero them before a fresh count. The progress control is polled before each entry, and a stop
 * leaves partial sums in the arrays and sets result[0].
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.JunkInfoBase.FileType;
import com.alterel.junk.util.MediaCounter;
import com.alterel.util.FileScanCallback;
import com.alterel.util.IProgressCtrl;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The Java folder walk of the cache and rubbish scans. Sizes go into a stat array ([0] bytes,
 * [1] folders, [2] files), media counts into another ([0] videos, [1] images, [2] audio), and the
 * walk's result flags into a boolean pair ([0] cut short by the progress control, [1] walked).
 */
public class CacheScanner {
    /**
     * Extensions are lower-cased before the lookup, so these lists must stay lower case; a file
     * matching none of them adds to no media count.
     */
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "webm", "m4v"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] AUDIO = {"mp3", "amr", "aac", "wav", "ogg", "m4a", "flac", "wma"};

    /**
     * Whether the folder tree holds at least count files; stops counting there.
     */
    public static boolean checkFileCount(IProgressCtrl ctrl, String path, int count) {
        // A one-element array lets the recursion share one running count.
        int[] seen = {0};
        countFiles(new File(path), ctrl, count, seen);
        // For example, with count 3 and 5 files, counting stops at 3 and the result is true; with
        // 2 files it is false. A stop from ctrl also ends the count early and can give false for a
        // large tree.
        return seen[0] >= count;
    }

    private static void countFiles(File dir, IProgressCtrl ctrl, int count, int[] seen) {
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, so such a path counts as
        // holding no files.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Checked before each child, so the count ends as soon as the limit is reached or the
            // control says stop; folders themselves are never counted.
            if (seen[0] >= count || (ctrl != null && ctrl.isStop())) {
                return;
            }
            if (child.isDirectory()) {
                countFiles(child, ctrl, count, seen);
            } else {
                seen[0]++;
            }
        }
    }

    /**
     * Sizes a leftover folder; the sub-paths in ignoredRelatives (relative, ending with a slash) are
     * left out. A leftover carries no clean time, so with a delayed rule too every file counts.
     */
    public void scan(String path, long[] stat, IProgressCtrl ctrl, MediaCounter counter, long[] medias,
            List<String> ignoredRelatives, boolean[] result, boolean delayed) {
        // The media counter becomes the walk's listener, so it gets the same enter, found and
        // progress calls that scanFolder's listener gets.
        Walk walk = new Walk(stat, ctrl, counter, medias);
        // The root gets a trailing separator so that isIgnored can cut it off and compare the rest
        // of the path. For example, root /a/ and child /a/b/c give the relative path b/c/.
        walk.root = path.endsWith(File.separator) ? path : path + File.separator;
        walk.ignored = ignoredRelatives;
        walk.run(new File(path), result);
    }

    /**
     * Sizes a cache folder, telling the listener of each file.
     */
    public void scanFolder(String path, long[] stat, IProgressCtrl ctrl, FileScanCallback listener, long[] medias,
            List<String> ignoredRelatives, boolean[] result, boolean fileFilter) {
        // Same walk as scan, except that the caller's listener, not a media counter, receives the
        // events.
        Walk walk = new Walk(stat, ctrl, listener, medias);
        walk.root = path.endsWith(File.separator) ? path : path + File.separator;
        walk.ignored = ignoredRelatives;
        walk.run(new File(path), result);
    }

    /**
     * Sizes the given files or folders into stat. With an age limit (valid clean time, in days)
     * the files older than it add to aged ([0] bytes, [1] files) and their paths go into
     * oldFiles; the listener hears of the old files when oldToListener is set, else of the newer
     * ones; without an age limit it hears of every file. True when an old file was found.
     */
    public boolean scanPaths(List<String> paths, boolean oldToListener, FileType fileType, boolean recurse,
            boolean ageLimited, int cleanTime, long[] stat, long[] aged, IProgressCtrl ctrl,
            List<String> oldFiles, FileScanCallback listener, long[] medias, boolean[] result, boolean fileFilter) {
        Walk walk = new Walk(stat, ctrl, listener, medias);
        walk.recurse = recurse;
        if (ageLimited) {
            // With cleanTime 7 this is now minus 604,800,000 ms, and files modified before it are
            // old. The 24L makes the product a long, so large day counts do not overflow int.
            walk.oldBefore = System.currentTimeMillis() - cleanTime * 24L * 3600L * 1000L;
            walk.aged = aged;
            walk.oldFiles = oldFiles;
            walk.oldToListener = oldToListener;
        }
        // result is cleared first and then ORed with each path's outcome, so a flag ends true if
        // any path set it.
        result[0] = false;
        result[1] = false;
        boolean[] one = new boolean[2];
        for (String path : paths) {
            walk.run(new File(path), one);
            result[0] |= one[0];
            result[1] |= one[1];
            // Once one path is cut short by the progress control, the remaining paths are not
            // walked.
            if (one[0]) {
                break;
            }
        }
        // foundOld is shared across all the paths, so one old file anywhere makes this true.
        return walk.foundOld;
    }

    /**
     * Holds one scan call's settings and running state; stat, medias, aged and oldFiles belong to
     * the caller and are added to in place.
     */
    private static final class Walk {
        final long[] stat;
        final IProgressCtrl ctrl;
        final FileScanCallback listener;
        final long[] medias;
        String root;
        List<String> ignored;
        boolean recurse = true;
        /**
         * -1 means no age limit, and then every accepted file is passed to the listener.
         */
        long oldBefore = -1;
        long[] aged;
        List<String> oldFiles;
        boolean oldToListener;
        boolean foundOld;
        boolean stopped;

        Walk(long[] stat, IProgressCtrl ctrl, FileScanCallback listener, long[] medias) {
            this.stat = stat;
            this.ctrl = ctrl;
            this.listener = listener;
            this.medias = medias;
        }

        void run(File file, boolean[] result) {
            // Cleared on every run so that result[0] tells only of this root.
            stopped = false;
            // A missing root leaves result[1] false and counts nothing; an existing path that is
            // neither file nor folder also counts nothing but sets result[1].
            result[1] = file.exists();
            if (file.isDirectory()) {
                // The root is depth 0, so its direct subfolders are reported at depth 1.
                folder(file, 0);
            } else if (file.isFile()) {
                file(file);
            }
            result[0] = stopped;
        }

        private void folder(File dir, int depth) {
            // Every folder visited, the root included, adds one to stat[1].
            stat[1]++;
            if (listener != null) {
                listener.onEnterPath(dir.getPath());
            }
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // On a stop the walk returns at once, and the listener gets no onLeavePath for
                    // the folders still open.
                    if (ctrl != null && ctrl.isStop()) {
                        stopped = true;
                        return;
                    }
                    // An ignored child is skipped whole: a folder together with everything inside
                    // it.
                    if (isIgnored(child)) {
                        continue;
                    }
                    if (child.isDirectory()) {
                        // With recurse off, a subfolder is still announced to the listener but is
                        // neither counted nor entered.
                        if (listener != null) {
                            listener.onDirFound(child.getPath(), true, child.isHidden(), depth + 1);
                        }
                        if (recurse) {
                            folder(child, depth + 1);
                        }
                    } else {
                        file(child);
                    }
                }
            }
            if (listener != null) {
                listener.onLeavePath(dir.getPath());
            }
        }

        private boolean isIgnored(File child) {
            // Without an ignore list or a root (scanPaths sets no root), nothing is ignored.
            if (ignored == null || ignored.isEmpty() || root == null) {
                return false;
            }
            String path = child.getPath();
            if (!path.startsWith(root)) {
                return false;
            }
            // The appended separator lets the entry "b/" match b itself and anything under it, but
            // not a sibling: "bc/" does not start with "b/".
            String relative = path.substring(root.length()) + File.separator;
            for (String sub : ignored) {
                if (relative.startsWith(sub)) {
                    return true;
                }
            }
            return false;
        }

        private void file(File file) {
            String path = file.getPath();
            long size = file.length();
            long mtime = file.lastModified();
            // A listener can refuse a file; a refused file adds to no count, size or age total.
            if (listener != null && !listener.acceptFile(path, mtime)) {
                return;
            }
            stat[2]++;
            stat[0] += size;
            countMedia(path);
            boolean tell = true;
            if (oldBefore >= 0) {
                // A file whose modified time equals oldBefore exactly counts as new.
                boolean old = mtime < oldBefore;
                if (old) {
                    foundOld = true;
                    if (aged != null) {
                        aged[0] += size;
                        aged[1]++;
                    }
                    if (oldFiles != null) {
                        oldFiles.add(path);
                    }
                }
                // tell is true when the file's age matches the side asked for: old files when
                // oldToListener is set, newer ones when it is clear.
                tell = old == oldToListener;
            }
            if (listener != null) {
                if (tell) {
                    // The modified time is passed in whole seconds as an int.
                    listener.onItemFound(path, size, 0, (int) (mtime / 1000L), 0);
                }
                // Progress is reported for every accepted file, whether or not it was passed on,
                // with the size capped at Integer.MAX_VALUE so a file over 2 GB does not wrap to a
                // negative number.
                listener.onProgress((int) Math.min(size, Integer.MAX_VALUE));
            }
        }

        private void countMedia(String path) {
            // Counting needs all three slots; a null or shorter array turns media counting off.
            if (medias == null || medias.length < 3) {
                return;
            }
            // This is the last dot in the whole path, so /a.b/file gives "b/file", which matches
            // no list entry.
            int dot = path.lastIndexOf('.');
            if (dot < 0) {
                return;
            }
            String ext = path.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            if (contains(VIDEO, ext)) {
                medias[0]++;
            } else if (contains(IMAGE, ext)) {
                medias[1]++;
            } else if (contains(AUDIO, ext)) {
                medias[2]++;
            }
        }
    }

    private static boolean contains(String[] list, String ext) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
