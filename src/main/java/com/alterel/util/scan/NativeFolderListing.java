/*
 * Builds a listing from a native ScanResult by copying its arrays into new lists, with a null
 * array becoming an empty list. All list behaviour comes from JavaFolderListing.
 */
package com.alterel.util.scan;

import com.alterel.util.ScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The names of a folder as the native listing found them.
 */
class NativeFolderListing extends JavaFolderListing {
    NativeFolderListing(ScanResult result) {
        super(toList(result.dirs), toList(result.files));
    }

    private static List<String> toList(String[] names) {
        return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
    }
}
