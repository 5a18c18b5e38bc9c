/*
 * Gathers every setting of one scan as public fields with defaults, grouped into what to scan,
 * cleaning after the scan, packages that are not running, local rules, the cloud query, and the
 * helpers the scan calls. The class holds no logic. Its fields are read by the scanner and copied
 * into the cloud query settings, so changing a default here changes the behaviour for every caller
 * that leaves that field alone.
 */
package com.alterel.boost.powerengine.process;

import android.app.ActivityManager;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.impl.DefaultEngineDeps;
import com.alterel.boost.powerengine.depsdefaultimpl.impl.WhiteListImpl;
import com.alterel.boost.powerengine.depsdefaultimpl.sys.SystemInfoImpl;
import com.alterel.boost.powerengine.deps.IAppInfoProvider;
import com.alterel.boost.powerengine.deps.IBoostCallbacks;
import com.alterel.boost.powerengine.deps.IProgressListener;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.powerengine.rule.ProcessTypeFilter;
import com.alterel.boost.powerengine.rule.ProcessTypeSpecs;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.cmcm.rtstub.RtStatus;

import java.util.List;
import java.util.Set;

/**
 * Settings of one process scan. Callers set what they need; BoostLauncher fills in the rest from
 * cloud config before the scan starts.
 */
public class ProcessOptions {

    // What to scan
    /** PowerEngineConfig.BOOST_TYPE or POWER_TYPE; also the key of the cached result. */
    public int scanType = PowerEngineConfig.BOOST_TYPE;
    /** 0 keeps only the package filter and honours maxProcessCount; others run every filter. */
    public int scanLevel = 1;
    /**
     * 0 by default; only scanLevel 0 reads it.
     */
    public int maxProcessCount = 0;
    public boolean scanSocial = false;
    public boolean concatDependGroup = false;
    public boolean loadAppName = true;
    /** Measure the memory of each model. */
    public boolean scanMemory = false;
    /** Fill memory before onScanPreFinish instead of after it. */
    public boolean memoryBeforeCallback = false;
    /** Store the result in ScanResultCache (needs scanMemory). */
    public boolean useDataManager = false;
    public boolean useCache = true;
    public boolean disableProtect = false;
    public boolean scanAll = false;
    public boolean fullScan = false;
    public boolean fromExternal = false;
    public int scanMode = 0;
    public boolean scanModeFlag = false;
    public boolean enabled = false;
    public boolean standbyScan = false;
    public boolean includeRunning = false;
    public boolean notifyPreFinish = false;
    /** Also report apps on the ignore list (the ignore-list screens). */
    public boolean scanWhiteList = false;
    public boolean scanAbnormal = true;

    // Clean after the scan
    public boolean cleanEnabled = false;
    /**
     * True by default, so a scan does not clean unless a caller turns this off.
     */
    public boolean scanOnly = true;
    public int memoryLevel = 0;
    public int killMode = 0;

    // Packages that are not running
    public boolean scanNoRunningUsrInstPkg = false;
    public boolean scanNoRunningPreInstPkg = false;
    public boolean noRunningIncludeSystem = false;
    public boolean noRunningIncludeDisabled = false;
    public boolean noRunningIncludeHidden = false;
    public boolean ignoreRunning = false;

    // Local rules
    public ProcessTypeFilter typeFilter = new ProcessTypeFilter();
    public ProcessTypeSpecs typeSpecs = new ProcessTypeSpecs();
    /** Asset name of the package rule file read by CmFilter. */
    public String filterFileName = null;
    /**
     * The default clean strategies use the codes of ProcessModel.getCleanStrategy: user apps get 2
     * (force-stop) and pre-installed apps get 1 (kill).
     */
    public int userDefaultCStrategy = 2;
    public int preinstDefaultCStrategy = 1;
    public int[] strategyConfig = null;
    public int cloudMode = 0;
    /** Packages the cloud rules decide on (marked "CloudCtrl"). */
    public Set<String> ruleProvider = null;
    /** Importance from which a process no component holds counts as an unused service. */
    public int activeConfig = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
    /**
     * In hours; the default of 48 is two days.
     */
    public int recentUseHour = 48;
    public boolean updateOpenTime = false;
    public boolean keepOptimizedApps = false;

    // Cloud query
    /** 0 skips the cloud; 1 to 6 choose how the cloud query runs (see ProcessScanner.cloudScan). */
    public int cloudQueryType = 0;
    public boolean useCloudData = false;
    public int cloudQueryDataType = 6;
    public List<ProcCloudDefine.CLOUD_APP_FILTER> appFilters = null;
    public int cloudScene = 0;
    /**
     * Both timeouts are in milliseconds, 10 s by default.
     */
    public int connTimeoutMs = 10000;
    public int readTimeoutMs = 10000;
    /**
     * Number of retries after a failed cloud request; the default is 1.
     */
    public int cloudRetryCount = 1;
    /**
     * 24 hours in ms: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public long cloudCacheTime = 24L * 60 * 60 * 1000;
    /**
     * 168 hours, that is seven days, in ms: 604,800,000.
     */
    public long cacheDiedTimeMs = 168L * 60 * 60 * 1000;
    public String cloudLocale = null;
    public String cloudChannel = null;
    public String cloudRegion = null;
    public String cloudUserId = null;
    public int cloudPolicy = 0;
    public boolean cloudReportEnabled = false;
    public int cloudReportRate = 0;
    public boolean useSystemProxy = false;
    public int cacheVersion = 0;
    public String cloudVersion = null;
    public String powerCloudUri = null;
    public ScanCallback cloudCallback = null;

    // Dependencies
    public IAppInfoProvider appInfoProvider = null;
    public IBoostCallbacks scanConfig = null;
    public IProgressListener exceptionHandler = null;
    public RtStatus rtStub = null;
    public DefaultEngineDeps engineDeps = null;
    /** Apps on this ignore list are left out of the result. */
    public WhiteListImpl whiteList = null;
    public SystemInfoImpl systemInfo = null;
    public Object extraDeps = null;
    public boolean useBackgroundService = false;
    public boolean preload = false;
    public boolean periodicScan = false;
    public int statPage = 0;
    public int versionCode = 0;
}
