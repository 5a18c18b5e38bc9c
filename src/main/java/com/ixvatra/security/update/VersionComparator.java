/*
 * Stateless numeric comparison of dotted versions, part by part, with the shorter version padded
 * with zeros.
 */
package com.ixvatra.security.update;

/**
 * Compares dotted version strings ("1.2.10" is newer than "1.2.9"); a missing or non-numeric part
 * counts as 0, an empty version is older than any other.
 */
public class VersionComparator {
    /** Greater than 0 when a is newer than b, 0 when equal, less than 0 when older. */
    public static int compare(String a, String b) {
        boolean emptyA = a == null || a.trim().length() == 0;
        boolean emptyB = b == null || b.trim().length() == 0;
        if (emptyA || emptyB) {
            // null and blank versions count as equal to each other.
            return emptyA == emptyB ? 0 : (emptyA ? -1 : 1);
        }
        // Example: "1.2" against "1.2.0" pads to 0 and returns 0; "1.2.10" against "1.2.9" stops
        // at 10 > 9 and returns 1.
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? parse(pa[i]) : 0;
            long vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            // Parts too large for a long also fall back to 0.
            return 0;
        }
    }
}
