package com.alterel.function.boost.util;

import com.alterel.function.watcher.PhoneMemoryInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the phone's memory from /proc/meminfo, in bytes. Available memory is MemAvailable, or
 * MemFree plus Cached on kernels without it.
 */
public class PhoneMemoryInfoProvider {

    private static final PhoneMemoryInfoProvider INSTANCE = new PhoneMemoryInfoProvider();

    public static PhoneMemoryInfoProvider getInstance() {
        return INSTANCE;
    }

    public IPhoneMemoryInfo getMemoryInfo() {
        return new PhoneMemoryInfo(readTotalMemory(), readAvailableMemory());
    }

    public static long getTotalMemory() {
        return readTotalMemory();
    }

    public static long getAvailableMemory() {
        return readAvailableMemory();
    }

    public static long readTotalMemory() {
        return readKb("MemTotal:") * 1024;
    }

    public static long readAvailableMemory() {
        long available = readKb("MemAvailable:");
        if (available < 0) {
            available = Math.max(0, readKb("MemFree:")) + Math.max(0, readKb("Cached:"));
        }
        return available * 1024;
    }

    /** The value of a /proc/meminfo line in kB, or -1 when it is missing. */
    private static long readKb(String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException e) {
            // no /proc/meminfo
        } catch (NumberFormatException e) {
            // unexpected line
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return -1;
    }
}
