/*
 * A plain holder with public fields: the array and both sets stay null until whoever fills it sets
 * them.
 */
package com.alterel.cleancloud;

import java.util.HashSet;

/**
 * Which files of a folder a rule covers: file types, and lowercase suffixes to include or to
 * exclude.
 */
public class FilterSpec {
    public int[] types;
    public HashSet<String> includes;
    public HashSet<String> excludes;
}
