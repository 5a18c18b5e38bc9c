/*
 * Checks one permission against the application context. Any exception thrown during the check
 * counts as not granted.
 */
package com.alterel.util;

import android.content.pm.PackageManager;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Whether the app holds a permission.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        try {
            // checkCallingOrSelfPermission also grants when a process calling into this one
            // through IPC holds the permission.
            return MoSecurityApplication.getInstance().getApplicationContext()
                    .checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
