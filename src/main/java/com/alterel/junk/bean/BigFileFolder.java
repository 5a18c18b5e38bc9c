/*
 * Describes one item the rubbish scan found and how it is grouped, shown and cleaned. Paths come
 * in through addPath or merge, and each one gets a matching JunkFileEntry that carries clean
 * flags. merge folds a same-named item's paths, size and counts into this one and keeps that item
 * as a child. The classification methods read the data type and scan type held in JunkInfoBase,
 * and setTitle writes the base name too.
 */
package com.alterel.junk.bean;

import com.alterel.junk.engine.IJunkRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A found folder or file set of the rubbish scan: an app leftover, an ad folder, a temp folder or a
 * set of temp/log files. Items of the same name found in several places are merged into one, each
 * merged part kept as a child.
 */
public class BigFileFolder extends JunkInfoBase {
    /**
     * The main path is kept apart from pathList: setPath does not add to the list, and
     * getFilterKey uses only this path.
     */
    private String path;
    private String title;
    private String label;
    private String description;
    private String displayName;
    private String subDescription;
    private String guid;
    /**
     * pathList and fileEntries grow together in addPath and merge, so index i of each refers to
     * the same path. Both lists are final and handed out live by their getters.
     */
    private final List<String> pathList = new ArrayList<String>();
    private final List<JunkFileEntry> fileEntries = new ArrayList<JunkFileEntry>();
    private final List<BigFileFolder> children = new ArrayList<BigFileFolder>();
    /**
     * Stays null until setIgnoredPaths is called.
     */
    private List<String> ignoredPaths;
    private long fileCount;
    private long folderCount;
    private int subType;
    private int category;
    private int cleanFlags;
    private int signId;
    private int reportState;
    private int scanDepth;
    private int imageNum;
    private int videoNum;
    private int audioNum;
    private byte opType;
    private byte scanMode;
    private boolean needCache;
    private boolean secondStorage;
    private boolean cloudMatched;
    private long queryStamp;
    private int queryFlags;
    private int queryResult;
    private final List<String> mediaList = new ArrayList<String>();

    /**
     * The data type given here decides isSystemPackage, isAppFolder and getGroup.
     */
    public BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        super(type);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The folder's shown name, its title (the thumbnail folder is told apart by it).
     */
    public String getFolderName() {
        return getName();
    }

    /**
     * Adds one more path of this item; it is cleaned with the item's clean flags.
     */
    public void addPath(String p) {
        pathList.add(p);
        // The entry takes the clean flags current at this call. A later setCleanFlags does not
        // change entries already added, so set the flags before adding paths.
        fileEntries.add(new JunkFileEntry(p, cleanFlags));
    }

    public List<String> getPathList() {
        return pathList;
    }

    public List<JunkFileEntry> getFileEntries() {
        return fileEntries;
    }

    /**
     * The folders that hold the item's paths, each once.
     */
    public List<String> getDirList() {
        // Example: paths "/a/x/1", "/a/x/2" and "/a/y/3" give ["/a/x", "/a/y"]. A bare name such
        // as "f" has no parent and is skipped.
        List<String> dirs = new ArrayList<String>();
        for (String p : pathList) {
            String parent = new File(p).getParent();
            if (parent != null && !dirs.contains(parent)) {
                dirs.add(parent);
            }
        }
        return dirs;
    }

    public List<BigFileFolder> getChildren() {
        return children;
    }

    /**
     * Takes another item of the same name into this one: its paths, counts and size are added, and
     * it is kept as a child so that its own paths can still be told apart.
     */
    public void merge(BigFileFolder other) {
        // Null is ignored, and so is the item itself: merging itself would double its counts and
        // make it its own child.
        if (other == null || other == this) {
            return;
        }
        // An item whose paths came only through setPath adds that single path, with its own clean
        // flags. Otherwise its list and entries are copied as they stand, and its main path is not
        // added on top of them.
        if (other.pathList.isEmpty() && other.path != null) {
            pathList.add(other.path);
            fileEntries.add(new JunkFileEntry(other.path, other.cleanFlags));
        } else {
            pathList.addAll(other.pathList);
            fileEntries.addAll(other.fileEntries);
        }
        // Sizes and counts add up; for example, 10 MB merged with 4 MB gives 14 MB. Nothing stops
        // the same item being merged twice, and a second merge adds its numbers again.
        size += other.size;
        fileCount += other.fileCount;
        folderCount += other.folderCount;
        imageNum += other.imageNum;
        videoNum += other.videoNum;
        audioNum += other.audioNum;
        // The other item is kept by reference and not copied, so later changes to it show through
        // the child.
        children.add(other);
    }

    public void setIgnoredPaths(List<String> ignoredPaths) {
        this.ignoredPaths = ignoredPaths;
    }

    public List<String> getIgnoredPaths() {
        return ignoredPaths;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The shown title is also the item's name.
     */
    public void setTitle(String title) {
        this.title = title;
        this.name = title;
    }

    public String getTagName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * The key the cloud filter knows the item by: its rule id, or its path when it has none.
     */
    public String getFilterKey() {
        // Example: sign id 42 gives "42"; sign id 0 falls back to the main path, which may be
        // null.
        return signId != 0 ? String.valueOf(signId) : path;
    }

    public long getFileCount() {
        return fileCount;
    }

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }

    public long getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(long folderCount) {
        this.folderCount = folderCount;
    }

    /**
     * Files and folders found, as reported.
     */
    public long getReportCount() {
        // Example: 12 files and 3 folders report 15. After merge, the counts include the merged
        // items' counts.
        return fileCount + folderCount;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * The rubbish kind is the sub type (1: temp and log files, 3: media thumbnails).
     */
    public int getRubbishType() {
        return subType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCleanFlags() {
        return cleanFlags;
    }

    /**
     * Same value as getCleanFlags; getRuleId below likewise returns the same field as getSignId.
     */
    public int getCleanFlag() {
        return cleanFlags;
    }

    public void setCleanFlags(int cleanFlags) {
        this.cleanFlags = cleanFlags;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public int getSignId() {
        return signId;
    }

    public int getRuleId() {
        return signId;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public void setScanDepth(int scanDepth) {
        this.scanDepth = scanDepth;
    }

    public int getScanDepth() {
        return scanDepth;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }

    public boolean isMedia() {
        // True once any of the three media counts is positive. merge adds those counts, so a
        // merged media child makes this item media too.
        return imageNum + videoNum + audioNum > 0;
    }

    public void setOpType(byte opType) {
        this.opType = opType;
    }

    public byte getOpType() {
        return opType;
    }

    public void setScanMode(byte scanMode) {
        this.scanMode = scanMode;
    }

    public byte getScanMode() {
        return scanMode;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void setSecondStorage(boolean secondStorage) {
        this.secondStorage = secondStorage;
    }

    public boolean isSecondStorage() {
        return secondStorage;
    }

    public void setCloudMatched(boolean cloudMatched) {
        this.cloudMatched = cloudMatched;
    }

    public boolean isCloudMatched() {
        return cloudMatched;
    }

    /** When the rule lookup that named this folder ran, which kinds ran and how many failed. */
    public void setQueryStamp(long queryStamp) {
        this.queryStamp = queryStamp;
    }

    public void setQueryFlags(int queryFlags) {
        this.queryFlags = queryFlags;
    }

    public void setQueryResult(int queryResult) {
        this.queryResult = queryResult;
    }

    /** The paths of the media files found in the folder. */
    public void addMediaList(List<String> media) {
        // A null list is ignored; otherwise the paths are appended, with no duplicate check.
        if (media != null) {
            mediaList.addAll(media);
        }
    }

    public boolean isSystemPackage() {
        // Both system cache data types count as system.
        return junkDataType == IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE || junkDataType == IJunkRequest.EM_JUNK_DATA_TYPE.SYSFIXEDCACHE;
    }

    /**
     * A leftover of a removed app, as opposed to a temp or ad folder.
     */
    public boolean isAppFolder() {
        return junkDataType == IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER || junkDataType == IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV;
    }

    /**
     * 0 a leftover, 1 a package folder, 2 a cache.
     */
    public int getGroup() {
        // The leftover check comes first, so a leftover never falls into the cache or package
        // groups.
        if (isAppFolder()) {
            return 0;
        }
        // Example: an SDCACHE_ADV item gives 2.
        if (junkDataType == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE || junkDataType == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) {
            return 2;
        }
        // Everything else gives 1, system caches included.
        return 1;
    }

    /**
     * 0 a standard folder, 1 an advanced one, 3 a system one.
     */
    public int getFolderType() {
        if (isSystemPackage()) {
            return 3;
        }
        // A system cache gives 3 whatever its scan type. Otherwise base scanType 2 gives 1, and
        // any other value, 1 or unset, gives 0.
        return scanType == 2 ? 1 : 0;
    }

    /**
     * The bytes the cleaner is expected to free.
     */
    public long getCleanEstimate() {
        // This is the base size, which merge sums over merged items.
        return size;
    }
}
