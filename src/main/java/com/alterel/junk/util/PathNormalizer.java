/*
 * Builds the path forms that scans compare. addSlash and its two aliases give the form that ends
 * in exactly the platform separator, and removeSlash strips trailing separators but keeps a lone
 * root. The bound methods turn a folder into a half-open string range that covers everything
 * beneath it. A null path gives null from every method.
 */
package com.alterel.junk.util;

import java.io.File;

/**
 * Path forms the scanners compare: with or without one trailing separator, and the bounds of a
 * folder's subtree for range queries.
 */
public class PathNormalizer {

    /**
     * The path with one trailing separator.
     */
    public static String addSlash(String path) {
        if (path == null) {
            return null;
        }
        // Only one separator is ever added, and a path that already ends in one comes back
        // unchanged: "/sdcard/a" becomes "/sdcard/a/", while "/sdcard/a/" stays as it is.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static String appendSlash(String path) {
        return addSlash(path);
    }

    public static String normalize(String path) {
        return addSlash(path);
    }

    /**
     * The path without trailing separators (the root stays "/").
     */
    public static String removeSlash(String path) {
        if (path == null) {
            return null;
        }
        String result = path;
        // The length check stops at one character, so "/" survives and "a//" becomes "a".
        while (result.length() > 1 && result.endsWith(File.separator)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The smallest string of the folder's subtree: the path with its trailing separator.
     */
    public static String toLowerBound(String path) {
        return addSlash(path);
    }

    /**
     * The first string past the folder's subtree: the trailing separator raised by one, so that
     * lower &lt;= p &lt; upper holds for every path below the folder.
     */
    public static String toUpperBound(String path) {
        String lower = addSlash(path);
        if (lower == null || lower.isEmpty()) {
            return lower;
        }
        int last = lower.length() - 1;
        // With "/" as the separator, "/sdcard/a" gives lower "/sdcard/a/" and upper "/sdcard/a0",
        // because '/' plus one is '0'.
        return lower.substring(0, last) + (char) (lower.charAt(last) + 1);
    }
}
