/*
 * Extends MediaCounter so that the file walk of a leftover folder can be cut off. acceptFile
 * refuses every file once the owner is cancelled and marks the count as skipped, and a match
 * counts only when the cloud found the folder.
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.util.MediaCounter;

/**
 * Counts the media of one leftover folder (the folder itself is not needed for it) while the rubbish scan sizes it; stops counting once the
 * scan is cancelled, and then reports the folder as skipped.
 */
class LeftoverMediaCounter extends MediaCounter {
    private final RubbishFileScanTask owner;
    private final boolean cloudHit;
    private boolean skipped;

    LeftoverMediaCounter(RubbishFileScanTask owner, boolean cloudHit, BigFileFolder folder) {
        this.owner = owner;
        this.cloudHit = cloudHit;
    }

    @Override
    public boolean acceptFile(String path, long modifiedTime) {
        if (owner.isCancelled()) {
            // skipped is never cleared, so a single cancel marks the whole count as skipped.
            skipped = true;
            return false;
        }
        return true;
    }

    @Override
    public boolean hasMatch() {
        return cloudHit && super.hasMatch();
    }

    @Override
    public boolean isSkipped() {
        return skipped;
    }
}
