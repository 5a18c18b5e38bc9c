/*
 * Collects junk items found by scanners into one result list per registered data type, and reports
 * items at or above a size limit instead of listing them. Each IJunkRequest is registered per data
 * type, and the add methods route found items to a type, often promoting SD cache and leftover
 * items to their advanced types when the item's scan type is 2. A bitmask records which types are
 * still pending; completing a type clears its bit, filters dropped paths out of its results,
 * stores the list in a static, time-stamped cache shared by all engines, and calls the request's
 * callback. Later scans can reuse that cache through getCachedResult. The static helpers turn
 * result collections into queues of ScanQueueItem for cleaning.
 */
package com.alterel.junk.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.CalcFolderModel;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkFileEntry;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.MediaFile;
import com.alterel.junk.bean.PathModel;
import com.alterel.junk.bean.ScanQueueItem;
import com.alterel.junk.cache.CleanTask;
import com.nornelia.cmclean.R;
import com.alterel.junk.report.CacheJunkReport;
import com.alterel.junk.report.ReportRecord;
import com.alterel.junk.report.ScanTimeReporter;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.DateFormatType;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.junk.util.ProcessStatus;
import com.alterel.junk.util.SettingsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class JunkScanEngine {
    /**
     * Cleared by markTypeDone when a stop ends the scan while types are still pending; reset sets
     * it back to true.
     */
    private boolean reportTime;
    /**
     * Ended and reported when every pending type completes, or aborted when a stop ends the scan
     * early; set to null after a report.
     */
    private ScanTimeReporter timeReporter;
    private boolean finished;
    /**
     * One bit per data type ordinal, set by markTypePending and cleared by markTypeDone; zero
     * means no type is pending.
     */
    private int pendingTypeMask;
    private boolean stopRequested;
    /**
     * Items whose size reaches this limit are reported through ReportRecord and not added to any
     * result list; zero or less turns the limit off.
     */
    private long sizeThreshold;
    /**
     * Static, so every engine instance reads and writes the same cached results; for the SD cache
     * types the entry also stores the string from the request's extra key 1 as its packageName.
     */
    private static Map<IJunkRequest.EM_JUNK_DATA_TYPE, CacheEntry> cachedResults = new ConcurrentHashMap<>();
    private List<String> excludedPaths;
    /**
     * Items removed from the cached results by moveToCleaned, kept in the order they were removed.
     */
    private ArrayList<JunkInfoBase> cleanedItems;

    /**
     * Used by addApk to split an oversized APK path into the two parts passed to the report.
     */
    List<String> systemPaths;
    /**
     * Holds one RequestState per data type; registering a second request for the same type
     * replaces the first and its items.
     */
    Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> requests;

    /**
     * Dropped paths per data type; completeRequest removes each of them from that type's results
     * before they are handed over.
     */
    private Map<IJunkRequest.EM_JUNK_DATA_TYPE, Set<DroppedPath>> listeners;

    public JunkScanEngine() {
        cleanedItems = new ArrayList<>();
        pendingTypeMask = 0;
        sizeThreshold = 0;
        stopRequested = false;
        finished = false;
        timeReporter = null;
        reportTime = true;
        excludedPaths = new ArrayList<>();
        systemPaths = new DateFormatType().getPaths();
        requests = new ConcurrentHashMap<>();
        listeners = new ConcurrentHashMap<>();

        AppContextHolder.getContext().getApplicationContext();
        // The size limit is read once here, so later changes to it do not reach an engine that
        // already exists.
        sizeThreshold = ProcessStatus.getSizeThreshold();
        SettingsHelper.getInstance().init();
    }

    /**
     * 获取SD卡缓存路径
     */
    public String getSdCachePath() {
        // Returns null when no SD cache request is registered, or when its extra is null or has no
        // string under key 1.
        String path = null;
        RequestState request1 = requests.get(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
        if (request1 != null && request1.request != null) {
            JunkExtra extra = request1.request.getExtra();
            path = extra == null ? null : extra.getString(1, null);
        }
        return path;
    }

    /**
     * 获取指定类型的请求缓存路径
     */
    private String getCachePath(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        // Same lookup as getSdCachePath, for any type; cacheResults uses it only for the two SD
        // cache types.
        String path = null;
        RequestState request1 = requests.get(type);
        if (request1 != null && request1.request != null) {
            JunkExtra extra = request1.request.getExtra();
            path = extra == null ? null : extra.getString(1, null);
        }
        return path;
    }

    /**
     * 缓存扫描结果
     */
    private void cacheResults(IJunkRequest.EM_JUNK_DATA_TYPE type, ArrayList<JunkInfoBase> list) {
        boolean hasPath;
        String path;
        // Nothing is cached after a stop was requested, so a partial list never replaces a
        // complete one.
        if (!stopRequested) {
            if (type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE || type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) {
                path = getCachePath(type);
                hasPath = !TextUtils.isEmpty(path);
            } else {
                path = null;
                hasPath = false;
            }
            // An existing entry is kept when its packageName equals the current path, ignoring
            // case, or when both are empty; in every other case it is replaced. Example: an entry
            // tagged "com.a" is replaced by a scan with path "com.b", kept for "COM.A", and an
            // untagged entry is replaced by any tagged scan.
            CacheEntry entry = cachedResults.get(type);
            if (entry == null || ((!hasPath || TextUtils.isEmpty(entry.packageName) || entry.packageName.compareToIgnoreCase(path) != 0) && (hasPath || !TextUtils.isEmpty(entry.packageName)))) {
                if (hasPath) {
                    cachedResults.put(type, new CacheEntry(list, path));
                } else {
                    cachedResults.put(type, new CacheEntry(list));
                }
            }
        }
    }

    /**
     * 完成请求并缓存结果
     */
    public void completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        // The pending bit is cleared first, so a request with no RequestState or result holder
        // still counts as done for isFinished.
        markTypeDone(type);
        RequestState request1 = requests.get(type);
        if (request1 != null) {
            JunkResultHolder resultHolder = request1.request.getResultHolder();
            if (resultHolder != null) {
                Set<DroppedPath> set = listeners.get(type);
                if (set != null) {
                    // Dropped paths are removed before the list is cached and handed over, so
                    // neither the cache nor the caller sees them.
                    for (DroppedPath listener : set) {
                        filterJunkByPath(listener.path, listener.size, type);
                    }
                }
                // A result that came from the cache is not written back, which would otherwise
                // reset its timestamp and extend its life.
                if (!resultHolder.isFromCache()) {
                    cacheResults(type, request1.items);
                }
                // The holder gets the live items list, not a copy made here, so later filtering
                // through filterJunkByPath changes what it holds.
                resultHolder.setResult(request1.items);
                JunkRequestCallback callback = request1.request.getCallback();
                if (callback != null) {
                    callback.onFinished(request1.request);
                }
            }
        }
    }

    /**
     * 根据路径过滤垃圾文件
     */
    public List<JunkInfoBase> filterJunkByPath(String path, long size, IJunkRequest.EM_JUNK_DATA_TYPE type) {
        // Returns null for bad arguments, an unregistered type or an empty list, and an empty list
        // when nothing matched, so callers must handle both.
        if (path == null || size < 0 || type == null) {
            return null;
        }
        RequestState request1 = requests.get(type);
        if (request1 == null) {
            return null;
        }
        List<JunkInfoBase> list = request1.items;
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<JunkInfoBase> result = new ArrayList<JunkInfoBase>();
        Iterator<JunkInfoBase> it = list.iterator();
        // The outer loop ends after the first pass through the items, when the inner loop runs
        // out.
        while (true) {
            while (it.hasNext()) {
                JunkInfoBase next = it.next();
                List childPaths = new ArrayList();
                if (next instanceof PathModel) {
                    childPaths.add(((PathModel) next).getPath());
                } else if (next instanceof JunkChildModel) {
                    JunkChildModel junkChildModel = (JunkChildModel) next;
                    // Items that carry their own path list are only checked when the dropped path
                    // lies strictly inside the item's root path; any other item of this kind is
                    // skipped unchanged.
                    childPaths = junkChildModel.getPathList();
                    if ((childPaths != null && !childPaths.isEmpty()) || junkChildModel.getFileType() == JunkInfoBase.FileType.File) {
                        String rootPath = PathNormalizer.normalize(junkChildModel.getPath());
                        if (path.length() <= rootPath.length() || !path.startsWith(rootPath)) {
                            continue;
                        }
                    } else {
                        // A folder-style item with no path list is matched by its own path alone.
                        if (childPaths == null) {
                            childPaths = new ArrayList();
                        }
                        childPaths.add(junkChildModel.getPath());
                    }
                } else if (next instanceof BigFileFolder) {
                    BigFileFolder bigFileFolder = (BigFileFolder) next;
                    // A folder with no path list is matched by its own path, and otherwise by each
                    // entry of its list.
                    if (bigFileFolder.getPathList().isEmpty()) {
                        childPaths.add(bigFileFolder.getPath());
                    } else {
                        childPaths = bigFileFolder.getPathList();
                    }
                } else if (next instanceof APKModel) {
                    childPaths.add(((APKModel) next).getPath());
                } else if (next instanceof MediaFile) {
                    childPaths.add(((MediaFile) next).getPath());
                } else if (next instanceof CalcFolderModel) {
                    childPaths.add(((CalcFolderModel) next).getPath());
                }
                // Items with no paths, or none collected, are skipped without change.
                if (!(childPaths == null || childPaths.size() <= 0)) {
                    Iterator it2 = childPaths.iterator();
                    boolean sizeChanged = false;
                    boolean removed = false;
                    // Matching ignores case; the dropped path is lowered and normalized once per
                    // item.
                    String lowerCase = path.toLowerCase();
                    String normalizedPath = PathNormalizer.normalize(lowerCase);
                    while (it2.hasNext()) {
                        String lowerCase2 = ((String) it2.next()).toLowerCase();
                        if (!TextUtils.isEmpty(lowerCase2)) {
                            String normalizedChild = PathNormalizer.normalize(lowerCase2);
                            // A child path equal to the dropped path or lying below it is removed
                            // from the item's path list. Example: with dropped path /sdcard/dl, a
                            // child /sdcard/dl/x.tmp is removed, given that normalizing keeps
                            // these prefixes.
                            if (lowerCase2.equals(lowerCase) || (normalizedChild.length() > normalizedPath.length() && normalizedChild.startsWith(normalizedPath))) {
                                it2.remove();
                                removed = true;
                            } else if (normalizedChild.length() < normalizedPath.length() && normalizedPath.startsWith(normalizedChild)) {
                                next.setSize(next.getSize() - size);
                                sizeChanged = true;
                            }
                        }
                    }
                    if (removed) {
                        // A matched item leaves the cached results through moveToCleaned and
                        // leaves this request's list through the iterator, and is returned to the
                        // caller.
                        moveToCleaned(next, 0);
                        it.remove();
                        result.add(next);
                    }
                    if (sizeChanged) {
                        result.add(next);
                    }
                }
            }
            return result;
        }
    }

    /**
     * TEMPFOLDER completes only after both APKFILE and APPLEFTOVER are done; whichever of this
     * method and completeLeftoverTypes runs second completes it.
     */
    public void completeApkAndTemp() {
        completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
        // isTypeDone is also true for a type never marked pending, so TEMPFOLDER is completed here
        // at once when APPLEFTOVER was never pending.
        if (hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER) && isTypeDone(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER)) {
            completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        }
    }

    /**
     * Completes the leftover, advanced leftover and advertisement types together, since one
     * leftover scan fills all of them.
     */
    public void completeLeftoverTypes() {
        markTypeDone(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
        completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
        completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        // The advanced temp folder type does not wait for APKFILE, unlike TEMPFOLDER.
        if (hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER) && isTypeDone(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE)) {
            completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        }
        if (hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV)) {
            completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
        }
        completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
    }

    /**
     * 判断文件大小是否超过阈值
     */
    public boolean isOverThreshold(long size) {
        // Example: with a limit of 100, sizes 100 and 150 are over and 99 is not; with a limit of
        // 0 nothing is.
        return sizeThreshold > 0 && size >= sizeThreshold;
    }

    /**
     * 添加垃圾信息到请求中
     */
    private void addJunk(IJunkRequest.EM_JUNK_DATA_TYPE type, JunkInfoBase item) {
        // Items for a type with no registered request are dropped without notice.
        RequestState request1 = requests.get(type);
        if (request1 != null) {
            request1.items.add(item);
            JunkRequestCallback callback = request1.request.getCallback();
            if (callback != null) {
                // The callback gets the size, check state and name of every added item, but only
                // the SD cache types also get the item itself.
                callback.addSize(item.getSize(), item.isCheck(), item.getName());
                if (type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE || type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) {
                    callback.onItemFound(type, item);
                }
            }
        }
    }

    /**
     * 报告或添加垃圾信息
     */
    public void reportOrAddJunk(int typeOrdinal, JunkInfoBase item) {
        RequestState request1;
        IJunkRequest.EM_JUNK_DATA_TYPE type;
        if (item != null) {
            // Oversized items are only reported, with code 1, and not added to any list.
            if (isOverThreshold(item.getSize())) {
                new ReportRecord().setJunk(item).report((byte) 1);
                return;
            }
            IJunkRequest.EM_JUNK_DATA_TYPE type2 = IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN;
            // An UNKNOWN ordinal stays UNKNOWN, so the item is kept only when a request for
            // UNKNOWN is registered.
            if (IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN.ordinal() != typeOrdinal) {
                type2 = IJunkRequest.EM_JUNK_DATA_TYPE.fromInt(typeOrdinal);
                // Scan type 2 moves SD cache items to SDCACHE_ADV and leftover items to
                // APPLEFTOVER_ADV; other types keep the type given by the ordinal.
                if (type2 == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE) {
                    if (item.getScanType() == 2) {
                        type2 = IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV;
                    }
                } else if (type2 == IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER && item.getScanType() == 2) {
                    type2 = IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV;
                }
            }
            type = type2;
            request1 = requests.get(type);
            if (request1 != null) {
                // Items are added directly, without the callbacks that addJunk would
                // fire.
                request1.items.add(item);
            }
        }
    }

    /**
     * 报告或添加APK信息
     */
    public void addApk(APKModel aPKModel) {
        if (aPKModel != null) {
            if (isOverThreshold(aPKModel.getSize())) {
                // The APK path is split by the system paths into two parts, and the report gets
                // the size and both parts instead of the item.
                String[] pathParts = CacheJunkReport.splitPathParts(systemPaths, aPKModel.getPath());
                new ReportRecord().setFileInfo(aPKModel.getSize(), pathParts[0], pathParts[1]).report((byte) 1);
                return;
            }
            // APK items always go to APKFILE, whatever their own data type says.
            addJunk(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, aPKModel);
        }
    }

    /**
     * 通知缓存项
     */
    public void notifyCacheItem(JunkChildModel junkChildModel) {
        RequestState request1;
        if (junkChildModel != null) {
            // Cache type 1 maps to SYSCACHE, 2 to SDCACHE or, with scan type 2, SDCACHE_ADV, and 4
            // to SYSFIXEDCACHE; any other value leaves UNKNOWN. The item is not stored here, only
            // passed to the callback.
            IJunkRequest.EM_JUNK_DATA_TYPE type = IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN;
            if (1 == junkChildModel.getCacheType()) {
                type = IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE;
            } else if (2 == junkChildModel.getCacheType()) {
                type = IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE;
                if (junkChildModel.getScanType() != 1 && junkChildModel.getScanType() == 2) {
                    type = IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV;
                }
            } else if (4 == junkChildModel.getCacheType()) {
                type = IJunkRequest.EM_JUNK_DATA_TYPE.SYSFIXEDCACHE;
            }
            request1 = requests.get(type);
            if (request1 != null) {
                JunkRequestCallback callback = request1.request.getCallback();
                // Only the SD cache types forward the item to onItemFound; the other cache types
                // are ignored here.
                if (!(callback == null || (type != IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE && type != IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV))) {
                    callback.onItemFound(type, junkChildModel);
                }
            }
        }
    }

    /**
     * 添加缓存项
     */
    public void addCacheItem(JunkChildModel junkChildModel) {
        if (junkChildModel != null) {
            // Same mapping from cache type to data type as notifyCacheItem, but the item is stored
            // through addJunk, with its callbacks.
            if (isOverThreshold(junkChildModel.getSize())) {
                new ReportRecord().setJunk(junkChildModel).report((byte) 1);
                return;
            }
            IJunkRequest.EM_JUNK_DATA_TYPE type = IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN;
            if (1 == junkChildModel.getCacheType()) {
                type = IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE;
            } else if (2 == junkChildModel.getCacheType()) {
                type = IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE;
                if (junkChildModel.getScanType() != 1 && junkChildModel.getScanType() == 2) {
                    type = IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV;
                }
            } else if (4 == junkChildModel.getCacheType()) {
                type = IJunkRequest.EM_JUNK_DATA_TYPE.SYSFIXEDCACHE;
            }
            addJunk(type, junkChildModel);
        }
    }

    /**
     * 添加计算文件夹
     */
    public void addCalcFolder(CalcFolderModel calcFolderModel) {
        if (calcFolderModel != null) {
            addJunk(IJunkRequest.EM_JUNK_DATA_TYPE.CALCFOLDER, calcFolderModel);
        }
    }

    /**
     * 添加媒体文件
     */
    public void addMediaFile(MediaFile mediaFile) {
        if (mediaFile != null) {
            // Unlike the other add methods, the target type comes from the media file itself, and
            // there is no size limit check.
            addJunk(mediaFile.getJunkDataType(), mediaFile);
        }
    }

    /**
     * Only tells the callback about the item's size; the item is not stored in the request's list.
     * Uses the same ordinal mapping and scan type promotion as reportOrAddJunk, and ignores an
     * UNKNOWN ordinal.
     */
    private void notifyItemSize(int type, JunkInfoBase item) {
        RequestState request1;
        if (item != null && IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN.ordinal() != type) {
            IJunkRequest.EM_JUNK_DATA_TYPE type2 = IJunkRequest.EM_JUNK_DATA_TYPE.fromInt(type);
            if (type2 == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE) {
                if (item.getScanType() == 2) {
                    type2 = IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV;
                }
            } else if (type2 == IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER && item.getScanType() == 2) {
                type2 = IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV;
            }
            request1 = requests.get(type2);
            if (request1 != null) {
                JunkRequestCallback callback = request1.request.getCallback();
                if (callback != null) {
                    callback.addSize(item.getSize(), item.isCheck(), item.getName());
                }
            }
        }
    }

    /**
     * 添加遗留物
     */
    public void addLeftover(int type, BigFileFolder bigFileFolder) {
        IJunkRequest.EM_JUNK_DATA_TYPE junkDataType;
        if (bigFileFolder != null) {
            if (isOverThreshold(bigFileFolder.getSize())) {
                new ReportRecord().setJunk(bigFileFolder).report((byte) 1);
                return;
            }
            IJunkRequest.EM_JUNK_DATA_TYPE type2 = IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN;
            // Type 0 is an app leftover, sorted by scan type: 1 gives APPLEFTOVER and any other
            // value APPLEFTOVER_ADV. Any nonzero type starts from UNKNOWN, and types other than 1
            // and 2 stay there.
            if (type != 0) {
                junkDataType = type2;
            } else {
                junkDataType = bigFileFolder.getScanType() == 1 ? IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER : IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV;
            }

            if (type == 1) {
                // Type 1 is a temp folder. An unchecked scan-type-1 folder tagged with the image
                // thumbnail tag always goes to TEMPFOLDER; otherwise a folder whose own type is
                // USELESSTHUMBNAIL keeps it, and the rest go to TEMPFOLDER or TEMPFOLDER_ADV by
                // scan type.
                if (bigFileFolder.isCheck() || bigFileFolder.getScanType() != 1 || !bigFileFolder.getTagName().equals(AppContextHolder.getContext().getApplicationContext().getString(R.string.junk_tag_RF_ImageThumbnails))) {
                    junkDataType = bigFileFolder.getJunkDataType() == IJunkRequest.EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL ? IJunkRequest.EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL : bigFileFolder.getScanType() == 1 ? IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER : IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV;
                } else {
                    junkDataType = IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER;
                }
            }

            if (type == 2) {
                // Type 2 is always an advertisement, whatever the folder holds.
                junkDataType = IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT;
            }

            addJunk(junkDataType, bigFileFolder);
        }
    }

    /**
     * 报告或通知垃圾项大小
     */
    public void addJunkItem(int type, JunkInfoBase item) {
        // Oversized items are reported; all others only update the callback's totals, and the item
        // is not stored.
        if (item != null) {
            if (isOverThreshold(item.getSize())) {
                new ReportRecord().setJunk(item).report((byte) 1);
            } else {
                notifyItemSize(type, item);
            }
        }
    }

    public void markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        // The mask is an int, so ordinals must be below 32; in Java 1 << 32 equals 1, so ordinal
        // 32 would share the bit of ordinal 0.
        pendingTypeMask = (1 << type.ordinal()) | pendingTypeMask;
    }

    /**
     * 检查类型是否完成
     */
    public boolean isTypeDone(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        // True for any type whose bit is clear, including types never marked pending.
        return (pendingTypeMask & (1 << type.ordinal())) == 0;
    }

    /**
     * 构建清理队列
     */
    public static void buildCleanQueue(Queue<ScanQueueItem> queue, Collection<JunkInfoBase> collection) {
        // Every non-null element must be a BigFileFolder, or the cast throws ClassCastException.
        String str = null;
        Context applicationContext = null;
        Iterator<JunkInfoBase> it = collection.iterator();
        if (it != null) {
            applicationContext = AppContextHolder.getContext().getApplicationContext();
            int flag = 0;
            while (it.hasNext()) {
                JunkInfoBase next = it.next();
                if (next != null) {
                    BigFileFolder bigFileFolder = (BigFileFolder) next;
                    // A folder with no path list becomes one queue item for its own path and clean
                    // flag, skipped when the path is empty.
                    if (bigFileFolder.getPathList().isEmpty()) {
                        str = bigFileFolder.getPath();
                        flag = bigFileFolder.getCleanFlag();
                        if (!TextUtils.isEmpty(str)) {
                            queue.offer(new ScanQueueItem(str, flag, bigFileFolder));
                        }
                    } else {
                        List mergedPaths = new ArrayList();
                        Iterator<JunkFileEntry> it2 = bigFileFolder.getFileEntries().iterator();
                        if (it2 != null) {
                            // Only the first queued entry of a folder is a lead item; later ones
                            // are marked as follow-ups of it. Merged entries do not count.
                            boolean isFirst = true;
                            while (it2.hasNext()) {
                                JunkFileEntry entry = it2.next();
                                str = entry.getPath();
                                flag = entry.getCleanFlag();
                                if (!TextUtils.isEmpty(str)) {
                                    // For junk type 0 and sub type 1, obsolete image thumbnails
                                    // and log files are not queued one by one; their paths are
                                    // gathered and queued after the loop as a single item.
                                    if (bigFileFolder.getJunkType() == 0 && bigFileFolder.getSubType() == 1 && applicationContext.getResources().getString(R.string.junk_tag_RF_ObsoleteImageThumbnails).equals(bigFileFolder.getName())) {
                                        mergedPaths.add(str);
                                    } else if (bigFileFolder.getJunkType() == 0 && bigFileFolder.getSubType() == 1 && applicationContext.getResources().getString(R.string.junk_tag_RF_LogFiles).equals(bigFileFolder.getName())) {
                                        mergedPaths.add(str);
                                    } else {
                                        // Each entry is linked to the child folder with the same
                                        // path, ignoring case, and falls back to the parent folder
                                        // when no child matches.
                                        List children = bigFileFolder.getChildren();
                                        boolean found = false;
                                        BigFileFolder bigFileFolder2 = null;
                                        if (children != null && !children.isEmpty()) {
                                            Iterator it3 = children.iterator();
                                            while (it3.hasNext()) {
                                                BigFileFolder bigFileFolder3 = (BigFileFolder) it3.next();
                                                if (bigFileFolder3.getPath().equalsIgnoreCase(str)) {
                                                    bigFileFolder2 = bigFileFolder3;
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (!found) {
                                            bigFileFolder2 = bigFileFolder;
                                        }

                                        ScanQueueItem scanQueueItem = new ScanQueueItem(str, flag, bigFileFolder2);
                                        if (isFirst) {
                                            isFirst = false;
                                        } else {
                                            scanQueueItem.setFollowUp(true);
                                        }
                                        queue.offer(scanQueueItem);
                                    }
                                }
                            }
                            if (!mergedPaths.isEmpty()) {
                                // The merged item carries the clean flag of the last entry read,
                                // which may be an entry with an empty path.
                                queue.offer(new ScanQueueItem((List<String>) mergedPaths, flag, bigFileFolder));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 标记类型完成
     */
    private void markTypeDone(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        // Only the first call for a pending type has any effect; later calls, such as the second
        // one made by completeLeftoverTypes, find the bit clear.
        int shiftedType = 1 << type.ordinal();
        if ((pendingTypeMask & shiftedType) != 0) {
            pendingTypeMask = pendingTypeMask & ~shiftedType;
            boolean completed = false;
            // The scan counts as finished when no type is left pending, or when a stop was
            // requested and any type then completes.
            if (pendingTypeMask == 0 || stopRequested) {
                if (pendingTypeMask != 0 && stopRequested) {
                    reportTime = false;
                }
                if (timeReporter != null) {
                    // Timing is reported only for a full scan; a scan ended by a stop aborts the
                    // timer, which is kept.
                    if (pendingTypeMask == 0) {
                        timeReporter.end();
                        timeReporter.report();
                        timeReporter = null;
                    } else {
                        timeReporter.abort();
                    }
                }
                completed = true;
            }
            if (completed) {
                finished = true;
            }
        }
    }

    /**
     * Clears only the finish and stop state; pending bits, registered requests and cleaned items
     * are left as they are.
     */
    public void reset() {
        finished = false;
        stopRequested = false;
        reportTime = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A stop after the scan finished is ignored. Otherwise it stops caching of results and makes
     * the next completed type finish the scan.
     */
    public void requestStop() {
        if (!finished) {
            stopRequested = true;
        }
    }

    /**
     * Returns the live list, so callers that change it change the engine's exclusions.
     */
    public List<String> getExcludedPaths() {
        return excludedPaths;
    }

    /**
     * 注册扫描请求
     */
    public void registerRequest(IJunkRequest request) {
        // Each request gets a fresh, empty items list, which the add methods then fill.
        RequestState request1 = new RequestState();
        request1.request = request;
        request1.items = new ArrayList<>();
        requests.put(request.getDataType(), request1);
    }

    /**
     * 检查是否包含指定类型的请求
     */
    public boolean hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        return requests.containsKey(type);
    }

    /**
     * 通知路径更新
     */
    public void notifyPath(IJunkRequest.EM_JUNK_DATA_TYPE type, String str) {
        // UNKNOWN types and empty or blank strings are ignored; the callback gets the string as
        // passed, not trimmed.
        if (!(IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN == type || TextUtils.isEmpty(str))) {
            RequestState request1;
            if (!TextUtils.isEmpty(str.trim())) {
                JunkRequestCallback callback = (request1 = requests.get(type)) != null && request1.request != null ? request1.request.getCallback() : null;
                if (callback != null) {
                    callback.onPathUpdate(str);
                }
            }
        }
    }

    /**
     * 更新垃圾项大小
     */
    public void updateJunkSize(JunkInfoBase trigger) {
        if (trigger != null) {
            IJunkRequest.EM_JUNK_DATA_TYPE type = trigger.getJunkDataType();
            RequestState state = requests.get(type);
            if (state != null) {
                List<JunkInfoBase> list = state.items;
                if (list != null) {
                    // The match uses the item's equals, so the stored item may be a different
                    // object from trigger; only its size, and sometimes its sub-items, are copied
                    // over.
                    int index = list.indexOf(trigger);
                    if (index != -1) {
                        JunkInfoBase listRoot = list.get(index);
                        if (listRoot != null) {
                            listRoot.setSize(trigger.getSize());
                            // Sub-items are copied only when both the stored item and trigger
                            // already have non-null sub-items.
                            if ((trigger instanceof JunkChildModel) && ((JunkChildModel) trigger).getSubItems() != null && listRoot instanceof JunkChildModel && ((JunkChildModel) listRoot).getSubItems() != null) {
                                ((JunkChildModel) listRoot).setSubItems(
                                        ((JunkChildModel) trigger).getSubItems()
                                );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将已清理的项目移到cleaned中
     */
    public void moveToCleaned(JunkInfoBase trigger, int cleanType) {
        // Works on the static cached results, not on a request's items list; the clean type is set
        // on trigger even when it is not in the cached list.
        if (trigger != null) {
            IJunkRequest.EM_JUNK_DATA_TYPE type = trigger.getJunkDataType();
            CacheEntry cachedResult = cachedResults.get(type);
            if (cachedResult != null) {
                List<JunkInfoBase> list = cachedResult.items;
                if (list != null) {
                    trigger.setCleanType(cleanType);
                    if (list.remove(trigger)) {
                        // Only items actually removed from the cache are recorded as cleaned, so a
                        // repeated call does not add duplicates.
                        cleanedItems.add(trigger);
                    }
                    // 更新时间戳
                    cachedResult.timestamp = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * 获取缓存结果
     */
    public CleanTask getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE type, long expireTime, CleanTask task, PackageInfo info) {
        CacheEntry entry = (CacheEntry) cachedResults.get(type);
        if (entry == null) {
            return null;
        }
        // An SD cache entry tagged with another package is not reused; comparison ignores case.
        if (!TextUtils.isEmpty(entry.packageName) && (type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE || type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) && info != null && !TextUtils.isEmpty(info.packageName) && !info.packageName.equalsIgnoreCase(entry.packageName)) {
            return null;
        }
        // An untagged SDCACHE entry is not reused for a package query unless an SDCACHE_ADV entry
        // is also cached.
        if (TextUtils.isEmpty(entry.packageName) && type == IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE && info != null && !cachedResults.containsKey(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV)) {
            return null;
        }
        // A negative age, such as after the clock moved back, or an age of at least expireTime
        // drops the entry. Example: stored at 1000 ms, read at 61000 ms with expireTime 60000
        // gives an age of 60000, so the entry is removed.
        long elapsed = System.currentTimeMillis() - entry.timestamp;
        if (elapsed < 0 || elapsed >= expireTime || entry.items == null) {
            cachedResults.remove(type);
            return null;
        } else if (task == null) {
            // With no task given, a new CachedJunkResult is built from the cached items; a
            // CachedJunkResult passed in gets this type's items added, so one task can gather
            // several types.
            CachedJunkResult result = new CachedJunkResult(this, type, entry.items);
            task = result;
            if (info != null) {
                result.setPackageInfo(info);
            }
            return task;
        } else if (task instanceof CachedJunkResult) {
            ((CachedJunkResult) task).addResult(type, entry.items);
            if (info != null) {
                ((CachedJunkResult) task).setPackageInfo(info);
            }
            return task;
        } else {
            // A task of any other kind cannot take cached items, so null is returned and the entry
            // is left in place.
            return null;
        }
    }

    /**
     * Same lookup without a package, so the package checks in the four-argument form are skipped.
     */
    public CleanTask getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE type, long expireTime, CleanTask task) {
        return getCachedResult(type, expireTime, task, null);
    }

    /**
     * Every non-null element must be a JunkChildModel, or the cast throws ClassCastException.
     */
    public static void buildCacheQueue(Collection<JunkInfoBase> items, Queue<ScanQueueItem> scanQueue) {
        Iterator<JunkInfoBase> it = items.iterator();
        if (it != null) {
            while (it.hasNext()) {
                JunkChildModel junkChildModel = (JunkChildModel) it.next();
                if (junkChildModel != null) {
                    int progress = junkChildModel.getProgress();
                    List<String> paths = junkChildModel.getPathList();
                    // An item with no path list that is not a single file is queued by its own
                    // path, and skipped when that path is empty.
                    if ((paths == null || paths.isEmpty()) && junkChildModel.getFileType() != JunkInfoBase.FileType.File) {
                        String path = junkChildModel.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            paths = new ArrayList<>();
                            paths.add(path);
                        } else {
                            continue;
                        }
                    }
                    // A file item whose path list is null is skipped; one with an empty list is
                    // still queued.
                    if (paths != null) {
                        ScanQueueItem scanQueueItem = new ScanQueueItem(paths, progress, junkChildModel, junkChildModel.getCacheInfo());
                        scanQueue.offer(scanQueueItem);
                    }
                }
            }
        }
    }

    /**
     * Static, so it clears cached results for every engine instance, not just this one.
     */
    public static void clearCachedResults() {
        cachedResults.clear();
    }

    /**
     * Returns the live map of requests, not a copy.
     */
    public Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> getRequests() {
        return requests;
    }

    /**
     * Returns the live list that moveToCleaned appends to.
     */
    public ArrayList<JunkInfoBase> getCleanedItems() {
        return cleanedItems;
    }
}
