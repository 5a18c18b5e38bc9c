/*
 * isFiltered hashes the key to a hex digest and asks the record cache whether that digest was
 * cleaned within the window; true means the item is left out. The records are reloaded on every
 * call, and a null key is never filtered.
 */
package com.alterel.cleancloud;

import com.alterel.cleancloud.core.residual.RecentRecordCache;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.DigestProvider;

import java.util.Collections;

/**
 * Tells a clean which items to leave out: those recorded as cleaned within the last minutes (the
 * recent records of the residual rule database), known by rule id or path.
 */
public class CloudQuerier {
    private final RecentRecordCache records;
    private final int minutes;

    CloudQuerier(RecentRecordCache records, int minutes) {
        this.records = records;
        this.minutes = minutes;
    }

    public boolean isFiltered(String key) {
        if (key == null) {
            return false;
        }
        records.reload();
        String digest = ByteWriter.toHex(DigestProvider.digest(DigestProvider.getDigest(), key));
        return !records.isPathNotRecentlyCleaned(Collections.singleton(digest), minutes, null);
    }
}
