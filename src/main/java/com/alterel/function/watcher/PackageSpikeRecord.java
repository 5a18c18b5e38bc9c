/*
 * Per-package counter for the CPU watcher. Equality is by package name alone, so indexOf finds a
 * package's record, and showCount starts at 1 for the first sighting.
 */
package com.alterel.function.watcher;

class PackageSpikeRecord {
    String packageName;
    int showCount = 1;
    int spikeCount = 0;

    public PackageSpikeRecord(String pkg) {
        packageName = pkg;
    }

    @Override
    public boolean equals(Object obj) {
        PackageSpikeRecord record = (PackageSpikeRecord) obj;
        if (record.packageName.equals(packageName))
            return true;
        else
            return false;
    }

}
