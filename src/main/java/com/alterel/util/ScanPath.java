package com.alterel.util;

/**
 * A path a native path scan of FileUtil looks for, with the rule id it belongs to.
 */
public class ScanPath {
}
