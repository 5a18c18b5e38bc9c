/*
 * Runs one cloud-assisted process scan: each process in the config's list gets a condition bitmask
 * and is keyed by the MD5 of its package name. Valid cached rules are reused, and a status is
 * built for the rest, which is sent to the rule server in batches with retry and timing reports.
 * Cached and fresh rules are merged and passed through a RuleEngine loaded with package, scan,
 * filter, account, usage, size, music and download rules. The ScanCallback always gets start,
 * pre-finish and finish, and freshly fetched rules are written back to the cache on a background
 * thread. In ASYNC mode the cloud query runs on a second thread, and an atomic counter decides
 * which side reports completion.
 */
package com.alterel.boost.powerengine.process.clond;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.common.BaseTask;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.EnabledServiceApps;
import com.alterel.boost.powerengine.process.clond.ext.AccountRule;
import com.alterel.boost.powerengine.process.clond.ext.AudioProtectRule;
import com.alterel.boost.powerengine.process.clond.ext.CachedItemRule;
import com.alterel.boost.powerengine.process.clond.ext.DefaultRule;
import com.alterel.boost.powerengine.process.clond.ext.DownloadRule;
import com.alterel.boost.powerengine.process.clond.ext.FilterParamRule;
import com.alterel.boost.powerengine.process.clond.ext.MusicActiveRule;
import com.alterel.boost.powerengine.process.clond.ext.PackageNameRule;
import com.alterel.boost.powerengine.process.clond.ext.ProcessItemRule;
import com.alterel.boost.powerengine.process.clond.ext.ProcessSizeRule;
import com.alterel.boost.powerengine.process.clond.ext.RuleEngine;
import com.alterel.boost.powerengine.process.clond.ext.ScanParamRule;
import com.alterel.boost.powerengine.process.clond.ext.UnusedTimeRule;
import com.alterel.sdk.cmpowercloudsdkjar.PowerSavingRulesQuery;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageRule;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageStatus;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmRequestProtoJson;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmResponseProtoJson;
import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtalker.exception.ModelException;
import com.alterel.sdk.cmtalker.model.CmObject;
import com.alterel.sdk.cmtalker.model.CmObjectList;
import com.alterel.function.watcher.AppInfo;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.worker.BackgroundThread;
import com.alterel.utilext.DownloadHelper;
import com.alterel.utilext.Md5Util;
import com.alterel.utilext.SignatureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves a scan. musicActive and mediaReceiverPackage are set in runQuery and read
 * later by computeCacheFlags and the rule builders, so dispatch depends on runQuery having run
 * first.
 */
public class PowerCloudTask extends BaseTask<ProcCloudConfig> {
    /**
     * Either created and initialised here or taken from the config; it is handed to DownloadRule
     * during dispatch.
     */
    private DownloadHelper helper = null;
    /**
     * Snapshot of AudioManager.isMusicActive taken once per runQuery; it feeds the audio bit of
     * the flags and MusicActiveRule.
     */
    private boolean musicActive = false;
    /**
     * Package of the stored media button receiver; only resolved while music is playing, otherwise
     * null.
     */
    private String mediaReceiverPackage = null;
    /**
     * Set after the first usageCollector.start call so the collector is started at most once per
     * task instance.
     */
    private boolean gpsRequested = false;

    // Entry points used by the helper classes of this package.
    static CmObjectList<CmPackageRule> callQueryCloudRules(PowerCloudTask task, CmObjectList<CmPackageStatus> pkcs) {
        // Returns null when given a null or empty list; otherwise the rules gathered from every
        // batch that got a response.
        return task.queryCloudRules(pkcs);
    }

    static void callSaveCacheAsync(PowerCloudTask task, CmObjectList<CmPackageRule> cachePcrs, HashMap<String, ProcCloudItem> map) {
        // Does nothing unless both the rules and the item map are non-empty.
        task.saveCacheAsync(cachePcrs, map);
    }

    static boolean callIsFiltered(PowerCloudTask task, ProcessModel pm) {
        return task.isFiltered(pm);
    }

    /**
     * When the config supplies no DownloadHelper, a private one is built and initialised with the
     * config's running-process list; otherwise the shared helper is reused untouched.
     */
    public PowerCloudTask(Context ctx, ProcCloudConfig cfg) {
        super(ctx, cfg);
        if (cfg.helper == null) {
            this.helper = new DownloadHelper();
            this.helper.init(this.context, null, this.config.runningProcesses);
            return;
        }
        this.helper = cfg.helper;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void execute(ScanCallback cb) {
        // All work happens on the calling thread except the optional async cloud query and the
        // cache write.
        runQuery(cb);
    }

    /**
     * Checks the mobile network (type 0) and then Wi-Fi (type 1); CONNECTING counts as connected.
     * An exception on the mobile check falls through to the Wi-Fi check, and one on Wi-Fi yields
     * false.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connManager == null) {
            return false;
        }
        try {
            NetworkInfo activeNetInfo = connManager.getNetworkInfo(0);
            if (activeNetInfo != null) {
                NetworkInfo.State mobileState = activeNetInfo.getState();
                if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        try {
            NetworkInfo activeNetInfo2 = connManager.getNetworkInfo(1);
            if (activeNetInfo2 != null) {
                NetworkInfo.State wifiState = activeNetInfo2.getState();
                return wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING;
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    private boolean isMusicPlaying(Context context) {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                return audioManager.isMusicActive();
            }
            return false;
        }
        return false;
    }

    /**
     * The setting holds a flattened component name such as "pkg/.Receiver"; unflattenFromString
     * returns null for a malformed value, which gives null here, as do an empty setting or any
     * exception.
     */
    private String getMediaButtonPackage(Context context, boolean musicPlaying) {
        if (musicPlaying) {
            try {
                String mediaButtonReceiverStr = Settings.System.getString(context.getContentResolver(), "media_button_receiver");
                if (TextUtils.isEmpty(mediaButtonReceiverStr)) {
                    return null;
                }
                ComponentName componentName = ComponentName.unflattenFromString(mediaButtonReceiverStr);
                if (componentName != null) {
                    return componentName.getPackageName();
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * With no context, no config or an empty process list, the callback still receives start,
     * pre-finish and finish with a null group, so listeners always see a complete scan.
     */
    private void runQuery(ScanCallback cb) {
        if (this.context == null || this.config == null || this.config.processList.size() <= 0) {
            if (cb != null) {
                cb.onScanStart(PowerEngineConfig.TYPE_PROCESS);
                cb.onScanPreFinish(PowerEngineConfig.TYPE_PROCESS, null);
                cb.onScanFinish(PowerEngineConfig.TYPE_PROCESS, null);
                return;
            }
            return;
        }
        if (cb != null) {
            cb.onScanStart(PowerEngineConfig.TYPE_PROCESS);
        }
        // Expired entries are purged before reading, so queryCache below only sees entries within
        // the keep time and count limits.
        ProcCloudCacheDB.getInstance(this.context, this.config.cacheDbName).clearExpired(this.config.cacheKeepTime, this.config.cacheKeepCount);
        boolean networkConnected = isNetworkConnected(this.context);
        HashMap<String, ProcCloudCacheDB.PackageCache> r_cache = null;
        if (this.config.useCache) {
            r_cache = ProcCloudCacheDB.getInstance(this.context, this.config.cacheDbName).queryCache(null, false, true);
        }
        // Without network the scan still proceeds if the cache holds anything; it then relies on
        // cached rules, since queryCloudRules simply gets no responses.
        if (networkConnected || (r_cache != null && r_cache.size() > 0)) {
            Map<String, AppInfo> urLookup = this.config.appInfoMap;
            SignatureHelper md5Helper = null;
            CmObjectList<CmPackageStatus> pss = CmObject.Factory.createList(CmPackageStatus.class);
            CmObjectList<CmPackageRule> newPcrs = CmObject.Factory.createList(CmPackageRule.class);
            this.musicActive = isMusicPlaying(this.context);
            this.mediaReceiverPackage = getMediaButtonPackage(this.context, this.musicActive);
            HashMap<String, ProcCloudItem> vcMap = new HashMap<>();
            long ct = System.currentTimeMillis();
            // Built once for the whole loop; computeCacheFlags asks it whether each package is in
            // its set, which sets the 512 bit.
            EnabledServiceApps handler = new EnabledServiceApps(this.context);
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "gcm query time: " + (System.currentTimeMillis() - ct));
            }
            for (ProcessModel pm : this.config.processList) {
                if (pm != null && !TextUtils.isEmpty(pm.getPkgName())) {
                    // The MD5 of the package name is the key of vcMap and the value sent in the
                    // status, so a process whose hash is empty is skipped entirely.
                    String md5 = Md5Util.getMd5(pm.getPkgName());
                    if (!TextUtils.isEmpty(md5)) {
                        AppInfo appInfo = urLookup == null ? null : urLookup.get(pm.getPkgName());
                        long usageTime = appInfo == null ? 0L : appInfo.getLastOpenTime();
                        long scode = computeCacheFlags(this.mediaReceiverPackage, pm, handler);
                        // With refreshCloud off, entries flagged out are accepted as well; with it
                        // on, only entries not flagged out are returned.
                        StatusHolder sh = lookupCache(pm, scode, r_cache, !this.config.refreshCloud);
                        String oj = sh == null ? null : sh.json;
                        JSONObject jo = null;
                        // A cache hit whose JSON fails to parse, or yields no rule object, falls
                        // through to the cloud path as if there were no cache.
                        if (!TextUtils.isEmpty(oj)) {
                            try {
                                jo = new JSONObject(oj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jo != null) {
                                CmPackageRule pcr = (CmPackageRule) CmObject.Factory.create(jo, CmPackageRule.class);
                                if (pcr != null) {
                                    // When applyCache is off, the cached rule is not applied, but
                                    // the process is still recorded in vcMap as coming from cache.
                                    if (this.config.applyCache) {
                                        newPcrs.add(pcr);
                                    }
                                    ProcCloudItem vc = new ProcCloudItem();
                                    vc.model = pm;
                                    vc.status = null;
                                    vc.fromCache = true;
                                    vc.lastOpenTime = usageTime;
                                    vcMap.put(md5, vc);
                                    if (ProcCloudDefine.DEBUG) {
                                        Log.d("cm_power_cloud", "power_cloud_cache:" + (pm.getPkgName() == null ? "null" : pm.getPkgName()) + "," + ",json:" + pcr.getInnerJSONObject().toString() + ", out:" + (sh != null && sh.out) + ", applycache:" + this.config.applyCache + ", scode:" + scode + "，pkg_status:" + pm.getPkgStatus());
                                    }
                                    // A usable cache entry not flagged out skips the cloud query
                                    // for this process. One flagged out is queried again, and the
                                    // cloud item below replaces the cached one in vcMap under the
                                    // same key.
                                    if (sh != null && !sh.out) {
                                        continue;
                                    }
                                }
                            }
                        }
                        // With EXECUTE_TYPE.NOT no statuses are built, so only cached rules can
                        // reach dispatch.
                        if (this.config.executeType != ProcCloudDefine.EXECUTE_TYPE.NOT) {
                            // Created lazily so no signature lookup happens when every process is
                            // served from cache.
                            if (md5Helper == null) {
                                md5Helper = new SignatureHelper(this.context);
                            }
                            CmPackageStatus ps = buildStatus(md5, md5Helper.getSignature(pm.getPkgName()), pm, scode, usageTime);
                            if (ps != null) {
                                pss.add(ps);
                                ProcCloudItem vc2 = new ProcCloudItem();
                                vc2.model = pm;
                                vc2.status = ps;
                                vc2.fromCache = false;
                                vc2.lastOpenTime = usageTime;
                                vcMap.put(md5, vc2);
                                if (ProcCloudDefine.DEBUG) {
                                    Log.d("cm_power_cloud", "power_cloud_item:" + (pm.getPkgName() == null ? "null" : pm.getPkgName()) + "," + ",queryjson:" + ps.getInnerJSONObject().toString() + ", out:" + (sh != null && sh.out) + ", scode:" + scode + "，pkg_status:" + pm.getPkgStatus());
                                }
                            }
                        }
                    }
                }
            }
            // Two parties share the atomic counter and lock: this thread and, when statuses exist,
            // AsyncCloudTask. count is 2 with the thread and 1 without. Each side increments once,
            // and the call whose increment reaches count passes finish=true. Example: without
            // statuses, count is 1, the first increment gives 1, and this dispatch finishes the
            // scan.
            if (this.config.executeType == ProcCloudDefine.EXECUTE_TYPE.ASYNC) {
                ArrayList<ProcessModel> extraList = new ArrayList<>();
                Object obj = new Object();
                boolean startThread = pss.size() > 0;
                AtomicInteger al = new AtomicInteger(0);
                int count = startThread ? 2 : 1;
                if (startThread) {
                    new AsyncCloudTask(this, "power_async_cloud", (CmObjectList<CmPackageStatus>) pss, al, obj, count, vcMap, cb, extraList).start();
                }
                // Holding obj makes the increment and this dispatch one step with respect to
                // anything else synchronising on the same lock.
                synchronized (obj) {
                    boolean finish = al.incrementAndGet() == count;
                    // Only cached rules are dispatched here, with a null cache list, so nothing is
                    // written back from this thread.
                    dispatch(newPcrs, null, vcMap, cb, finish, extraList);
                    if (ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "proc cloud task, finish:" + finish + ", start_thread:" + startThread);
                    }
                }
                return;
            }
            CmObjectList<CmPackageRule> sRules = null;
            // SYNC blocks on the network here. For any other type the list stays null, and
            // mergeRules returns just the cached rules.
            if (this.config.executeType == ProcCloudDefine.EXECUTE_TYPE.SYNC) {
                sRules = queryCloudRules(pss);
            }
            CmObjectList<CmPackageRule> pcrs = mergeRules(newPcrs, sRules);
            // The freshly queried rules double as the cache list, so dispatch or its callback can
            // persist them.
            dispatch(pcrs, sRules, vcMap, cb, true, null);
            return;
        }
        if (cb != null) {
            cb.onScanPreFinish(PowerEngineConfig.TYPE_PROCESS, null);
            cb.onScanFinish(PowerEngineConfig.TYPE_PROCESS, null);
        }
    }

    /**
     * Case-insensitive match of pkg against each rule's getM value; null rules and rules whose
     * getM throws are skipped rather than ending the search.
     */
    private boolean containsPackage(String pkg, CmObjectList<CmPackageRule> pcrs) {
        String packageName;
        if (TextUtils.isEmpty(pkg) || pcrs == null || pcrs.size() <= 0) {
            return false;
        }
        Iterator<CmPackageRule> it = pcrs.iterator();
        while (it.hasNext()) {
            CmPackageRule pr = it.next();
            CmPackageRule pcr = pr;
            if (pcr == null) {
                packageName = null;
            } else {
                try {
                    packageName = pcr.getM();
                } catch (BaseException e) {
                    e.printStackTrace();
                    packageName = null;
                }
            }
            if (!TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cached rules whose getM value also appears in the fresh list are dropped, so fresh rules
     * win. Survivors come first and fresh rules follow. Example: cached {a, b}, fresh {b, c} gives
     * {a, b(fresh), c}. Rules with an empty getM value are dropped from the cached side.
     */
    private CmObjectList<CmPackageRule> mergeRules(CmObjectList<CmPackageRule> fRet, CmObjectList<CmPackageRule> cacheRule) {
        CmObjectList<CmPackageRule> newFRet = CmObject.Factory.createList(CmPackageRule.class);
        if (fRet != null) {
            CmObjectList<CmPackageRule> tFret = CmObject.Factory.createList(CmPackageRule.class);
            Iterator<CmPackageRule> it = fRet.iterator();
            while (it.hasNext()) {
                CmPackageRule pr = it.next();
                String pkg = null;
                if (pr != null) {
                    try {
                        pkg = pr.getM();
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(pkg)) {
                    if (containsPackage(pkg, cacheRule)) {
                        if (ProcCloudDefine.DEBUG) {
                            Log.d("cm_power_cloud", "remove_cache:" + pkg);
                        }
                    } else {
                        tFret.add(pr);
                        if (ProcCloudDefine.DEBUG) {
                            Log.d("cm_power_cloud", "keep_cache:" + pkg);
                        }
                    }
                }
            }
            int size = tFret.size();
            for (int y = 0; y < size; y++) {
                CmPackageRule pr2 = (CmPackageRule) tFret.get(y);
                if (pr2 != null) {
                    newFRet.add(pr2);
                }
            }
        }
        if (cacheRule != null) {
            Iterator<CmPackageRule> it2 = cacheRule.iterator();
            while (it2.hasNext()) {
                CmPackageRule pr3 = it2.next();
                if (pr3 != null) {
                    newFRet.add(pr3);
                }
            }
        }
        return newFRet;
    }

    /**
     * Statuses are sent in batches of at most 64. Example: 150 statuses produce requests of 64, 64
     * and 22. A batch that fails yields no rules, but later batches still run.
     */
    private CmObjectList<CmPackageRule> queryCloudRules(CmObjectList<CmPackageStatus> pkcs) {
        if (pkcs == null) {
            return null;
        }
        int t = pkcs.size();
        if (pkcs.size() <= 0) {
            return null;
        }
        CmObjectList<CmPackageRule> frcs = CmObject.Factory.createList(CmPackageRule.class);
        short mcc = getMcc();
        // getLocaleTag gives e.g. "en-US"; it is lowercased to "en-us" before sending.
        String ol = getLocaleTag().toLowerCase();
        String origin_appid = this.config.originAppId;
        String origin_version = Integer.toString(this.config.originVersion);
        CmObjectList<CmPackageStatus> pcs = CmObject.Factory.createList(CmPackageStatus.class);
        int batchCount = 0;
        for (int x = 0; x < t; x++) {
            pcs.add(pkcs.get(x));
            batchCount++;
            // The second test flushes the last partial batch, so no status is left unsent.
            if (64 == batchCount || x + 1 == t) {
                CmResponseProtoJson cprj = requestCloud(mcc, ol, origin_appid, origin_version, pcs);
                if (cprj != null) {
                    CmObjectList<CmPackageRule> scor = cprj.getS();
                    if (scor != null) {
                        try {
                            // addAll may throw ModelException; the batch's rules are then lost,
                            // and the loop continues with the next batch.
                            frcs.addAll(scor);
                        } catch (ModelException e) {
                            e.printStackTrace();
                            if (ProcCloudDefine.DEBUG) {
                                String errorStr = e.toString();
                                if (errorStr == null) {
                                    errorStr = "";
                                }
                                Log.d("cm_power_cloud", "power_cloud_after_bugbug:" + errorStr);
                            }
                        }
                    }
                    if (ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "power_cloud_after:" + batchCount + ", allSize:" + t + "," + cprj.getInnerJSONObject().toString());
                    }
                }
                // A new list per batch, so each request carries only its own statuses.
                pcs = CmObject.Factory.createList(CmPackageStatus.class);
                batchCount = 0;
            }
        }
        return frcs;
    }

    /**
     * Fills the request with the statuses, a manufacturer_model string from system properties and
     * the SDK level, then queries with the config's server, key and timeouts. Returns null on
     * empty input, missing config or a final failure.
     */
    private CmResponseProtoJson requestCloud(short mcc, String locate, String origin_appid, String origin_version, CmObjectList<CmPackageStatus> pcs) {
        CmResponseProtoJson res;
        if (pcs == null || pcs.size() <= 0) {
            return null;
        }
        if (this.config == null) {
            return null;
        }
        CmRequestProtoJson request = (CmRequestProtoJson) CmObject.Factory.create(CmRequestProtoJson.class);
        request.setPs(pcs);
        request.setM(SystemProperties.get("ro.product.manufacturer", "unknownManufacturer") + "_" + SystemProperties.get("ro.product.model", "unknownModel"));
        request.setA(Build.VERSION.SDK_INT);
        if (ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", "power_cloud_before, c_timeout:" + this.config.connectTimeout + ", r_timeout:" + this.config.readTimeout + ", timeout_retry:" + this.config.timeoutRetry + ", js:" + request.getInnerJSONObject().toString());
        }
        int rc = 0;
        long start_time = 0;
        // rc counts failed attempts, and the loop runs while rc <= maxRetry, so maxRetry 2 allows
        // up to three attempts. Every attempt is reported through reportTiming, success with
        // result 0.
        do {
            try {
                start_time = SystemClock.elapsedRealtime();
                res = PowerSavingRulesQuery.newPowerCloudQuery(this.config.queryServer, this.config.queryKey, mcc, locate, origin_appid, origin_version, request, this.config.connectTimeout, this.config.readTimeout);
                reportTiming(start_time, 0, pcs.size());
                return res;
            } catch (BaseException e) {
                int ret = e.getExceptionRet();
                if (ProcCloudDefine.DEBUG) {
                    Log.d("cm_power_cloud", "Buggy " + ret);
                }
                e.printStackTrace();
                res = null;
                // Error 20002 stops at once without retry.
                if (20002 == ret) {
                    reportTiming(start_time, ret, pcs.size());
                    return null;
                }
                // Errors 20005 and 20001 are retried only when timeoutRetry is set; any other
                // error is always retried within the maxRetry budget.
                if (20005 != ret && 20001 != ret) {
                    int report_ret = ret;
                    // A zero error code is reported as -1, so it cannot be confused with the 0
                    // that marks success.
                    if (ret == 0) {
                        report_ret = -1;
                    }
                    reportTiming(start_time, report_ret, pcs.size());
                    rc++;
                } else {
                    if (!this.config.timeoutRetry) {
                        reportTiming(start_time, ret, pcs.size());
                        return null;
                    }
                    int report_ret2 = ret;
                    if (ret == 0) {
                        report_ret2 = -1;
                    }
                    reportTiming(start_time, report_ret2, pcs.size());
                    rc++;
                }
            }
        } while (rc <= this.config.maxRetry);
        // Reached only after all retries fail, so res is null here.
        return res;
    }

    /**
     * Elapsed time is reported in whole seconds: 2.9 s becomes 2. A negative difference is clamped
     * to 0. Nothing is reported without a reporter.
     */
    private void reportTiming(long start_time, int ret, int caonum) {
        if (this.config.reporter != null) {
            int time = (int) ((SystemClock.elapsedRealtime() - start_time) / 1000);
            this.config.reporter.report(ret, caonum, time >= 0 ? time : 0);
        }
    }

    /**
     * Also reachable from the async query thread. With rules and items present, the outcome is
     * delivered through CloudResultCallback, which receives finish, cacheRule and extraList.
     * Otherwise the callback is finished directly, but only when finish is true.
     */
    final void dispatch(CmObjectList<CmPackageRule> fret, CmObjectList<CmPackageRule> cacheRule, HashMap<String, ProcCloudItem> map, ScanCallback cb, boolean finish, ArrayList<ProcessModel> extraList) {
        if (this.config != null && fret != null && fret.size() > 0 && map != null && map.size() > 0) {
            CmObjectList<CmPackageRule> ret = CmObject.Factory.createList(CmPackageRule.class);
            RuleEngine ruleManager = new RuleEngine(this.config.ruleType, 0);
            HashMap<String, String> md5Map = new HashMap<>();
            // Maps each known package's MD5 back to its name, so rules keyed by hash can find app
            // usage data.
            if (this.config.appInfoMap != null) {
                Iterator<AppInfo> it = this.config.appInfoMap.values().iterator();
                while (it.hasNext()) {
                    AppInfo ai = it.next();
                    md5Map.put(Md5Util.getMd5(ai.getPackageName()), ai.getPackageName());
                }
            }
            // Filter rules are added before the time-based audio rule, so the engine holds them in
            // that order.
            addRuleFilters(ruleManager, map, md5Map);
            addTimeRules(ruleManager, map, md5Map);
            ruleManager.apply(fret, new CloudResultCallback(this, map, cb, cacheRule, ret, finish, extraList));
            return;
        }
        if (cb != null && finish) {
            // extraList may already hold processes gathered elsewhere; when present they are
            // reported as the scan's group, and without it the group is null.
            ProcessGroup xProcessGroup = null;
            int count = 0;
            if (extraList != null) {
                xProcessGroup = new ProcessGroup(this.config.scanType);
                xProcessGroup.addProcesses(extraList);
                count = extraList.size();
            }
            cb.onScanPreFinish(PowerEngineConfig.TYPE_PROCESS, xProcessGroup);
            cb.onScanFinish(PowerEngineConfig.TYPE_PROCESS, xProcessGroup);
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "power_process_end_null: " + finish + ", size:" + count);
            }
        }
        // Runs even when finish is false; saveCacheAsync itself returns early when there are no
        // rules or items.
        saveCacheAsync(cacheRule, map);
    }

    private void saveCacheAsync(CmObjectList<CmPackageRule> cachePcrs, HashMap<String, ProcCloudItem> map) {
        if (cachePcrs == null || cachePcrs.size() <= 0 || map == null || map.size() <= 0) {
            return;
        }
        BackgroundThread.post(new CacheSaveTask(this, cachePcrs, map));
    }

    /**
     * A cached package is used only if its stored version equals the process version. Its rule
     * items are searched for the first whose states hold an unexpired flag for this exact scode.
     * Any change in the process's conditions, and so a different scode, misses the cache.
     */
    private StatusHolder lookupCache(ProcessModel pm, long scode, HashMap<String, ProcCloudCacheDB.PackageCache> map, boolean xAllowCache) {
        StatusHolder ret = null;
        if (map != null && map.size() > 0 && pm != null && !TextUtils.isEmpty(pm.getPkgName())) {
            ProcCloudCacheDB.PackageCache cc = map.get(pm.getPkgName());
            if (cc != null && cc.version == pm.getVersion()) {
                for (ProcCloudCacheDB.RuleCache value : cc.items) {
                    if (value != null && value.states != null) {
                        ProcCloudCacheDB.StateFlag storeFlag = value.states.get(scode);
                        // An entry flagged out is returned only when xAllowCache is true; the
                        // caller then re-queries it while keeping the cached rule.
                        if (storeFlag != null && !storeFlag.expired && (xAllowCache || !storeFlag.out)) {
                            ret = new StatusHolder();
                            ret.out = storeFlag.out;
                            ret.json = value.json;
                            return ret;
                        }
                    }
                }
                return null;
            }
        }
        return ret;
    }

    /**
     * Returns the first three characters of the SIM operator string, or null when it is shorter
     * than three or null.
     */
    public static String getMccMncCode(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String imsi = tm.getSimOperator();
        String mnc = null;
        if (imsi != null && imsi.length() >= 3) {
            mnc = imsi.substring(0, 3);
        }
        return mnc;
    }

    /**
     * Example: an operator string "123456" gives "123", which parses to 123. A null or non-numeric
     * value makes parseShort throw, and 0 is returned.
     */
    private short getMcc() {
        if (this.context != null) {
            String imsi = getMccMncCode(this.context);
            try {
                short mcc = Short.parseShort(imsi);
                return mcc;
            } catch (Exception e) {
                return (short) 0;
            }
        }
        return (short) 0;
    }

    /**
     * Builds "language-COUNTRY", or just the language when no country is set; an empty language
     * gives "" even if a country exists.
     */
    private String getLocaleTag() {
        String locate = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(locate)) {
            locate = "";
        } else {
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                locate = locate + "-" + country;
            }
        }
        return locate;
    }

    private void startGpsWait() {
        if (this.config != null && this.config.usageCollector != null && !this.gpsRequested) {
            // The collector is started with 2500 ms before the first audio or GPS query and not
            // restarted for later processes.
            this.config.usageCollector.start(2500L);
            this.gpsRequested = true;
        }
    }

    /**
     * Builds a bitmask of the process's conditions: 1 state 1, 2 audio, 4 GPS, 64 type 4, 128
     * checked (type 4 only), 256 flag 128 (type 4 only), 512 in the enabled-service set, 1024
     * package status not 1. Example: state 1, type 4, checked, status 2 gives 1+64+128+1024 =
     * 1217. The same value is the cache state key and the status's S field.
     */
    private long computeCacheFlags(String music_app, ProcessModel pm, EnabledServiceApps handler) {
        long scode = 0;
        if (pm != null) {
            if (pm.getState() == 1) {
                scode = 0 + 1;
            }
            // The media button package is marked as audio without asking the collector; other
            // packages are checked only while music is active.
            if (!TextUtils.isEmpty(music_app) && music_app.equals(pm.getPkgName())) {
                scode += 2;
            } else if (this.config.usageCollector != null && this.musicActive) {
                startGpsWait();
                if (this.config.usageCollector.isPlayingAudio(pm.getPkgName())) {
                    scode += 2;
                    if (ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "power_cache_save:" + (pm.getPkgName() == null ? "" : pm.getPkgName()) + ", audio");
                    }
                }
            }
            if (this.config.usageCollector != null) {
                startGpsWait();
                if (this.config.usageCollector.isUsingGps(pm.getPkgName())) {
                    scode += 4;
                    if (ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "power_cache_save:" + (pm.getPkgName() == null ? "" : pm.getPkgName()) + ", gps");
                    }
                }
            }
            if (pm.type == 4) {
                scode += 64;
                if (pm.checked) {
                    scode += 128;
                }
                if ((pm.getFlags() & 128) == 128) {
                    scode += 256;
                }
            }
            if (handler != null && handler.contains(pm.getPkgName())) {
                scode += 512;
            }
            if (pm.getPkgStatus() != 1) {
                scode += 1024;
            }
        }
        return scode;
    }

    private CmPackageStatus buildStatus(String packageName, String mobile, ProcessModel pm, long scode, long lastTimeUsage) {
        if (pm != null && !TextUtils.isEmpty(packageName)) {
            long usageTime = 0;
            if (0 != lastTimeUsage) {
                long currentTime = System.currentTimeMillis();
                // Seconds since last open: 1500 ms gives 1. A positive gap under one second still
                // gives 1, so a recent open is distinguishable from never. A last-open time in the
                // future gives 0, and so does a lastTimeUsage of 0.
                usageTime = ((currentTime - lastTimeUsage) / 1000) > 0 ? (currentTime - lastTimeUsage) / 1000 : (currentTime - lastTimeUsage) > 0 ? 1L : 0L;
            }
            // Negative violence values are clamped to 0 before sending.
            int voilence = pm.getViolence();
            if (voilence < 0) {
                voilence = 0;
            }
            CmPackageStatus pks = (CmPackageStatus) CmObject.Factory.create(CmPackageStatus.class);
            // The packageName parameter receives the MD5 hash from runQuery, while the plain name
            // goes into Pn.
            pks.setP(packageName);
            pks.setV(voilence);
            if (mobile == null) {
                mobile = "";
            }
            pks.setC(mobile);
            // OOM adjustment is narrowed to a byte, so values outside -128..127 wrap.
            pks.setO((byte) pm.getOomAdj());
            pks.setU(usageTime);
            pks.setS(scode);
            pks.setPn(pm.getPkgName());
            return pks;
        }
        return null;
    }

    /**
     * Registers the filter rules in a fixed order, several sharing the same item map. Returns
     * false and adds nothing if the engine, config or context is missing.
     */
    private boolean addRuleFilters(RuleEngine mgr, HashMap<String, ProcCloudItem> cache, HashMap<String, String> md5Map) {
        if (mgr != null && this.config != null && this.context != null) {
            PackageNameRule pr1 = new PackageNameRule();
            mgr.addRule(pr1);
            CachedItemRule pr2 = new CachedItemRule(cache);
            mgr.addRule(pr2);
            ScanParamRule pr3 = new ScanParamRule(this.config.runningProcesses);
            mgr.addRule(pr3);
            FilterParamRule pr4 = new FilterParamRule(this.config.filterLevel);
            mgr.addRule(pr4);
            AccountRule pr5 = new AccountRule(this.context);
            mgr.addRule(pr5);
            UnusedTimeRule pr6 = new UnusedTimeRule(this.config.appInfoMap, md5Map);
            mgr.addRule(pr6);
            ProcessItemRule pr7 = new ProcessItemRule(cache);
            mgr.addRule(pr7);
            ProcessSizeRule pr8 = new ProcessSizeRule(cache);
            mgr.addRule(pr8);
            DefaultRule pr9 = new DefaultRule();
            mgr.addRule(pr9);
            MusicActiveRule pr10 = new MusicActiveRule(this.musicActive);
            mgr.addRule(pr10);
            DownloadRule pr11 = new DownloadRule(this.helper);
            mgr.addRule(pr11);
            return true;
        }
        return false;
    }

    private boolean addTimeRules(RuleEngine mgr, HashMap<String, ProcCloudItem> cache, HashMap<String, String> md5Map) {
        if (mgr == null || this.config == null || this.context == null) {
            return false;
        }
        long acq_time = 0;
        if (this.config.scanConfig != null) {
            // The acquisition time is the scan config's getTimeoutMillis for argument 20, or 0
            // when there is no scan config.
            acq_time = this.config.scanConfig.getTimeoutMillis(20);
        }
        AudioProtectRule pr1 = new AudioProtectRule(this.config.appInfoMap, md5Map, this.mediaReceiverPackage, this.musicActive, acq_time);
        mgr.addRule(pr1);
        return true;
    }

    /**
     * True when the process does not match the configured filter level, so a true result means it
     * is filtered out.
     */
    private boolean isFiltered(ProcessModel pm) {
        if (pm == null || this.config == null) {
            return false;
        }
        boolean ret = !ProcessFilter.matchesLevel(pm, this.config.filterLevel);
        if (ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", "power_process_filter_cloud_scan:" + ret + "," + (pm.getPkgName() == null ? "null" : pm.getPkgName()) + "," + "checkreason:" + pm.getCheckReason() + ", pkg_status:" + pm.getPkgStatus());
        }
        return ret;
    }
}
