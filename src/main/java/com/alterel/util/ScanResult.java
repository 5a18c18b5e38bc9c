/*
 * Either array may be null. NativeFolderListing turns a null array into an empty list.
 */
package com.alterel.util;

/**
 * What a native folder listing of FileUtil hands back: the names of the folders and of the files.
 */
public class ScanResult {
    public String[] dirs;
    public String[] files;
}
