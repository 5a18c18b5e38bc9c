/*
 * Plain holder of four report values, each with a setter and getter; it sends nothing itself.
 * Setter and getter names differ for the same field: setCleanAction fills getCleanJunk,
 * setGroupCount fills getCacheNum, and setJunkSizeKb fills getAdvCacheSize.
 */
package com.alterel.function.junk.report;

/**
 * What the user did on one visit of the junk screen, reported when the page closes
 * (cmcnlite_junk_action): whether it was the first junk clean (2) or not (1), whether a clean was
 * started, the number of groups found and the junk size in KB.
 */
public class JunkActionReport {
    private byte firstFlag;
    private byte cleanJunk;
    /**
     * Held as a short, so a group count above 32767 cannot be stored.
     */
    private short cacheNum;
    private int advCacheSize;

    public void setFirstFlag(byte firstFlag) {
        this.firstFlag = firstFlag;
    }

    public byte getFirstFlag() {
        return firstFlag;
    }

    public void setCleanAction(byte cleanJunk) {
        this.cleanJunk = cleanJunk;
    }

    public byte getCleanJunk() {
        return cleanJunk;
    }

    public void setGroupCount(short cacheNum) {
        this.cacheNum = cacheNum;
    }

    public short getCacheNum() {
        return cacheNum;
    }

    public void setJunkSizeKb(int advCacheSize) {
        this.advCacheSize = advCacheSize;
    }

    public int getAdvCacheSize() {
        return advCacheSize;
    }
}
