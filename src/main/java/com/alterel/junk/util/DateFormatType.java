/*
 * Builds the list of storage roots on each call: the primary external folder first, then, for each
 * app-specific external files folder, the part before /Android/data/, with duplicates dropped.
 * getMountedPaths then keeps only the roots whose state is mounted.
 */
package com.alterel.junk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's storage roots: the primary external storage and every secondary one the app
 * has a files folder on.
 */
public class DateFormatType {
    private static final String APP_FILES_PART = File.separator + "Android" + File.separator + "data" + File.separator;

    /**
     * Every storage root, primary first.
     */
    public ArrayList<String> getStoragePaths() {
        ArrayList<String> paths = new ArrayList<String>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null) {
            paths.add(primary.getAbsolutePath());
        }
        Context context = AppContextHolder.getContext();
        File[] dirs = context == null ? null : context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // getExternalFilesDirs has null entries for storages that are not available right
                // now.
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int pos = path.indexOf(APP_FILES_PART);
                // For example, /storage/1234-ABCD/Android/data/pkg/files gives /storage/1234-ABCD;
                // a path without that part, or with it at index 0, is kept whole.
                String root = pos > 0 ? path.substring(0, pos) : path;
                // Exact string comparison, so the primary root is not added twice when its files
                // folder reduces to the same text.
                if (!paths.contains(root)) {
                    paths.add(root);
                }
            }
        }
        return paths;
    }

    public ArrayList<String> getPaths() {
        return getStoragePaths();
    }

    /**
     * The storage roots that are mounted now.
     */
    public ArrayList<String> getMountedPaths() {
        ArrayList<String> mounted = new ArrayList<String>();
        for (String path : getStoragePaths()) {
            // Only MEDIA_MOUNTED passes, so read-only and removed storages are left out.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(path)))) {
                mounted.add(path);
            }
        }
        return mounted;
    }
}
