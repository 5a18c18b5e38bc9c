/*
 * Value holder for one temp folder the rubbish task looks for; every field is final and set once
 * by the constructor.
 */
package com.alterel.junk.cache;

/**
 * A known temp folder below the storage root: its path, the string of its title, whether it is
 * checked for cleaning, and whether it is a standard (known) temp folder or an advanced one.
 */
class TempFolderSpec {
    final RubbishFileScanTask owner;
    final String path;
    final int titleRes;
    final boolean check;
    final boolean known;

    TempFolderSpec(RubbishFileScanTask owner, String path, int titleRes, boolean check, boolean known) {
        this.owner = owner;
        this.path = path;
        this.titleRes = titleRes;
        this.check = check;
        this.known = known;
    }
}
