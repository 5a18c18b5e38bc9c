/*
 * Holds one group kind's fixed settings plus the folder item it fills; the name goes into the
 * inherited NamedEntry field so groups can be shown and sorted by it.
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.BigFileFolder;

/**
 * A kind of temp files the APK and log scan gathers into one folder item (log files, temp
 * files): its title string, description, whether the user ignores it, and the item once the first
 * file is found.
 */
class JunkGroup extends NamedEntry {
    final int nameResId;
    final String desc;
    final boolean ignore;
    BigFileFolder folder = null;

    JunkGroup(String name, int nameResId, String desc, boolean ignore) {
        this.name = name;
        this.nameResId = nameResId;
        this.desc = desc;
        this.ignore = ignore;
    }
}
