/*
 * Prepares a ProcessOptions for the power engine and runs a process scan on a background thread.
 * startBoost checks its inputs, then fillConfig writes the engine settings: cloud strategy, filter
 * level, timeouts and cache times read from BoostPowerConfig, the app filter list, and the
 * dependency objects the engine calls back into. The mode passed to the constructor decides
 * scanModeFlag and which timeout config is read. Several cloud values are range-checked and fall
 * back to fixed defaults when out of range.
 */
package com.alterel.function.boost.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.callback.PowerEngineCallback;
import com.alterel.boost.powerengine.depsdefaultimpl.impl.DefaultEngineDeps;
import com.alterel.boost.powerengine.depsdefaultimpl.impl.WhiteListImpl;
import com.alterel.boost.powerengine.depsdefaultimpl.sys.SystemInfoImpl;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.boost.powerengine.process.ProcessScanner;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine.CLOUD_APP_FILTER;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.provider.DatebaseProvider;
import com.alterel.util.ActivityStatHelper;
import com.cmcm.rtstub.RtStatus;
import com.ixvatra.security.core.AppPaths;

import common.build.BuildFlags;

import java.util.ArrayList;
import java.util.List;

public class BoostLauncher {
    private int mode = 0;
    private Context context = null;
    /**
     * Static, so the engine version is logged once per process rather than once per launcher.
     */
    private static boolean isVerLogged = false;

    public BoostLauncher(int mode, Context context) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Returns true as soon as the scan thread starts, not when the scan ends; returns false when
     * the options, callback or context is null.
     */
    public boolean startBoost(ProcessOptions config, ScanCallback callback) {
        boolean ret = false;
        if (config != null && callback != null && context != null) {
            if (fillConfig(config)) {
                ScanCallback cb = callback;
                // When cleaning is on and the caller gave a PowerEngineCallback, it is wrapped so
                // a clean follows the scan; other callbacks are passed through unchanged.
                if (config.cleanEnabled && callback instanceof PowerEngineCallback) {
                    cb = new CleanAfterScanCallback(context, (PowerEngineCallback) callback);
                }
                // The scan runs on its own thread; results arrive through the callback.
                final ProcessScanner scanner = new ProcessScanner(context, config);
                final ScanCallback target = cb;
                new Thread("boost_scan") {
                    @Override
                    public void run() {
                        scanner.startScan(target);
                    }
                }.start();
                ret = true;
            }
        }
        return ret;
    }

    private boolean fillConfig(ProcessOptions config) {
        boolean ret = false;

        if (config != null) {
            // A clean reports the memory it frees from the scanned sizes, so it needs them.
            config.scanMemory = config.scanMemory || config.cleanEnabled;
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "cmboostengine_version:" + PowerEngineConfig.getVersion());
            }
            if (!isVerLogged) {
                isVerLogged = true;
                Log.d("boost", "ver:" + PowerEngineConfig.getVersion());
            }
            // Mode 1 turns scanModeFlag off; every other mode turns it on.
            config.scanModeFlag = (mode != 1) ? true : false;
            // Recent-use window in hours, 48 unless the cloud config says otherwise; this value is
            // not range-checked.
            config.recentUseHour = BoostPowerConfig.getRecentUseHour(48);

            config.userDefaultCStrategy = readCloudMode(false);
            config.preinstDefaultCStrategy = readCloudMode(true);
            config.strategyConfig = null;
            config.cloudQueryDataType = readCloudFilterLevel();
            config.connTimeoutMs = readCloudTimeout(mode,true, 10000);
            config.readTimeoutMs = readCloudTimeout(mode,false, 10000);
            config.cloudCacheTime = getScanIntervalMillis();
            config.cacheDiedTimeMs = getRetentionMillis();

            config.updateOpenTime = true;

            config.appFilters = buildAppFilters();
            config.useSystemProxy = false;
            config.keepOptimizedApps = false;
            config.useBackgroundService = false;
            config.preload = false;
            config.periodicScan = false;
            config.engineDeps = new DefaultEngineDeps();
            // Chooses the power or boost whitelist from config.scanType, which this method does
            // not set, so the caller must fill it in beforehand.
            config.whiteList = new WhiteListImpl(context, config.scanType == PowerEngineConfig.TYPE_POWER ? true : false, DatebaseProvider.COMMON_URI);
            config.appInfoProvider = new UsageAppInfoProvider();
            config.systemInfo = new SystemInfoImpl(context);
            config.scanConfig = new BoostCallbacks();
            config.exceptionHandler = new EmptyBoostListener();
            config.rtStub = RtStatus.getInstance();
            config.extraDeps = null;
            config.statPage = ActivityStatHelper.getStatPage();
            config.versionCode = AppPaths.getVersionCode(context);
            config.powerCloudUri = DatebaseProvider.POWER_CLOUD_URI;

            // Debug builds load the cn filter file, release builds the en one.
            config.filterFileName = BuildFlags.isDebugBuild() ? "clearprocess_cn_5.10.1.filter" : "clearprocess_en_5.10.1.filter";

            setDefaultVersion(config);

            ret = true;
        }
        return ret;
    }

    /**
     * Both branches accept only strategy 1 or 2 from the cloud. Anything else falls back to 1 for
     * the preinstalled strategy (true) and to 2 for the other (false), the same defaults passed to
     * the getters.
     */
    public int readCloudMode(boolean os_ver_large_5) {
        int cloud_default_mode = 1;
        if(os_ver_large_5){
            cloud_default_mode = BoostPowerConfig.getPreinstCleanStrategy(1);
            if(2 == cloud_default_mode || 1 == cloud_default_mode){
                return cloud_default_mode;
            }
            return 1;
        }
        cloud_default_mode = BoostPowerConfig.getLocalCleanStrategy(2);
        if(2 == cloud_default_mode || 1 == cloud_default_mode){
            return cloud_default_mode;
        }
        return 2;
    }

    /**
     * Accepts 0 to 7; anything else, such as -1 or 8, becomes 6.
     */
    private int readCloudFilterLevel() {
        int value = BoostPowerConfig.getCloudQueryDataType(6);
        if (value < 0 || value > 7) {
            value = 6;
        }
        return value;
    }

    /**
     * Reads the connect or read timeout, picked by conn, from the set chosen by whether the
     * launcher's mode is 1. Values outside 1 to 90000 ms fall back to defValue, so 0 or 120000
     * yields 10000 when defValue is 10000.
     */
    private int readCloudTimeout(int scanUsageTime,boolean conn, int defValue) {
        boolean boolean_scanUsageTime = mode == 1 ? true : false;
        int value = conn ?
                BoostPowerConfig.getConnTimeOutMs(boolean_scanUsageTime, defValue) :
                BoostPowerConfig.getReadTimeOutMs(boolean_scanUsageTime, defValue);
        if (value <= 0 || value > 90000) {
            value = defValue;
        }
        return value;
    }

    /**
     * Defaults to 2 when reserved and 5 otherwise; a cloud value is taken only if it is between 0
     * and 5, so 7 keeps the default.
     */
    public int readCloudCount(boolean reserved) {
        int count = reserved ? 2 : 5;
        int value = BoostPowerConfig.getCloudQueryType(count, reserved);
        if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5) {
            count = value;
        }
        return count;
    }

    private void addFilter(List<CLOUD_APP_FILTER> list, CLOUD_APP_FILTER filter) {
        // Skips null arguments and filters already present, so the list holds each filter at most
        // once.
        if (list != null && filter != null && !list.contains(filter)) {
            list.add(filter);
        }
    }

    /**
     * Turns the cloud filter tokens into filters, ignoring case, empty tokens and unknown tokens;
     * default expands to hide, syscore and sysnoupdate. For example [h, default] gives HIDE,
     * SYSCORE, SYSNOUPDATE, with HIDE added once. Returns null, not an empty list, when the config
     * has no tokens.
     */
    private List<CLOUD_APP_FILTER> buildAppFilters() {
        String[] filters = BoostPowerConfig.getCloudAppFilters("default");
        List<CLOUD_APP_FILTER> retList = null;
        if (filters != null && filters.length > 0) {
            retList = new ArrayList<CLOUD_APP_FILTER>();
            for (String f : filters) {
                if (!TextUtils.isEmpty(f)) {
                    if (f.equalsIgnoreCase("default")) {
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_HIDE_APP);
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_SYSCORE_APP);
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_SYSNOUPDATE_APP);
                    } else if (f.equalsIgnoreCase("h")) {
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_HIDE_APP);
                    } else if (f.equalsIgnoreCase("s")) {
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_SYSTEM_APP);
                    } else if (f.equalsIgnoreCase("sc")) {
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_SYSCORE_APP);
                    } else if (f.equalsIgnoreCase("su")) {
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_SYSUPDATE_APP);
                    } else if (f.equalsIgnoreCase("snu")) {
                        addFilter(retList, CLOUD_APP_FILTER.FILTER_SYSNOUPDATE_APP);
                    }
                }
            }
        }
        return retList;
    }

    /**
     * The cloud value is in hours, with 24 used for zero or negative; 24 h becomes 24 × 3600000 =
     * 86400000 ms.
     */
    public static long getScanIntervalMillis() {
        long val = BoostPowerConfig.getCacheTimeOutH(24L);
        if (val <= 0) {
            val = 24;
        }
        return val * 60 * 60 * 1000;
    }

    /**
     * Same conversion with a 168-hour default, giving 604800000 ms.
     */
    public static long getRetentionMillis() {
        long val = BoostPowerConfig.getCacheDiedTimeH(168L);
        if (val <= 0) {
            val = 168;
        }
        return val * 60 * 60 * 1000;
    }

    private void setDefaultVersion(ProcessOptions options) {
        // Both versions are fixed here and overwrite whatever the caller set.
        if (options != null) {
            // 缓存版本和云端版本
            options.cacheVersion = 6015;
            options.cloudVersion = "PG1hxwoymlAF01AD";
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "c:" + (int) options.cacheVersion);
            }
        }
    }
}
