/*
 * Picks a unit by dividing the size by 1024 until it drops below 1024 or reaches TB. It then
 * prints the value in that unit with the requested number of decimals. Formatting always uses
 * Locale.US, so the decimal mark is a dot whatever the device language. Every public method goes
 * through formatSize or number, each with a fixed decimal count.
 */
package com.alterel.util;

import java.util.Locale;

/**
 * Turns byte counts into text with a unit of 1024 steps: "512B", "3.5KB", "1.2MB", "2.05GB".
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long bytes) {
        int index = 0;
        // The absolute value chooses the unit, so -2048 is shown as "-2.0KB".
        double value = Math.abs((double) bytes);
        // The loop stops at TB, so 2048 TB stays in TB and is shown as "2048.0TB".
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    private static String number(long bytes, int index, int decimals) {
        double value = bytes / Math.pow(1024, index);
        // Plain bytes ignore the decimals argument, so formatSize(512, 2) gives "512B".
        if (index == 0) {
            return String.valueOf(bytes);
        }
        // A negative decimals count becomes 0. Rounding can reach 1024 within a unit: 1048575
        // bytes is 1023.999 KB, which prints as "1024.0KB" with one decimal.
        return String.format(Locale.US, "%." + Math.max(0, decimals) + "f", value);
    }

    /** With the given number of decimals. */
    public static String formatSize(long bytes, int decimals) {
        int index = unitIndex(bytes);
        return number(bytes, index, decimals) + UNITS[index];
    }

    /** With one decimal. */
    public static String formatSize(long bytes) {
        return formatSize(bytes, 1);
    }

    public static String format(long bytes) {
        return formatSize(bytes);
    }

    public static String format(long bytes, int decimals) {
        return formatSize(bytes, decimals);
    }

    /** Without decimals, e.g. "15MB". */
    public static String formatShortSize(long bytes) {
        return formatSize(bytes, 0);
    }

    /** The number alone, two decimals, in the unit formatSize would pick. */
    public static String formatPlainSize(long bytes) {
        // Gives the number without a unit. For example, 1536 becomes "1.50".
        return number(bytes, unitIndex(bytes), 2);
    }

    /** A memory size as the result page shows it. */
    public static String formatMemorySize(long bytes) {
        return formatSize(bytes, 1);
    }

    /** The text of a size for the records of a finished job. */
    public static String recordSize(long bytes) {
        return formatSize(bytes);
    }

    public static String recordTotalSize(long bytes) {
        return formatSize(bytes, 2);
    }
}
