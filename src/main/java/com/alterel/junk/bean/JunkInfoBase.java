/*
 * Abstract base of found junk items: each subclass adds where the item lives, while this class
 * keeps the state that the scan and clean steps set and read. That state is the data type, size,
 * check and ignore marks, clean, junk and scan types, file kind and on-card cache sizes. The data
 * type decides the report kind through getKind. The natural order sorts by size, so a sorted list
 * of items puts the biggest junk on top.
 */
package com.alterel.junk.bean;

import com.alterel.junk.cache.CacheSizeInfo;
import com.alterel.junk.engine.IJunkRequest;

/**
 * One found junk item: its data type, size, name and whether it is checked for cleaning.
 */
public abstract class JunkInfoBase implements Comparable<JunkInfoBase> {
    /**
     * Every item starts as Unknown until a setter changes it; only Dir makes isDirectory true.
     */
    public enum FileType {
        Unknown, File, Dir
    }

    protected IJunkRequest.EM_JUNK_DATA_TYPE junkDataType;
    protected long size;
    protected boolean check;
    protected boolean ignore;
    protected String name;
    protected int cleanType;
    protected int junkType;
    /**
     * An item nobody marks counts as scan type 1; CloudItemConverter reports only items whose scan
     * type is above 0.
     */
    protected int scanType = 1;
    protected FileType fileType = FileType.Unknown;
    protected CacheSizeInfo sysCacheOnCardInfo;

    protected JunkInfoBase(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        this.junkDataType = type;
    }

    public IJunkRequest.EM_JUNK_DATA_TYPE getJunkDataType() {
        return junkDataType;
    }

    public void setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        this.junkDataType = type;
    }

    /**
     * The report kind: the data type's ordinal, with the advanced types counted from 17 on.
     */
    public int getKind() {
        // A missing data type gives kind 0, the same kind as the type whose ordinal is 0.
        if (junkDataType == null) {
            return 0;
        }
        // The three advanced types get fixed kinds whatever their place in the enum; any other
        // type gives its position, so reordering the enum changes the kinds reported.
        switch (junkDataType) {
            case SDCACHE_ADV:
                return 17;
            case APPLEFTOVER_ADV:
                return 18;
            case TEMPFOLDER_ADV:
                return 19;
            default:
                return junkDataType.ordinal();
        }
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public int getJunkType() {
        return junkType;
    }

    public void setJunkType(int junkType) {
        this.junkType = junkType;
    }

    /**
     * 1 for a standard scan, 2 for an advanced one.
     */
    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public boolean isDirectory() {
        return fileType == FileType.Dir;
    }

    public CacheSizeInfo getSysCacheOnCardInfo() {
        return sysCacheOnCardInfo;
    }

    public void setSysCacheOnCardInfo(CacheSizeInfo info) {
        this.sysCacheOnCardInfo = info;
    }

    /**
     * Larger items sort first.
     */
    @Override
    public int compareTo(JunkInfoBase other) {
        // Comparing other with this reverses the order: sizes 5 and 9 give compare(9, 5) = 1, so 9
        // sorts first. Long.compare avoids the overflow that subtracting two longs and casting to
        // int could give.
        return Long.compare(other.size, this.size);
    }
}
