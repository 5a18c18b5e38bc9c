/*
 * isAdType compares category with == against CategoryMapper.AD, so a null info gives false.
 */
package com.alterel.cleancloud;

/**
 * Tests on lookup results.
 */
public class ResidualChecks {
    /** Whether the folder is an ad folder rather than an app's leftover. */
    public static boolean isAdType(ResidualInfo info) {
        return info != null && info.category == CategoryMapper.AD;
    }
}
