/*
 * Holds one load attempt: tryLoad picks up files/lib<name>.so and records its size and modify
 * time, isValid compares the file with them, and getLibraryPath tells which copy was used. After
 * release clears the context, tryLoad always answers false.
 */
package com.alterel.util;

import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;

/**
 * Loads a native library from the copy the app keeps in its files directory
 * (files/lib<name>.so), when there is one; the caller falls back to the system's copy. The
 * loaded copy stays valid while its file is unchanged.
 */
public class LibraryLoadHelper {
    private final String name;
    private Context context;
    private File libFile = null;
    /**
     * Both stay -1 until a load succeeds; libFile stays null then, so isValid is false.
     */
    private long loadedLength = -1;
    private long loadedTime = -1;

    public LibraryLoadHelper(String name) {
        this.name = name;
        this.context = MoSecurityApplication.getInstance().getApplicationContext();
    }

    /** True when the app's copy exists and was loaded. */
    public boolean tryLoad() {
        if (context == null) {
            return false;
        }
        File file = new File(context.getFilesDir(), "lib" + name + ".so");
        if (!file.isFile()) {
            return false;
        }
        try {
            // A file that will not load throws UnsatisfiedLinkError, reported as false with
            // nothing recorded.
            System.load(file.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
        // Recorded only after System.load succeeds.
        libFile = file;
        loadedLength = file.length();
        loadedTime = file.lastModified();
        return true;
    }

    /** The loaded copy is still in place and unchanged. */
    public boolean isValid() {
        // A replaced or deleted copy fails: a new size or modify time no longer equals the values
        // taken at load.
        return libFile != null && libFile.isFile()
                && libFile.length() == loadedLength && libFile.lastModified() == loadedTime;
    }

    /** Path of the loaded copy; null when the app's copy was not used. */
    public String getLibraryPath() {
        return libFile != null ? libFile.getAbsolutePath() : null;
    }

    /** Drops the context once loading is over. */
    public void release() {
        context = null;
    }
}
