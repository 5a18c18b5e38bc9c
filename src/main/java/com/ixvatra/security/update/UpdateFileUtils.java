/*
 * Static file helpers shared by the update classes. getUpdateDir anchors every update path under
 * the app's files directory, copyFile does a streamed overwrite, and checkDataFiles uses it at
 * startup to restore missing data files from their ".default" copies.
 */
package com.ixvatra.security.update;

import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the update: the directory downloaded data lives in, path joining and copying.
 */
public class UpdateFileUtils {
    public static final String DEFAULT_SUFFIX = ".default";

    /** The update directory under the app's files, created when missing. */
    public static File getUpdateDir(Context context) {
        // Created on demand, so callers can write into it without checking first.
        File dir = new File(context.getFilesDir(), UpdateConfig.getInstance().getDirName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The path with a trailing separator. */
    public static String appendSeparator(String path) {
        if (path == null) {
            // A null path becomes just the separator.
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** Copies src over dst; false when src can't be read or dst can't be written. */
    public static boolean copyFile(String src, String dst) {
        File source = new File(src);
        // A directory or a missing source fails before anything is created.
        if (!source.isFile()) {
            return false;
        }
        File target = new File(dst);
        File dir = target.getParentFile();
        // Missing parent directories of the destination are created, so dst may lie in a new
        // folder.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // Streams in 8 KiB chunks; an existing dst is truncated and overwritten.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is removed, so no truncated file stays behind under the data
            // name.
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Makes sure the data files are in place: every data file that is missing but has a ".default"
     * copy in the update directory is restored from that copy.
     */
    public static void checkDataFiles() {
        // Requires the application object to exist.
        File dir = getUpdateDir(MoSecurityApplication.getInstance().getApplicationContext());
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // Only top-level files are scanned. Example: "rules.db.default" restores "rules.db"
            // when that file is missing; an existing data file is never overwritten, and a failed
            // copy is left for the next check.
            if (file.isFile() && name.endsWith(DEFAULT_SUFFIX)) {
                File data = new File(dir, name.substring(0, name.length() - DEFAULT_SUFFIX.length()));
                if (!data.exists()) {
                    copyFile(file.getAbsolutePath(), data.getAbsolutePath());
                }
            }
        }
    }
}
