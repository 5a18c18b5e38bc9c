/*
 * Builds, without touching the disk, the two candidate absolute paths of the one native library
 * named at construction, both from the application context of MoSecurityApplication.
 */
package com.alterel.util;

import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;

/**
 * Where the native library lib<name>.so is found: the app's library directory, or the copy the
 * app keeps in its files directory (see LibraryLoadHelper).
 */
public class DirPathHelper {
    private final String name;

    public DirPathHelper(String name) {
        this.name = name;
    }

    /** Path of the library in the app's library directory. */
    public String getPath() {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        // For name "foo" this is <nativeLibraryDir>/libfoo.so; nothing checks that the file
        // exists.
        return new File(context.getApplicationInfo().nativeLibraryDir, "lib" + name + ".so").getAbsolutePath();
    }

    /** Path of the app's own copy in its files directory. */
    public String getAltPath() {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        return new File(context.getFilesDir(), "lib" + name + ".so").getAbsolutePath();
    }
}
