/*
 * Offers a single shared instance plus static helpers. Every call reads a fresh MemoryInfo from
 * the system and nothing is cached, so two calls can return different values. getMemoryInfo takes
 * total and available from one read. Calling getTotalMemory and getAvailableMemory separately
 * makes two reads.
 */
package com.alterel.function.boost.util;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.function.watcher.PhoneMemoryInfo;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * The phone's memory in bytes, as the system reports it (ActivityManager.getMemoryInfo: the total
 * and what is available to apps).
 */
public class PhoneMemoryInfoProvider {

    private static final PhoneMemoryInfoProvider INSTANCE = new PhoneMemoryInfoProvider();

    public static PhoneMemoryInfoProvider getInstance() {
        return INSTANCE;
    }

    public IPhoneMemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo memory = read();
        return new PhoneMemoryInfo(memory.totalMem, memory.availMem);
    }

    public static long getTotalMemory() {
        return readTotalMemory();
    }

    public static long getAvailableMemory() {
        return readAvailableMemory();
    }

    public static long readTotalMemory() {
        return read().totalMem;
    }

    public static long readAvailableMemory() {
        return read().availMem;
    }

    private static ActivityManager.MemoryInfo read() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) MoSecurityApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, the MemoryInfo is returned unfilled and its fields keep
        // their default values.
        if (am != null) {
            am.getMemoryInfo(memory);
        }
        return memory;
    }
}
