/*
 * Describes one app-owned cache item found by the junk scan: its package, cloud rule data, counts,
 * and the paths and files to clean. Its cache type starts from the data type given to the
 * constructor and can be reset later. hasCacheEntry and the advanced checks read the cache type
 * and the base scan type. Several getters are second names for one field (sign id, clean time,
 * flags, source), so a value set once is read under each name. The path, file and media lists are
 * handed out live; the file-info map and cache-data list stay null until first filled.
 */
package com.alterel.junk.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alterel.junk.common.CacheFileInfo;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.util.PathNormalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache item of one app: a system cache (cache type 1), an SD-card cache folder or file set found
 * by the cloud rules (cache type 2) or a fixed system cache (cache type 4).
 */
public class JunkChildModel extends JunkInfoBase {
    private PackageInfo packageInfo;
    private String packageName;
    private String appName;
    private String path;
    private int cacheType;
    private int category;
    private int cleanFlags;
    private int cleanTime;
    private int cloudCleanTime;
    private int signType;
    private int signId;
    private int extraFlag;
    private int sourceType;
    private byte resultSource;
    private byte bizType;
    private int scanStatus;
    private int reportState;
    private int contentFlag;
    private int priority;
    private int subType;
    private int progress;
    private boolean recommended;
    private String signature;
    private String cleanTypeTag;
    private String resultTag;
    private String description;
    private String alertTitle;
    private String alertDesc;
    private long fileCount;
    private long folderCount;
    private int itemCount;
    private int imageNum;
    private int videoNum;
    private int audioNum;
    private List<JunkChildModel> subItems;
    private List<String> pathList;
    /**
     * Starts empty rather than null, so addFilePath needs no setup.
     */
    private ArrayList<String> filePathList = new ArrayList<String>();
    /**
     * Final and returned live by getCleanPaths, so callers append to the same list.
     */
    private final ArrayList<String> cleanPaths = new ArrayList<String>();
    /**
     * Created lazily: getFileInfoMap returns null until the first putFileInfo.
     */
    private Map<String, CacheFileInfo> fileInfoMap;
    /**
     * Null until setCacheDataList; getCacheInfo returns this same list.
     */
    private ArrayList<CacheData> cacheDataList;
    private final List<String> mediaList = new ArrayList<String>();

    public JunkChildModel(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        super(type);
        // Only SDCACHE is matched exactly here, so SDCACHE_ADV and other types start at cache type
        // 0 until setCacheType is called.
        if (type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE) {
            cacheType = 2;
        }
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // A null PackageInfo clears packageInfo but keeps any earlier package name.
        if (packageInfo != null) {
            this.packageName = packageInfo.packageName;
        }
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public ApplicationInfo getAppInfo() {
        // Null when no PackageInfo is set.
        return packageInfo == null ? null : packageInfo.applicationInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        // Set independently, so it can later differ from packageInfo.packageName.
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The path with one trailing separator, as system cache paths are compared.
     */
    public String getPromisePath() {
        return path == null ? null : PathNormalizer.normalize(path);
    }

    /**
     * Items of one package are grouped under its name.
     */
    public String getGroupKey() {
        // Null when no package has been set, which puts such items under a null key.
        return packageName;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * A package item (SD cache) is keyed by its cloud id, other items by their path.
     */
    public int getItemType() {
        // Returns the cache type itself.
        return cacheType;
    }

    public int getPackageId() {
        // Same field as getSignId and getCloudId.
        return signId;
    }

    public boolean hasCacheEntry() {
        // Cache type 2 has an entry when it has a nonzero cloud id or a package name; other types
        // need a path. Example: type 2 with sign id 0 and no package gives false, even with a path
        // set.
        return getItemType() == 2 ? (signId != 0 || packageName != null) : path != null;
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

    public void setCleanFlags(int cleanFlags) {
        this.cleanFlags = cleanFlags;
    }

    /**
     * Days a file must be old before it is cleaned; 0 cleans every file.
     */
    public int getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }

    public int getCloudCleanTime() {
        return cloudCleanTime;
    }

    public void setCloudCleanTime(int cloudCleanTime) {
        this.cloudCleanTime = cloudCleanTime;
    }

    public int getKeepDays() {
        // Same field as getCleanTime; cloudCleanTime is separate and not read here.
        return cleanTime;
    }

    /**
     * Type and id are always set together.
     */
    public void setSignInfo(int signType, int signId) {
        this.signType = signType;
        this.signId = signId;
    }

    public int getSignType() {
        return signType;
    }

    public int getSignId() {
        return signId;
    }

    public int getCloudId() {
        return signId;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    /**
     * Returns extraFlag; getSource below returns sourceType.
     */
    public int getFlag() {
        return extraFlag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSource() {
        return sourceType;
    }

    public void setResultSource(byte resultSource) {
        this.resultSource = resultSource;
    }

    public byte getResultSource() {
        return resultSource;
    }

    public void setBizType(byte bizType) {
        this.bizType = bizType;
    }

    public byte getBizType() {
        return bizType;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(int scanStatus) {
        this.scanStatus = scanStatus;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public void setContentFlag(int contentFlag) {
        this.contentFlag = contentFlag;
    }

    public int getContentFlag() {
        return contentFlag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getSubType() {
        return subType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setCleanTypeTag(String cleanTypeTag) {
        this.cleanTypeTag = cleanTypeTag;
    }

    public String getCleanTypeTag() {
        return cleanTypeTag;
    }

    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }

    public String getResultTag() {
        return resultTag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public String getAlertDesc() {
        return alertDesc;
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

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }

    public int getAudioNum() {
        return audioNum;
    }

    /** The paths of the media files found in the item's folder. */
    public void addMediaList(List<String> media) {
        if (media != null) {
            mediaList.addAll(media);
        }
    }

    /**
     * Standard items (scan type 1) are cleaned without asking; advanced items are shown to the user.
     */
    public boolean isAdvancedItem() {
        return scanType == 2;
    }

    /**
     * An advanced item that a custom rule may turn into a standard one.
     */
    public boolean canConvertToStandard() {
        // The same test as isAdvancedItem: scan type 2.
        return isAdvancedItem();
    }

    // The media kind of a cache follows the cloud rule's sub type, with the same codes as
    // SdCardCacheScanTask.getItemTypeCode.
    public boolean isAvatarCache() {
        // Each check matches one subType code. Example: subType 3 makes only isImageCache true,
        // and codes 1 and 5 match none of these checks.
        return subType == 2;
    }

    public boolean isImageCache() {
        return subType == 3;
    }

    public boolean isVideoCache() {
        return subType == 4;
    }

    public boolean isAudioCache() {
        return subType == 6;
    }

    public boolean isVoiceCache() {
        return subType == 7;
    }

    public boolean isEmojiCache() {
        return subType == 8;
    }

    public boolean isDocumentCache() {
        return subType == 9;
    }

    /**
     * Content flag 1 marks a cache that holds private data.
     */
    public boolean isPrivacy() {
        return contentFlag == 1;
    }

    /**
     * Category 7 marks a folder the cloud reports as a virus.
     */
    public boolean isVirus() {
        return category == 7;
    }

    public List<JunkChildModel> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<JunkChildModel> subItems) {
        // Stored as given, not copied; the caller's list and this item share changes.
        this.subItems = subItems;
    }

    /**
     * The folders of this item when it has several; null or empty when the item is its path alone.
     */
    public List<String> getPathList() {
        return pathList;
    }

    /**
     * Stored by reference, and may be null.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public ArrayList<String> getFilePathList() {
        return filePathList;
    }

    public void addFilePath(String filePath) {
        filePathList.add(filePath);
    }

    public void ensureCleanTimeFileListCapacity(int capacity) {
        // Only pre-sizes the backing array when the count is known ahead; the contents and size
        // stay unchanged.
        filePathList.ensureCapacity(capacity);
    }

    public void addCleanPath(String cleanPath) {
        cleanPaths.add(cleanPath);
    }

    public List<String> getCleanPaths() {
        return cleanPaths;
    }

    public Map<String, CacheFileInfo> getFileInfoMap() {
        return fileInfoMap;
    }

    public void putFileInfo(String filePath, CacheFileInfo info) {
        if (fileInfoMap == null) {
            fileInfoMap = new HashMap<String, CacheFileInfo>();
        }
        // A second call with the same path replaces the earlier info.
        fileInfoMap.put(filePath, info);
    }

    public ArrayList<CacheData> getCacheDataList() {
        return cacheDataList;
    }

    public void setCacheDataList(ArrayList<CacheData> cacheDataList) {
        this.cacheDataList = cacheDataList;
    }

    /**
     * The files found in the cache, with their sizes and times, that the cleaner deletes.
     */
    public ArrayList<CacheData> getCacheInfo() {
        // Same list as getCacheDataList, and null until set.
        return cacheDataList;
    }

    /**
     * The bytes the cleaner is expected to free.
     */
    public long getCleanEstimate() {
        // This is the base size.
        return size;
    }
}
