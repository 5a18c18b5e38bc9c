/*
 * Builds the absolute location of the engine's local path database from the application context.
 * getDatabasePath only computes the path and does not create the file.
 */
package com.alterel.util;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Where the junk engine's own files lie.
 */
public class PathUtils {

    /** The database with the local path list (table localpathlist), in the app's database dir. */
    public static String getDbPath() {
        return MoSecurityApplication.getInstance().getApplicationContext()
                .getDatabasePath("localpath.db").getAbsolutePath();
    }
}
