/*
 * A single-method interface: each call asks about one package by name and returns an ArrayList.
 */
package com.alterel.cleancloud;

import java.util.ArrayList;

/**
 * The cache folders the app itself names for a package (relative to the storage root).
 */
public interface PathListProvider {
    ArrayList<String> getPaths(String packageName);
}
