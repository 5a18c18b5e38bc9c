/*
 * Wraps a JunkEngineLite so that callers can run one junk scan, show its results and clean what
 * they pick, with listener events delivered through this object's own HandlerThread. startScan
 * resets all state and registers a JunkScanTask in mTypeScanners for each scanned type. It can
 * also start a process memory scan. buildCleanItems later reads those per-type lists to build a
 * flat list of header and row JunkNodes. The caller hands its chosen nodes back through
 * setCleanItems and setCleanMode. startClean then splits the process rows off into a boost clean
 * and turns the rest into a type-keyed map for the engine. mScanDone, mProcessDone, mNeedClean and
 * mProcessStarted, guarded by mStatusLock, decide when the final status goes out once the junk
 * side and the process side have both finished.
 */
package com.alterel.function.junk.scan;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.nornelia.cmclean.R;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.boost.powerengine.scan.PowerProcessRequest;
import com.alterel.function.boost.boostengine.a.CleanEngine;
import com.alterel.function.boost.boostengine.a.TaskParams;
import com.alterel.function.boost.boostengine.process.ProcessCleanRequest;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.junk.ui.fragment.JunkNode;
import com.alterel.function.junk.util.AdLogicUtils;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.EngineCallback;
import com.alterel.junk.engine.EngineConfig;
import com.alterel.junk.engine.IJunkEngine.EM_ENGINE_STATUS;
import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.alterel.junk.engine.JunkEngineListener;
import com.alterel.junk.engine.JunkEngineLite;
import com.alterel.junk.report.JunkReportCollector;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.Logger2;
import com.alterel.util.OpLog;
import com.alterel.util.scan.FileScanner;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine calls back into this object through onEngineFinished and onProgress, because
 * startScan and startClean both pass this to setCallback before they start it.
 */
public class JunkEngineWrapper implements EngineCallback {

    private static String TAG = "JunkEngineWrapper";
    public static boolean sDebugFlag = false;
    private static long sStartTime = 0;

    /**
     * Private: instances come only from create(). The message thread is started first, so mHandler
     * exists before any listener can register. mReportEnabled decides whether startScan makes a
     * JunkReportCollector.
     */
    private JunkEngineWrapper(boolean enabled) {
        mReportEnabled = enabled;
        initHandler();
        mContext = MoSecurityApplication.getInstance().getApplicationContext();
        mEngine = new JunkEngineLite();
        mEngineListener = new JunkSettingsProvider(this);
        AlteRelPrefs.getInstance(mContext);
    }

    private static JunkEngineWrapper sInstance = null;

    /**
     * Each call builds a new wrapper with reporting on, and each wrapper has its own handler
     * thread; sInstance is not read or set here.
     */
    @Deprecated
    public static JunkEngineWrapper create() {
        return new JunkEngineWrapper(true);
    }

    /**
     * onProgress and notifyEngineStatus send nothing while this is null, and notifyEngineStatus
     * then also leaves mEngineState unchanged.
     */
    ArrayList<JunkEngineListener> mListenerRef = null;
    JunkEngineLite mEngine = null;
    private JunkEngineLite mSecondaryEngine = null;
    /**
     * Made lazily in startScan, and only when mReportEnabled is set; reset clears it, so each scan
     * gets a fresh collector.
     */
    JunkReportCollector mReport = null;
    /**
     * Maps a package name to its SD cache items. groupSdCacheItems rebuilds it at the start of
     * every list build, and the virus split later removes items from these lists in place.
     */
    private Map<String, List<JunkChildModel>> mSdCacheMap = new HashMap<String, List<JunkChildModel>>();
    private Map<String, List<JunkChildModel>> mGroupMap = new HashMap<String, List<JunkChildModel>>();
    private ArrayList<JunkInfoBase> mJunkList = new ArrayList<JunkInfoBase>();
    private final Object mLock = new Object();
    /**
     * Processes found by the memory scan. buildCleanItemList reads it for the app memory section,
     * and sumMapSize reads it for PROCESS entries.
     */
    List<ProcessModel> mProcessList = null;
    /**
     * Nodes the caller chose, set through setCleanItems. startClean removes the process rows from
     * this same list in place, so the caller's list changes too.
     */
    private List<JunkNode> mCleanItems = null;
    /**
     * Re-read from the memory-scan preference in reset. Together with mPaused it decides whether
     * startScan also runs a process scan.
     */
    private boolean mProcessEnabled = false;
    private boolean mPaused = false;
    /**
     * With value 2, initClean uses buildCleanMap and the engine runs in advanced mode. Any other
     * value uses addAllItemsToMap; reset sets it back to 1.
     */
    int mCleanMode = 1;
    /**
     * The map last handed to the engine for cleaning; restoreScanResults removes its items from
     * the matching per-type callbacks.
     */
    private Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> mScanResultMap = null;
    /**
     * Holds one callback per scanned type. getTypeScanList and getTypeScanSize read results and
     * counters from it, and a type missing here counts as empty or zero.
     */
    private Map<EM_JUNK_DATA_TYPE, ScanRequestCallback> mTypeScanners = new HashMap<EM_JUNK_DATA_TYPE, ScanRequestCallback>();
    /**
     * Guards the creation and teardown of mHandlerThread in initHandler and release.
     */
    Object mThreadLock = new Object();
    private HandlerThread mHandlerThread = null;
    Handler mHandler = null;
    /**
     * Time of the last move into state 2 or 4; only setEngineState and reset write it.
     */
    private volatile long mLastStateTime = 0;
    /**
     * Set to 1 when a junk scan starts, 3 while cleaning, 2 or 4 once notifyEngineStatus reports
     * the scan or the clean, and 0 by reset or by a failed startClean.
     */
    volatile int mEngineState = 0;
    /**
     * Percent from 0 to 100, computed in onProgress and sent in every JunkProgress message.
     */
    AtomicInteger mProgress = new AtomicInteger();
    /**
     * Running sum of the pos values that onProgress receives; startClean and reset clear it.
     */
    private AtomicInteger mProgressCounter = new AtomicInteger();
    /**
     * Shared with every JunkScanTask made in initScan2. Its cleaned counter feeds
     * setCleanedSizeKb, and reset replaces the object, so tasks made later see the new one.
     */
    SizeCounters mTotalScanData = new SizeCounters();
    /**
     * Process scan totals, which getTotalSize reads as total minus cleaned.
     */
    SizeCounters mProcessScanData = new SizeCounters(EM_JUNK_DATA_TYPE.PROCESS);
    /**
     * Bytes queued for the current clean: the memory of the chosen processes plus the size of
     * every item in the clean map.
     */
    volatile long mTotalCleanSize = 0;
    /**
     * Flag bits passed to startScan. FLAG_JUNK queues the standard types, and logItemStats reads
     * both bits.
     */
    private int mScanFlags = 0;
    /**
     * setCleanDefaults sets this and mCleanBlockSize before each engine clean starts.
     */
    int mCleanFlag = 0;
    int mCleanBlockSize = 0;
    /**
     * These flags coordinate the junk side and the process side of a run. When mNeedClean is set,
     * the final status goes out only once mProcessStarted is true, and mProcessDone stops it from
     * being sent twice.
     */
    boolean mProcessDone = false;
    boolean mScanDone = false;
    boolean mProcessStarted = false;
    private boolean mNeedClean = false;
    boolean mCleanDone = false;
    /**
     * Set true in release just before the thread quits, and false when initHandler makes a new
     * thread.
     */
    boolean mQuitting = false;
    /**
     * Held while mProcessDone is checked and set, so onEngineFinished and startClean cannot both
     * send the final status.
     */
    Object mStatusLock = new Object();
    private Context mContext = null;
    /**
     * Reset with the clean map in initClean before each engine clean.
     */
    CleanStateHolder mCallback = new CleanStateHolder(this);
    /**
     * Value 1 moves the APK section to the top of the built list, value 2 moves the ad and temp
     * file section there, and any other value keeps the normal order.
     */
    private int mSortMode = 0;
    private boolean mSpareFlag = false;
    private boolean mReportEnabled;
    /**
     * A JunkSettingsProvider built around this wrapper, handed to the engine before each scan and
     * each clean.
     */
    private EngineConfig mEngineListener;

    public int getEngineState() {
        return mEngineState;
    }

    /**
     * Only states 2 and 4 stamp mLastStateTime; every other state keeps the previous stamp.
     */
    private void setEngineState(int newState) {
        mEngineState = newState;
        if (2 == newState || 4 == newState) {
            mLastStateTime = System.currentTimeMillis();
        }
    }

    /**
     * Read only when startScan runs, so changing it after a scan has started neither starts nor
     * stops the process scan.
     */
    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    /**
     * Stops the old engine's worker thread before building a new engine, then clears all scan and
     * clean results. The listener list, handler thread, sort mode, mPaused and mScanFlags are
     * kept.
     */
    public void reset() {
        if (null != mEngine) {
            mEngine.stopWorkerThread();
        }
        mEngine = new JunkEngineLite();
        mReport = null;
        mSdCacheMap = new HashMap<String, List<JunkChildModel>>();
        mGroupMap = new HashMap<String, List<JunkChildModel>>();
        mProcessList = null;
        mCleanItems = null;
        mProcessEnabled = false;
        mCleanMode = 1;
        mScanResultMap = null;
        mTypeScanners = new HashMap<EM_JUNK_DATA_TYPE, ScanRequestCallback>();
        mLastStateTime = 0;
        mEngineState = 0;
        mProgress.set(0);
        mProgressCounter.set(0);
        mTotalScanData = new SizeCounters();
        mProcessScanData = new SizeCounters(EM_JUNK_DATA_TYPE.PROCESS);
        // mProcessEnabled is cleared above and then re-read here, so the memory-scan switch is
        // picked up fresh at each scan start.
        mProcessEnabled = AlteRelPrefs.getInstance(mContext)
                .isJunkScanMemorySwitch();
        mScanDone = false;
        mProcessDone = false;
        mCleanDone = false;
        mNeedClean = false;
        mProcessStarted = false;
    }

    /**
     * Groups the SD cache results by package name and keeps scan order within each package. The
     * lists are new ArrayLists, so later removals from them do not touch the scan results.
     */
    private void groupSdCacheItems() {
        mSdCacheMap.clear();
        List<JunkInfoBase> cacheList = getTypeScanList(EM_JUNK_DATA_TYPE.SDCACHE);
        if (null != cacheList) {
            JunkChildModel tmpChild = null;
            for (JunkInfoBase info : cacheList) {
                // The cast assumes every SDCACHE entry is a JunkChildModel; any other type would
                // throw ClassCastException.
                tmpChild = (JunkChildModel) info;
                if (mSdCacheMap.containsKey(tmpChild.getPackageName())) {
                    mSdCacheMap.get(tmpChild.getPackageName()).add(tmpChild);
                } else {
                    List<JunkChildModel> mArray = new ArrayList<JunkChildModel>();
                    mArray.add(tmpChild);
                    mSdCacheMap.put(tmpChild.getPackageName(), mArray);
                }
            }
        }
    }

    /**
     * Builds the clean map for advanced mode. Nodes of category 6 go through addItemsToMap and get
     * standard types, so that check comes before the node type. Other nodes map by type: 2 goes to
     * SDCACHE_ADV, 3 goes to APPLEFTOVER_ADV and 4 goes to TEMPFOLDER_ADV. Type 5 goes to one of
     * the last two, chosen by folder type 0 or 1. Other nodes are dropped. A null or empty list
     * returns the map as given, even null.
     */
    public static Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> buildCleanMap(
            Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanMap,
            List<JunkNode> list) {
        AppFlags.check();
        if (list != null && !list.isEmpty()) {
            if (cleanMap == null) {
                cleanMap = new HashMap<EM_JUNK_DATA_TYPE, List<JunkInfoBase>>();
            }
            for (JunkNode junkNode : list) {
                if (6 == junkNode.getCategory()) {
                    cleanMap = addItemsToMap(junkNode, cleanMap);
                } else if (2 == junkNode.getType()) {
                    // 在cleanMap添加一个SDCACHE_ADV类型 里面是SDCACHE_ADV类型的全部信息
                    List<JunkChildModel> arrayList = junkNode.getChildren();
                    List<JunkInfoBase> itemList = cleanMap
                            .get(EM_JUNK_DATA_TYPE.SDCACHE_ADV);
                    if (itemList == null) {
                        itemList = new ArrayList<JunkInfoBase>();
                        cleanMap.put(EM_JUNK_DATA_TYPE.SDCACHE_ADV, itemList);
                    }
                    // Every child is added, checked or not, so choosing which items to clean is
                    // left to the nodes the caller built.
                    itemList.addAll(arrayList);

                } else if (3 == junkNode.getType() || (5 == junkNode.getType() && junkNode.getJunkModel() != null &&
                        junkNode.getJunkModel().getFolderType() == 0)) {
                    BigFileFolder folder = junkNode.getJunkModel();
                    List<JunkInfoBase> itemList = cleanMap
                            .get(EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
                    if (itemList == null) {
                        itemList = new ArrayList<JunkInfoBase>();
                        cleanMap.put(EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV,
                                itemList);
                    }
                    itemList.add(folder);

                } else if (4 == junkNode.getType() || (5 == junkNode.getType() && junkNode.getJunkModel() != null &&
                        junkNode.getJunkModel().getFolderType() == 1)) {
                    BigFileFolder folder = junkNode.getJunkModel();
                    List<JunkInfoBase> itemList = cleanMap
                            .get(EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
                    if (itemList == null) {
                        itemList = new ArrayList<JunkInfoBase>();
                        cleanMap.put(EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV, itemList);
                    }
                    itemList.add(folder);
                }
            }
        }
        return cleanMap;
    }


    /**
     * Maps one node to a standard type by its node type. Types 1 and 2 add all their children to
     * SYSCACHE or SDCACHE, and 7 adds its APK model to APKFILE. Types 6, 4 and 3 add their folder
     * to ADVERTISEMENT, TEMPFOLDER or APPLEFTOVER. Other types, such as process rows (12), add
     * nothing. Example: a type 4 node with folder F and a null map returns {TEMPFOLDER: [F]}.
     */
    public static Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> addItemsToMap(
            JunkNode node, Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanMap) {
        if (node != null) {
            if (cleanMap == null) {
                cleanMap = new HashMap<EM_JUNK_DATA_TYPE, List<JunkInfoBase>>();
            }
            if (1 == node.getType()) { // 系统垃圾
                List<JunkChildModel> arrayList = node.getChildren();
                List<JunkInfoBase> itemList = cleanMap
                        .get(EM_JUNK_DATA_TYPE.SYSCACHE);
                if (itemList == null) {
                    itemList = new ArrayList<JunkInfoBase>();
                    cleanMap.put(EM_JUNK_DATA_TYPE.SYSCACHE, itemList);
                }
                itemList.addAll(arrayList);
            } else if (2 == node.getType()) { // sdcache
                List<JunkChildModel> arrayList = node.getChildren();
                List<JunkInfoBase> itemList = cleanMap
                        .get(EM_JUNK_DATA_TYPE.SDCACHE);
                if (itemList == null) {
                    itemList = new ArrayList<JunkInfoBase>();
                    cleanMap.put(EM_JUNK_DATA_TYPE.SDCACHE, itemList);
                }
                itemList.addAll(arrayList);
            } else if (7 == node.getType()) {
                APKModel aPKModel = node.getApkModel();
                List<JunkInfoBase> itemList = cleanMap
                        .get(EM_JUNK_DATA_TYPE.APKFILE);
                if (itemList == null) {
                    itemList = new ArrayList<JunkInfoBase>();
                    cleanMap.put(EM_JUNK_DATA_TYPE.APKFILE, itemList);
                }
                itemList.add(aPKModel);
            } else if (6 == node.getType()) { // 广告
                BigFileFolder folder = node.getJunkModel();
                List<JunkInfoBase> itemList = cleanMap
                        .get(EM_JUNK_DATA_TYPE.ADVERTISEMENT);
                if (itemList == null) {
                    itemList = new ArrayList<JunkInfoBase>();
                    cleanMap.put(EM_JUNK_DATA_TYPE.ADVERTISEMENT, itemList);
                }
                itemList.add(folder);
            } else if (4 == node.getType()) { // 临时文件
                BigFileFolder folder = node.getJunkModel();
                List<JunkInfoBase> itemList = cleanMap
                        .get(EM_JUNK_DATA_TYPE.TEMPFOLDER);
                if (itemList == null) {
                    itemList = new ArrayList<JunkInfoBase>();
                    cleanMap.put(EM_JUNK_DATA_TYPE.TEMPFOLDER, itemList);
                }
                itemList.add(folder);
            } else if (3 == node.getType()) { // 孤立文件
                BigFileFolder folder = node.getJunkModel();
                List<JunkInfoBase> itemList = cleanMap
                        .get(EM_JUNK_DATA_TYPE.APPLEFTOVER);
                if (itemList == null) {
                    itemList = new ArrayList<JunkInfoBase>();
                    cleanMap.put(EM_JUNK_DATA_TYPE.APPLEFTOVER, itemList);
                }
                itemList.add(folder);
            }
        }

        return cleanMap;
    }

    /**
     * The standard-mode builder. A null or empty list returns the map untouched, so a null map
     * stays null, and initClean treats that as nothing to clean.
     */
    public static Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> addAllItemsToMap(
            Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanMap,
            List<JunkNode> nodes) {
        AppFlags.check();
        if (nodes != null && !nodes.isEmpty()) {
            if (cleanMap == null) {
                cleanMap = new HashMap<EM_JUNK_DATA_TYPE, List<JunkInfoBase>>();
            }
            for (JunkNode junkNode : nodes) {
                cleanMap = addItemsToMap(junkNode, cleanMap);
            }
        }
        return cleanMap;
    }

    /**
     * The result-page form of the list, with isScanPage and defaultCheck both false, so every item
     * appears whatever its check state.
     */
    public ArrayList<JunkNode> buildCleanItems(boolean isSort,
                                               int junkTypeTabPos, boolean showProcess) {
        return buildCleanItemList(isSort, junkTypeTabPos, false, showProcess, false);
    }

    /**
     * Flattens the scan results into header and row nodes in a fixed order: virus SD cache, then
     * system and SD cache, leftovers, ad and temp files, APKs, processes and last the thumbnail
     * restore row. isScanPage drops most headers and gives rows category 6. defaultCheck keeps
     * only checked items.
     */
    private ArrayList<JunkNode> buildCleanItemList(boolean isSort,
                                                   int junkTypeTabPos, boolean isScanPage, boolean showProcess, boolean defaultCheck) { // defaultCheck
        // =
        // true
        // 返回所有选中
        AppFlags.check();
        ArrayList<JunkNode> resultList = new ArrayList<JunkNode>();
        AdLogicUtils adLogicUtils = new AdLogicUtils();
        List<JunkNode> dsp_childList = new ArrayList<JunkNode>();

        // The cache header's depth is set later to the number of rows under it; the virus header
        // below is handled the same way.
        JunkNode dsp_headerNode = JunkNode
                .create(1,
                        0);

        // 病毒头结点
        List<JunkNode> vsp_childList = new ArrayList<JunkNode>();
        JunkNode vsp_headerNode = JunkNode
                .create(15,
                        0);

        // Has to run before the SD cache section, which reads mSdCacheMap.
        groupSdCacheItems();

        // 系统缓存
        {
            List<JunkInfoBase> tmpList = getTypeScanList(EM_JUNK_DATA_TYPE.SYSCACHE);
            if (tmpList == null || tmpList.isEmpty()) {
            } else {
                // One summary model stands for the whole system cache group. Its item count and
                // size cover every item, even those that defaultCheck leaves out, and its check
                // mark is cleared if any item is unchecked.
                JunkChildModel dsp_node = new JunkChildModel(
                        EM_JUNK_DATA_TYPE.SYSCACHE);
                dsp_node.setName(MoSecurityApplication
                        .getInstance()
                        .getApplicationContext()
                        .getString(
                                R.string.junk_tag_system_cache));
                dsp_node.setCacheType(0);
                dsp_node.setItemCount(tmpList.size());
                List<JunkChildModel> tmpVSP = new ArrayList<JunkChildModel>();
                List<JunkChildModel> tmpDSP = new ArrayList<JunkChildModel>();
                for (JunkInfoBase junkInfoBase : tmpList) {
                    if (junkInfoBase instanceof JunkChildModel) {
                        JunkChildModel childModel = (JunkChildModel) junkInfoBase;
                        if (false == defaultCheck || childModel.isCheck()) {
                            tmpDSP.add(childModel);
                        }
                        dsp_node.setSize(dsp_node.getSize() + childModel.getSize());
                        if (!junkInfoBase.isCheck()) {
                            dsp_node.setCheck(false);
                        }
                    }
                }

                // The system cache row is added only if at least one item passed the filter. Its
                // category is 6 on the scan page and 1 otherwise.
                if (!tmpDSP.isEmpty()) {
                    JunkNode child = new JunkNode();
                    child.setType(1);
                    child.setCategory(isScanPage ? 6 : 1);
                    child.setParent(dsp_headerNode);
                    child.setJunkInfo(dsp_node);
                    child.setChildren(tmpDSP);
                    child.setReported(isScanPage);
                    dsp_childList.add(child);
                    if (isSort) {
                        Collections.sort(tmpDSP);
                    }
                }
            }
        }

        // SD卡缓存
        if (mSdCacheMap != null && !mSdCacheMap.isEmpty()) {
            List<JunkNode> parentNodeList = new ArrayList<JunkNode>(
                    mSdCacheMap.size());
            for (List<JunkChildModel> childList : mSdCacheMap.values()) {
                if (childList != null && childList.size() > 0) {
                    {
                        if (!isScanPage) { // 不是查看具体信息的，才把病毒的处理
                            // 没毛病dsp有毛病vsp
                            List<JunkNode> dsp_temp_childList = new ArrayList<JunkNode>();
                            JunkNode vsp_temp_headerNode = null;
                            List<JunkChildModel> vsp_childSdcardList = new ArrayList<JunkChildModel>();
                            Iterator<JunkChildModel> it = childList.iterator();
                            if (it == null) {
                                continue;
                            }
                            while (it.hasNext()) {
                                JunkChildModel tmpChild = it.next();
                                // Each virus item is removed from the package list in place, so it
                                // will not show in the normal row too. The first one found becomes
                                // the virus row's display model, and later ones join the same
                                // child list.
                                if (tmpChild.isVirus()) {
                                    vsp_childSdcardList.add(tmpChild);

                                    if (vsp_temp_headerNode == null) {
                                        vsp_temp_headerNode = new JunkNode();
                                        vsp_temp_headerNode.setType(2);
                                        vsp_temp_headerNode.setCategory(15);
                                        vsp_temp_headerNode.setParent(vsp_headerNode);
                                        vsp_temp_headerNode.setReported(isScanPage);
                                        vsp_temp_headerNode.setJunkInfo(tmpChild);
                                        vsp_temp_headerNode
                                                .setChildren(vsp_childSdcardList);
                                        vsp_childList
                                                .add(vsp_temp_headerNode);
                                    }
                                    it.remove();
                                }
                            }
                            if (isSort) {
                                Collections.sort(vsp_childSdcardList);
                            }
                        }
                    }
                    // After the virus split a package may have no items left, in which case it
                    // gets no normal row.
                    if (childList.size() != 0) {
                        JunkChildModel tmpChild = childList.get(0); // 取第一个作为标题显示
                        JunkNode tmpNodeParent = new JunkNode();
                        tmpNodeParent.setType(2);
                        tmpNodeParent.setCategory(isScanPage ? 6 : 1);
                        tmpNodeParent.setParent(dsp_headerNode); // 设置头结点
                        tmpNodeParent.setJunkInfo(tmpChild);
                        // Only checked items are kept. If none are checked the row has no children
                        // and is not added below.
                        if (defaultCheck) {
                            List<JunkChildModel> tmpList2 = new ArrayList<JunkChildModel>(
                                    childList.size());
                            for (JunkChildModel junkChildModel : childList) {
                                if (junkChildModel.isCheck()) {
                                    tmpList2.add(junkChildModel);
                                }
                            }
                            if (!tmpList2.isEmpty()) {
                                tmpNodeParent.setChildren(tmpList2); // 设置孩子结点
                                if (isSort) {
                                    Collections.sort(tmpList2);
                                }
                            }
                        } else {
                            tmpNodeParent.setChildren(childList); // 设置孩子结点
                            if (isSort) {
                                Collections.sort(childList);
                            }
                        }

                        // This replaces the category set above with the view type that
                        // AdLogicUtils gives for the package, and the depth takes its count.
                        tmpNodeParent.setCategory(adLogicUtils.getViewType(tmpChild
                                .getPackageName()));
                        tmpNodeParent.setDepth(adLogicUtils
                                .getCount(tmpChild.getPackageName()));

                        tmpNodeParent.setReported(isScanPage);

                        List<JunkChildModel> parentCheckedChildren = tmpNodeParent
                                .getChildren();
                        // A package row appears only when it ends up with children.
                        if (null != parentCheckedChildren
                                && !parentCheckedChildren.isEmpty()) {
                            parentNodeList.add(tmpNodeParent);
                        }
                    }
                }
            }
            if (isSort) {
                Collections.sort(parentNodeList);
            }
            if (!parentNodeList.isEmpty()) {
                dsp_childList.addAll(parentNodeList);
            }
        }

        // The virus block is added before the cache block. Both are added only off the scan page,
        // so system and SD cache rows never appear in a scan-page list.
        if (!vsp_childList.isEmpty() && !isScanPage) {
            // 如果是查看信息，就不把vsp放进去
            if (isSort) {
                Collections.sort(vsp_childList);
            }
            vsp_headerNode.setDepth(vsp_childList.size());
            resultList.add(vsp_headerNode);
            resultList.addAll(vsp_childList);
        }
        if (!dsp_childList.isEmpty() && !isScanPage) {
            dsp_headerNode.setDepth(dsp_childList.size());
            resultList.add(dsp_headerNode);
            resultList.addAll(dsp_childList);
        }

        // 孤立文件
        {
            // The leftover header counts every leftover item. A row is marked reported on the scan
            // page or when its size is 0 or less. The header is pinned when no row has a positive
            // size: for example, three folders of size 0 give checkCount 0 and a pinned header.
            List<JunkInfoBase> tmpList = getTypeScanList(EM_JUNK_DATA_TYPE.APPLEFTOVER);
            if (tmpList == null || tmpList.isEmpty()) {
            } else {
                JunkNode leftOverHeaderNode = JunkNode
                        .create(2,
                                tmpList.size());
                List<JunkNode> tmpNodeList = new ArrayList<JunkNode>(
                        tmpList.size());
                int checkCount = 0;
                for (JunkInfoBase junkInfoBase : tmpList) {
                    BigFileFolder folder = (BigFileFolder) junkInfoBase;
                    if (false == defaultCheck || folder.isCheck()) {
                        JunkNode tmpNode = new JunkNode();
                        tmpNode.setType(3);
                        tmpNode.setCategory(isScanPage ? 6 : 2);
                        tmpNode.setParent(leftOverHeaderNode);
                        tmpNode.setJunkModel(folder);
                        boolean isEmptyItem = isScanPage
                                || tmpNode.getSize() <= 0;
                        tmpNode.setReported(isEmptyItem);
                        if (!isEmptyItem) {
                            ++checkCount;
                        }
                        tmpNodeList.add(tmpNode);
                    }
                }
                if (!tmpNodeList.isEmpty()) {
                    if (isSort) {
                        Collections.sort(tmpNodeList);
                    }
                    if (!isScanPage) {
                        leftOverHeaderNode.setPinned(checkCount == 0);
                        resultList.add(leftOverHeaderNode);
                    }
                    resultList.addAll(tmpNodeList);
                }
            }
        }

        // Ad rows and temp-folder rows share this one header; it is added only if at least one
        // such row exists.
        JunkNode commonlyJunkNodeHeader = JunkNode
                .create(23,
                        0);
        List<JunkNode> commonlyJunkNodeList = new ArrayList<JunkNode>();
        // 广告垃圾
        {
            List<JunkInfoBase> tmpList = getTypeScanList(EM_JUNK_DATA_TYPE.ADVERTISEMENT);
            if (tmpList == null || tmpList.isEmpty()) {
            } else {
                List<JunkNode> tmpNodeList = new ArrayList<JunkNode>(
                        tmpList.size());
                for (JunkInfoBase junkInfoBase : tmpList) {
                    BigFileFolder folder = (BigFileFolder) junkInfoBase;
                    if (false == defaultCheck || folder.isCheck()) {
                        JunkNode tmpNode = new JunkNode();
                        tmpNode.setType(6);
                        tmpNode.setCategory(isScanPage ? 6 : 23);
                        tmpNode.setParent(commonlyJunkNodeHeader);
                        tmpNode.setJunkModel(folder);
                        tmpNode.setReported(isScanPage);
                        tmpNodeList.add(tmpNode);
                    }
                }
                if (isSort) {
                    Collections.sort(tmpNodeList);
                }
                if (!tmpNodeList.isEmpty()) {
                    commonlyJunkNodeList.addAll(tmpNodeList);
                }
            }
        }
        // 临时文件
        JunkNode restoreJunkNode = null;
        {
            List<JunkInfoBase> tmpList = getTypeScanList(EM_JUNK_DATA_TYPE.TEMPFOLDER);
            if (tmpList == null || tmpList.isEmpty()) {
            } else {

                // The temp folder whose name equals the image thumbnails string is kept out of the
                // shared section and becomes restoreJunkNode, which goes at the very end. If
                // several folders match, the last one wins.
                String thumbFolderName = mContext.getResources().getString(
                        R.string.junk_tag_RF_ImageThumbnails);
                List<JunkNode> tmpNodeList = new ArrayList<JunkNode>(
                        tmpList.size());
                for (JunkInfoBase junkInfoBase : tmpList) {
                    BigFileFolder folder = (BigFileFolder) junkInfoBase;
                    if (false == defaultCheck || folder.isCheck()) {
                        if (folder.getFolderName().equals(thumbFolderName)) {
                            if (restoreJunkNode == null) {
                                restoreJunkNode = new JunkNode();
                            }
                            restoreJunkNode
                                    .setType(4);
                            restoreJunkNode
                                    .setCategory(7);
                            restoreJunkNode.setJunkModel(folder);
                        } else {
                            JunkNode tmpNode = new JunkNode();
                            tmpNode.setType(4);
                            tmpNode.setCategory(isScanPage ?
                                    6
                                    : 23);
                            tmpNode.setParent(commonlyJunkNodeHeader);
                            tmpNode.setJunkModel(folder);
                            tmpNode.setReported(isScanPage);
                            tmpNodeList.add(tmpNode);
                        }
                    }

                }
                if (isSort) {
                    Collections.sort(tmpNodeList);
                }
                if (!tmpNodeList.isEmpty()) {
                    commonlyJunkNodeList.addAll(tmpNodeList);
                }

            }
        }
        // With mSortMode 2 the shared section goes to the top, ahead of the virus and cache
        // blocks. On the scan page only its rows are added, with no header.
        if (commonlyJunkNodeList.size() > 0) {
            if (!isScanPage) {
                if (mSortMode == 2) {
                    resultList.add(0, commonlyJunkNodeHeader);
                    resultList.addAll(1, commonlyJunkNodeList);
                } else {
                    resultList.add(commonlyJunkNodeHeader);
                    resultList.addAll(commonlyJunkNodeList);
                }
            } else {
                resultList.addAll(commonlyJunkNodeList);
            }
        }

        // APK文件
        {
            // When mSortMode is not 1, the header is added right away, even if defaultCheck later
            // leaves no rows. With mode 1 the header and rows are inserted at index 0 instead, and
            // only when some row exists.
            List<JunkInfoBase> tmpList = getTypeScanList(EM_JUNK_DATA_TYPE.APKFILE);
            if (tmpList == null || tmpList.isEmpty()) {
            } else {

                JunkNode apkJunkNodeHeader = JunkNode
                        .create(3, tmpList.size());
                if (!isScanPage && mSortMode != 1) {
                    resultList.add(apkJunkNodeHeader);
                }
                List<JunkNode> tmpNodeList = new ArrayList<JunkNode>(
                        tmpList.size());
                for (JunkInfoBase junkInfoBase : tmpList) {
                    APKModel aPKModel = (APKModel) junkInfoBase;
                    if (false == defaultCheck || aPKModel.isCheck()) {
                        JunkNode tmpNode = new JunkNode();
                        tmpNode.setType(7);
                        tmpNode.setCategory(isScanPage ? 6 : 3);
                        tmpNode.setParent(apkJunkNodeHeader);
                        tmpNode.setApkModel(aPKModel);
                        tmpNode.setReported(isScanPage);
                        tmpNodeList.add(tmpNode);
                    }
                }
                if (isSort) {
                    Collections.sort(tmpNodeList);
                }
                if (!tmpNodeList.isEmpty()) {
                    if (mSortMode == 1) {
                        resultList.add(0, apkJunkNodeHeader);
                        resultList.addAll(1, tmpNodeList);
                    } else {
                        resultList.addAll(tmpNodeList);
                    }
                }
            }
        }

        // 应用内存
        if (null != mProcessList && !mProcessList.isEmpty() && !isScanPage && showProcess) {
            JunkNode processNode = JunkNode.create(
                    9,
                    mProcessList.size());
            // The process rows below start collapsed, so their header starts collapsed too.
            processNode.setPinned(true);
            resultList.add(processNode);
            List<JunkNode> tmpNodeList = new ArrayList<JunkNode>(
                    mProcessList.size());
            for (ProcessModel mProcess : mProcessList) {
                // With defaultCheck set, unchecked processes are skipped; otherwise every process
                // gets a row carrying its own check state.
                if (false != defaultCheck && !mProcess.isChecked()) {
                    continue;
                }
                JunkNode tmpNode = new JunkNode();
                tmpNode.setType(12);
                tmpNode.setCategory(9);
                tmpNode.setParent(processNode);
                tmpNode.setProcessModel(mProcess);
                tmpNode.setReported(true);
                tmpNode.setChecked(mProcess.isChecked());
                tmpNodeList.add(tmpNode);
            }
            if (isSort) {
                Collections.sort(tmpNodeList);
            }
            if (!tmpNodeList.isEmpty()) {
                resultList.addAll(tmpNodeList);
            } else {
                // No row survived, so the header added just above is removed; it is still the last
                // element because nothing was added after it.
                resultList.remove(resultList.size() - 1);
            }
        }
        // The restore row and its header come last, and only when the list has other content and
        // this is not the scan page.
        if (!resultList.isEmpty() && !isScanPage && null != restoreJunkNode) {
            resultList.add(JunkNode.create(
                    7, 0));
            resultList.add(restoreJunkNode);
        }

        return resultList;
    }

    /**
     * getType 1 gives checked bytes, 2 gives unchecked bytes (total minus checked), 3 gives bytes
     * not yet cleaned (total minus cleaned), and any other value gives the total. A type with no
     * callback gives 0, and a negative difference is clamped: total 100 with cleaned 120 returns
     * 0.
     */
    public long getTypeScanSize(EM_JUNK_DATA_TYPE dataType, int getType) {
        long size = 0;
        if (mTypeScanners == null) {
            return size;
        }
        ScanRequestCallback cb = mTypeScanners.get(dataType);
        if (cb == null) {
            return size;
        }
        switch (getType) {
            case 1:
                size = cb.getCounters().checked.get();
                break;
            case 2:
                size = cb.getCounters().total.get()
                        - cb.getCounters().checked.get();
                break;
            case 3:
                size = cb.getCounters().total.get()
                        - cb.getCounters().cleaned.get();
                break;
            default:
                size = cb.getCounters().total.get();
        }
        Logger2.log(TAG, "getTypeScanSize " + dataType + " " + getType + " " + size);
        if (size < 0) {
            return 0L;
        }
        return size;
    }

    /**
     * Drops one item from the scan results of its kind, as it is no junk any more.
     */
    public void removeItem(JunkInfoBase item) {
        if (item == null || mTypeScanners == null) {
            return;
        }
        // The callback is found by the item's own data type, so an item whose type was not scanned
        // is ignored.
        ScanRequestCallback cb = mTypeScanners.get(item.getJunkDataType());
        if (cb != null) {
            cb.removeItems(Collections.singletonList(item), false);
        }
    }

    /**
     * Returns null, not an empty list, when the type has no callback, so callers must check for
     * null.
     */
    public List<JunkInfoBase> getTypeScanList(EM_JUNK_DATA_TYPE dataType) {
        List<JunkInfoBase> result = null;
        if (mTypeScanners != null) {
            ScanRequestCallback cb = mTypeScanners.get(dataType);
            if (cb != null) {
                result = cb.getJunkList(dataType);
            }
        }
        return result;
    }

    /**
     * Creates the thread only when none exists, checking again under mThreadLock. After release
     * has cleared mHandlerThread, the next registerListener starts a new one.
     */
    private void initHandler() {
        if (mHandlerThread == null) {
            synchronized (mThreadLock) {
                if (mHandlerThread == null) {
                    mHandlerThread = new HandlerThread("JEWrapperMSG");
                    mHandlerThread.start();
                    mHandler = new JunkEventHandler(this, mHandlerThread.getLooper());
                    mQuitting = false;
                }
            }
        }
    }

    @Deprecated
    public void addListener(JunkEngineListener l) {
        registerListener(l);
    }

    /**
     * Adding the listener is posted to the handler thread, so the list only changes there. If a
     * run has already left state 0, a progress message is queued after the add task, so the new
     * listener sees the current state.
     */
    public synchronized void registerListener(JunkEngineListener l) {
        if (l != null) {
            initHandler();
            mHandler.post(new AddListenerTask(this, l));
            if (mEngineState != 0) {
                mHandler.sendMessage(mHandler.obtainMessage(
                        1000000001,
                        0, 0,
                        new JunkProgress(mEngineState, mProgress.get(),
                                mTotalScanData, null)));
            }
        }
    }

    public void unregisterListener(JunkEngineListener l) {
        // Removal also runs on the handler thread, so messages already queued ahead of it still
        // reach this listener.
        mHandler.post(new RemoveListenerTask(this, l));
    }

    /**
     * tempScan compares array identity, so it is true only for the two static arrays. Only then is
     * the APK preference applied. Each type gets its own JunkScanTask, which shares mHandler and
     * mTotalScanData and is stored before its request is queued on the engine.
     */
    private void initScan2(EM_JUNK_DATA_TYPE[] dataTypes) {
        OpLog.debug(TAG, "initScan()");
        boolean tempScan = (dataTypes == DEFAULT_SCAN_TYPES)
                || (dataTypes == ADV_SCAN_TYPES);

        for (EM_JUNK_DATA_TYPE dataType : dataTypes) {
            JunkRequest request;
            if ((dataType == EM_JUNK_DATA_TYPE.APKFILE) && tempScan
                    && !AlteRelPrefs.getInstance(mContext).isApkJunkScanSwitch()) {
                continue;
            }

            JunkScanTask targetTaskCallback = new JunkScanTask(dataType,
                    mHandler, mTotalScanData);
            targetTaskCallback.setStatus(EM_ENGINE_STATUS.SCANNING);
            mTypeScanners.put(dataType, targetTaskCallback);
            OpLog.debug(TAG, "initScan() type:" + dataType);
            request = new JunkRequest(dataType);
            request.setCallback(targetTaskCallback);
            mEngine.setRequest(request);
        }
    }

    /**
     * Returns false and changes nothing unless the engine is idle. Otherwise all state is reset
     * first. Requests are queued only when FLAG_JUNK is set, but the engine is started either way.
     */
    public boolean startScan(int scanFlags, boolean bSkipNonMediaFolder,
                             boolean isPostTracked) {
        boolean bOK = true;
        if (mEngine.getEngineStatus() != EM_ENGINE_STATUS.IDLE) {
            OpLog.debug(TAG, "start scan fault, engine status=" + mEngine.getEngineStatus() + " (" + mEngine.hashCode() + ")");
            bOK = false;
        } else {
            OpLog.debug(TAG, "start scan ok (" + mEngine.hashCode() + ")");
            reset();
            mScanFlags = scanFlags;
            if ((scanFlags & FLAG_JUNK) != 0) {
                setEngineState(1);
                initScan2(DEFAULT_SCAN_TYPES);
                if (mReport == null && mReportEnabled) {
                    mReport = new JunkReportCollector();
                }
                mEngine.setReport(mReport);
                // mNeedClean makes onEngineFinished hold back the final status until the process
                // side has started.
                if (mProcessEnabled && mPaused) {
                    mNeedClean = true;
                    startProcessScan();
                }
            }
            // 20 × 1024 × 1024 = 20,971,520 bytes, set on FileScanner as a global value before
            // every scan.
            long mSFLS = 20 * 1024 * 1024;
            {
                OpLog.info("SFLS", "ChkSparseFileLimitSize:" + mSFLS);
                FileScanner.setSparseFileLimitSize(mSFLS);
            }
            mEngine.setCallback(this);
            mEngine.setEngineConfig(mEngineListener);
            mEngine.setSkipNonMedia(bSkipNonMediaFolder);
            mEngine.setTrackingEnabled(isPostTracked);
            mEngine.startScan();

        }
        return bOK;
    }

    /**
     * For each type in the clean map, the map's items are handed to that type's callback through
     * removeItems with true. Types with no callback are skipped.
     */
    private void restoreScanResults() {
        if (mScanResultMap == null || mTypeScanners == null) {
            return;
        }
        EM_JUNK_DATA_TYPE dataType = EM_JUNK_DATA_TYPE.UNKNOWN;
        List<JunkInfoBase> items = null;
        Set<Entry<EM_JUNK_DATA_TYPE, List<JunkInfoBase>>> hashSet = mScanResultMap
                .entrySet();
        for (Entry<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> entry : hashSet) {
            if (entry != null) {
                dataType = entry.getKey();
                items = entry.getValue();
                ScanRequestCallback callback = mTypeScanners.get(dataType);
                if (callback != null) {
                    callback.removeItems(items, true);
                }
            }
        }
    }

    /**
     * Moves process rows (type 12) that carry a model out of nodeList. Only checked rows, or the
     * only row when the list holds a single node, go into procList. Example: [cache row, checked
     * A, unchecked B] leaves [cache row] and procList [A].
     */
    private void extractProcessItems(List<JunkNode> nodeList,
                                     ArrayList<ProcessModel> procList) {
        if (nodeList == null || nodeList.isEmpty() || procList == null) {
            return;
        }
        JunkNode node = null;
        ProcessModel process = null;
        Iterator<JunkNode> it = nodeList.iterator();
        boolean onceOnly = (nodeList.size() == 1);
        while (it.hasNext()) {
            node = it.next();
            if (12 == node.getType()) {
                process = node.getProcessModel();
                if (process != null) {
                    if (onceOnly || node.isChecked()) {
                        procList.add(process);
                    }
                    it.remove();
                }
            }
        }

    }

    /**
     * Builds the clean map from mCleanItems according to the mode. A null or empty map returns
     * false without touching the engine. Otherwise the map is stored, its size is added to
     * mTotalCleanSize, and the request carries 1 when running is true and 2 when it is false.
     */
    private boolean initClean(boolean running) {

        boolean bOK = false;
        JunkEngineCallback callBack = new JunkEngineCallback(this);

        Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> tmpCleanMap = null;
        if (mCleanMode == 2) {
            tmpCleanMap = buildCleanMap(null, mCleanItems);
        } else {
            tmpCleanMap = addAllItemsToMap(null, mCleanItems);
        }
        if (tmpCleanMap == null || tmpCleanMap.isEmpty()) {
            OpLog.debug("JunkEngineWrapper", "[initClean] tmpCleanMap is " +
                            ((tmpCleanMap == null) ? "null" : "empty"));
            bOK = false;
        } else {
            this.mScanResultMap = tmpCleanMap;
            mCallback.reset(this.mScanResultMap);
            mTotalCleanSize += sumMapSize(tmpCleanMap);
            ScanResult sr = new ScanResult(tmpCleanMap, callBack,
                    running ? 1 : 2);
            bOK = mEngine.setCleanRequest(sr);
        }
        return bOK;
    }

    private void setCleanDefaults() {
        // 0x100000 is 1,048,576 bytes, that is 1 MiB.
        mCleanBlockSize = 0x100000;
        mCleanFlag = 1;
    }

    /**
     * Fails when the engine is not idle or nothing is chosen. The steps run in order: clear
     * progress, set state 3, pull the process rows out of mCleanItems and boost-clean them, then
     * build the junk clean map from the nodes that are left.
     */
    public boolean startClean(boolean running) {
        boolean bOK = false;
        if (mEngine.getEngineStatus() != EM_ENGINE_STATUS.IDLE) {
            OpLog.debug(TAG, "startClean 1 fault, engine status="
                    + mEngine.getEngineStatus() + " (" + mEngine.hashCode()
                    + ")");
            bOK = false;
        } else if (mCleanItems == null || mCleanItems.isEmpty()) {
            OpLog.debug(TAG, "startClean 1 fault, mCleanItemList is"
                    + ((mCleanItems == null) ? " null" : " empty") + " ("
                    + mEngine.hashCode() + ")");
            bOK = false;
        } else {
            bOK = true;
            mNeedClean = false;
            mScanDone = false;
            mProcessDone = false;
            mProgress.set(0);
            mProgressCounter.set(0);
            mTotalCleanSize = 0;
            // When running is true, the cleaned counter keeps its value from before.
            if (!running) {
                mTotalScanData.cleaned.set(0);
            }
            setEngineState(3);
            ArrayList<ProcessModel> mBoostList = new ArrayList<ProcessModel>();
            extractProcessItems(mCleanItems, mBoostList);
            mTotalCleanSize += getProcessSize(mBoostList);
            if (!mBoostList.isEmpty()) {
                mNeedClean = true;
                startBoostClean(mBoostList);
            }
            // If no junk items remain but a boost clean was started, the scan side is marked done,
            // so the run still finishes when the process clean reports back.
            if (!initClean(running)) {
                // Neither junk nor processes to clean, so the state goes back to 0 and the call
                // reports failure.
                if (!mNeedClean) {
                    OpLog.debug(TAG, "startClean fault, bDoJunkClean=false");
                    setEngineState(0);
                    bOK = false;
                } else {
                    OpLog.debug(TAG, "startClean fault, bDoJunkClean=false");
                    // The status goes out now only if the process clean has already started and
                    // has not yet been reported.
                    synchronized (mStatusLock) {
                        mScanDone = true;
                        if (!mProcessDone && mProcessStarted) {
                            notifyEngineStatus(EM_ENGINE_STATUS.CLEANING);
                            mProcessDone = true;
                        }
                    }
                }
            } else {
                // This reads the mScanResultMap that initClean just stored, so it must follow it
                // and come before the engine starts.
                restoreScanResults();
                setCleanDefaults();
                mEngine.setEngineConfig(mEngineListener);
                mEngine.setCallback(this);
                mEngine.setAdvancedMode(mCleanMode == 2);
                mEngine.startClean();
            }
        }
        return bOK;
    }

    public void pause() {
        // pause, resume and stop do nothing once the engine reports its clean finished. stop
        // cancels through cancelScan even while a clean is running.
        if (!mEngine.isCleanFinished()) {
            mEngine.pause();
        }
    }

    public void resume() {
        if (!mEngine.isCleanFinished()) {
            mEngine.resume();
        }
    }

    public void stop() {
        if (!mEngine.isCleanFinished()) {
            mEngine.cancelScan();
        }
    }

    public boolean isCleaning() {
        return mEngine.getEngineStatus() == EM_ENGINE_STATUS.CLEANING;
    }

    public boolean isNotScanning() {
        return mEngine.getEngineStatus() != EM_ENGINE_STATUS.SCANNING;
    }

    /**
     * Collects SD cache items under FLAG_JUNK, and big file plus advanced SD cache items under
     * FLAG_ADVANCED; items that are not JunkChildModel are passed over.
     */
    final void logItemStats() {
        List<JunkInfoBase> tmpCacheList;
        List<JunkInfoBase> tmpList = new ArrayList<JunkInfoBase>();
        if ((mScanFlags & FLAG_JUNK) != 0) {
            List<JunkInfoBase> cacheList;
            cacheList = getTypeScanList(EM_JUNK_DATA_TYPE.SDCACHE);
            if (null != cacheList) {
                tmpList.addAll(cacheList);
            }
        }
        if ((mScanFlags & FLAG_ADVANCED) != 0) {
            List<JunkInfoBase> tmpBigFileList;
            tmpBigFileList = getTypeScanList(EM_JUNK_DATA_TYPE.BIGFILE);
            if (null != tmpBigFileList) {
                tmpList.addAll(tmpBigFileList);
            }
            tmpCacheList = getTypeScanList(EM_JUNK_DATA_TYPE.SDCACHE_ADV);
            if (null != tmpCacheList) {
                tmpList.addAll(tmpCacheList);
            }
        }
        for (JunkInfoBase junkInfoBase : tmpList) {
            JunkChildModel junkInfo = null;
            if (junkInfoBase instanceof JunkChildModel) {
                junkInfo = (JunkChildModel) junkInfoBase;
                junkInfo.getScanType();
                junkInfo.getPackageName();
                junkInfo.getSize();
                if (junkInfo.getScanStatus() == 0){
                }
            }
        }

    }

    @Override
    public void onEngineFinished() {
        // mScanDone is set before the lock is taken. Without mNeedClean the status goes out at
        // once. With it, the status goes out only if the process side has started and has not
        // already reported.
        mScanDone = true;
        synchronized (mStatusLock) {
            if (mNeedClean) {
                if (!mProcessDone && mProcessStarted) {
                    notifyEngineStatus(mEngine.getEngineStatus());
                    mProcessDone = true;
                }
            } else {
                notifyEngineStatus(mEngine.getEngineStatus());
                mProcessDone = true;
            }
        }

        // A status still at SCANNING means a scan ended: the scan report is finished, marked by
        // whether the clean is unfinished, and a ScanThread starts. Any other status finishes the
        // clean report.
        if (mEngine.getEngineStatus() == EM_ENGINE_STATUS.SCANNING) {
            if ( mReport != null && mReport.hasScanData()) {
                mReport.finishScan(mEngine.isCleanFinished() ? false : true);
            }
            new ScanThread(this).start();
        } else {
            if (mReport != null) {
                mReport.finishClean();
            }
        }
    }

    /**
     * Sends progress, then the state change, then progress again with the new state. SCANNING
     * gives state 2 and message 28. Any other status passes the cleaned size to the engine in KB,
     * gives state 4 and sends message 13. For example, 3,145,728 cleaned bytes become 3072 KB.
     */
    void notifyEngineStatus(EM_ENGINE_STATUS status) {
        if (mListenerRef != null) {
            mHandler.sendMessage(mHandler.obtainMessage(1000000001,
                    0, 0,
                    new JunkProgress(mEngineState, mProgress.get(),
                            mTotalScanData, null)));

            if (status == EM_ENGINE_STATUS.SCANNING) {
                setEngineState(2);
                mHandler.sendMessage(mHandler.obtainMessage(
                        28, 0, 0, null));
            } else {
                if (mEngine != null) {
                    mEngine.setCleanedSizeKb((int) (mTotalScanData.cleaned.get() / (1024)));
                }
                setEngineState(4);
                mHandler.sendMessage(mHandler.obtainMessage(
                        13, 0, 0, null));
            }

            mHandler.sendMessage(mHandler.obtainMessage(
                    1000000001,
                    0, 0,
                    new JunkProgress(mEngineState, mProgress.get(),
                            mTotalScanData, null)));
        }
    }

    /**
     * A PROCESS entry counts the memory of mProcessList rather than the list in the map. Every
     * other entry counts all its items, checked or not.
     */
    private long sumMapSize(Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> map) {
        long result = 0;

        if (map == null || map.isEmpty()) {
            return result;
        }

        Set<Entry<EM_JUNK_DATA_TYPE, List<JunkInfoBase>>> entrySet = map
                .entrySet();
        for (Entry<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> entry : entrySet) {
            if (entry != null) {
                if (EM_JUNK_DATA_TYPE.PROCESS == entry.getKey()) {
                    result += getProcessSize(mProcessList);
                } else {
                    result += getAllSize(entry.getValue());
                }
            }
        }

        return result;
    }

    public List<JunkNode> getCleanItems(boolean alwaySort, int viewType, boolean showProcess) {
        return buildCleanItems(alwaySort, viewType, showProcess);
    }

    public void setSortMode(int mode) {
        mSortMode = mode;
    }

    public void setCleanMode(int newMode) {
        mCleanMode = newMode;
    }

    public void setCleanItems(List<JunkNode> parentNodeList) {
        mCleanItems = parentNodeList;
    }

    /**
     * The process amount (total minus cleaned) is added only when includeBoost is set. FLAG_JUNK
     * adds the six standard types and FLAG_ADVANCED adds the three advanced ones, each read in
     * mode type. For example, flags 3 adds all nine.
     */
    public long getTotalSize(int flags, boolean includeBoost, int type) {
        long result = 0L;
        long boost = mProcessScanData.total.get() - mProcessScanData.cleaned.get();
        if (includeBoost) {
            result += boost;
        }
        if ((flags & FLAG_JUNK) != 0) {
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.SYSCACHE, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.SDCACHE, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.ADVERTISEMENT, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.TEMPFOLDER, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.APPLEFTOVER, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.APKFILE, type);
        }
        if ((flags & FLAG_ADVANCED) != 0) {
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.SDCACHE_ADV, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV, type);
            result += getTypeScanSize(EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV, type);
        }

        return result;
    }

    /**
     * Filter 1 sums checked items, 2 sums unchecked items, and any other value sums all of them;
     * null entries are skipped.
     */
    private long sumSizeByFilter(List<JunkInfoBase> list, int filter) {
        long size = 0;
        if (list == null || list.isEmpty()) {
            return size;
        }

        for (JunkInfoBase info : list) {
            if (info != null) {
                switch (filter) {
                    case 1:
                        if (info.isCheck()) {
                            size += info.getSize();
                        }
                        break;
                    case 2:
                        if (!info.isCheck()) {
                            size += info.getSize();
                        }
                        break;
                    default:
                        size += info.getSize();
                        break;
                }
            }
        }
        return size;
    }

    private long getAllSize(List<JunkInfoBase> list) {
        return sumSizeByFilter(list, FILTER_ALL);
    }

    /**
     * Adds up each process's memory size; a null or empty list gives 0.
     */
    public long getProcessSize(List<ProcessModel> list) {
        long result = 0;
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (ProcessModel process : list) {
            result += process.getMemorySize();
        }
        return result;
    }

    /**
     * Forwards the raw pos and length as message 10 and keeps a running percent. pos values
     * accumulate, so each pos counts as an increment: length 200 with pos 50 twice gives 100 × 100
     * / 200 = 50. The result is capped at 100, and a length of 0 divides by 1.
     */
    @Override
    public void onProgress(int pos, int length) {
        if (mListenerRef != null) {
            mHandler.sendMessage(mHandler.obtainMessage(
                    10, pos, length, null));
            int counter = (mProgressCounter.addAndGet(pos)) * 100
                    / ((length == 0) ? 1 : length);
            counter = (counter <= 100) ? counter : 100;
            mProgress.set(counter);
        }
    }

    private boolean mResultFlag = false;

    /**
     * Fills the report from the engine only when the engine is idle and a report exists.
     */
    public void resumeScanReport() {
        if (mEngine.getEngineStatus() == EM_ENGINE_STATUS.IDLE
                && mReport != null) {
            mEngine.fillReport(mReport);
        }
    }

    public void addScanItem(JunkInfoBase item) {
        mEngine.postInfoMessage(item);
    }

    /**
     * Stops the worker threads of both engines, then quits the handler thread under mThreadLock.
     * Clearing mHandlerThread lets a later initHandler start a new one.
     */
    final void release() {
        if (mEngine != null) {
            mEngine.stopWorkerThread();
        }
        if (mSecondaryEngine != null) {
            mSecondaryEngine.stopWorkerThread();
        }
        if (mHandlerThread != null) {
            synchronized (mThreadLock) {
                if (mHandlerThread != null) {
                    try {
                        mQuitting = true;
                        mHandlerThread.quit();
                    } catch (Exception e) {

                    }
                    mHandlerThread = null;
                }
            }
        }
    }

    /**
     * Standard scans use this exact array, and initScan2 applies the APK switch only when it
     * receives this array or ADV_SCAN_TYPES.
     */
    public static final EM_JUNK_DATA_TYPE[] DEFAULT_SCAN_TYPES = {
            EM_JUNK_DATA_TYPE.SYSCACHE, EM_JUNK_DATA_TYPE.SDCACHE,
            EM_JUNK_DATA_TYPE.ADVERTISEMENT, EM_JUNK_DATA_TYPE.TEMPFOLDER,
            EM_JUNK_DATA_TYPE.APPLEFTOVER, EM_JUNK_DATA_TYPE.APKFILE};

    public static final EM_JUNK_DATA_TYPE[] ADV_SCAN_TYPES = {
            EM_JUNK_DATA_TYPE.SDCACHE_ADV, EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV,
            EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV};
    private static final int FILTER_ALL = 0;
    /**
     * Bit values for the scan and size flags: 1 for standard junk and 2 for advanced types, so
     * both together make 3.
     */
    private static final int FLAG_ADVANCED = 1 << 1;
    private static final int FLAG_JUNK = 1;

    private static List<String> sPathList = null;

    /**
     * mProcessStarted is cleared first. The launcher gets options that ask for every process with
     * its memory, and ProcessScanListener receives the results.
     */
    private void startProcessScan() {
        OpLog.debug(TAG, "startScanProcessEngine");
        mProcessStarted = false;
        AlteRelPrefs.getInstance(
                mContext).isFirstUseJunkStandard();

        PowerProcessRequest request = new PowerProcessRequest();
        request.type = PowerEngineConfig.TYPE_PROCESS;
        ProcessOptions options = new ProcessOptions();
        options.scanAll = true;
        options.scanMemory = true;
        request.options.put(request.type, options);
        BoostLauncher launcher = new BoostLauncher(0,
                MoSecurityApplication.getInstance());
        launcher.startBoost(options, new ProcessScanListener(this));
    }

    /**
     * mProcessStarted is cleared, so onEngineFinished holds back the final status until the
     * process clean starts. The chosen processes are copied into a new request list for a
     * memory-boost task, and ProcessCleanListener receives the outcome.
     */
    private void startBoostClean(List<ProcessModel> processList) {
        mProcessStarted = false;
        TaskParams taskParams = new TaskParams();
        taskParams.flags = PowerEngineConfig.BOOST_TASK_MEM;
        if (null != processList && !processList.isEmpty()) {
            ProcessCleanRequest request = new ProcessCleanRequest();
            request.processList = new ArrayList<ProcessModel>();
            request.processList.addAll(processList);
            taskParams.extras.put(PowerEngineConfig.BOOST_TASK_MEM, request);
        }
        CleanEngine cleanEngine = new CleanEngine(mContext, taskParams);
        cleanEngine.startClean(new ProcessCleanListener(this));
    }

}
