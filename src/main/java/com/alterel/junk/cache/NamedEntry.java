/*
 * Base type whose public name field subclasses set for display and sorting.
 */
package com.alterel.junk.cache;

/**
 * Something found by the scan that is shown and sorted by its name.
 */
public class NamedEntry {
    public String name;
}
