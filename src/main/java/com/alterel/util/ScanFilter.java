package com.alterel.util;

/**
 * The filter settings a native folder scan of FileUtil takes: names to skip and the minimum size of
 * a file to count.
 */
public class ScanFilter {
}
