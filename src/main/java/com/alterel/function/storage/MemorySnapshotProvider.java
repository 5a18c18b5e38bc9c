/*
 * Reads total and available RAM through the application's activity manager and wraps the two
 * values in a MemorySnapshot.
 */
package com.alterel.function.storage;

import android.app.ActivityManager;
import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Reads the device RAM as the system reports it.
 */
public class MemorySnapshotProvider {

    /**
     * Returns null when the activity service is not there.
     */
    public static MemorySnapshot getSnapshot() {
        ActivityManager am = (ActivityManager) MoSecurityApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills in the object passed to it; totalMem and availMem are in bytes.
        am.getMemoryInfo(info);
        return new MemorySnapshot(info.totalMem, info.availMem);
    }
}
