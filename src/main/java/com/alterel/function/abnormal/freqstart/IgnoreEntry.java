/*
 * One persisted ignore mark: a package key and the time it was set, in milliseconds. The
 * three-argument constructor stamps the current time, and the four-argument one restores a stored
 * time.
 */
package com.alterel.function.abnormal.freqstart;

import android.text.TextUtils;

final class IgnoreEntry {

    public IgnoreType type;
    public String key;
    public long timestamp;
    final AbnormalIgnoreManager owner;

    public IgnoreEntry(final AbnormalIgnoreManager owner, final IgnoreType type, final String key) {
        this.owner = owner;
        this.type = type;
        this.key = key;
        this.timestamp = System.currentTimeMillis();
    }

    public IgnoreEntry(final AbnormalIgnoreManager owner, final IgnoreType type, final String key,
            final long timestamp) {
        this.owner = owner;
        this.type = type;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // The format loadIgnores parses: key, '*', time, then '|'.
        return key + "*" + timestamp + "|";
    }

    /**
     * Used by loadIgnores to drop parsed records with a negative time or an empty key.
     */
    public boolean isValid() {
        return type != null && timestamp >= 0 && !TextUtils.isEmpty(key);
    }
}
