package com.alterel.util;

/**
 * How thoroughly a junk scan runs: the standard scan or the advanced one.
 */
public enum ScanMode {
    STANDARD, ADVANCED
}
