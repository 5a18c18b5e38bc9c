/*
 * Carries one cloud rule query: the models to ask about, how and where to ask, how long cached
 * answers are kept, and the running-state data the rules read. The fields are plain settings with
 * defaults. addModels is the only logic; it appends to processList, and nothing here clears that
 * list, so calling addModels twice lists the same models twice.
 */
package com.alterel.boost.powerengine.process.clond;

import android.app.ActivityManager;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.deps.IBoostCallbacks;
import com.alterel.boost.powerengine.deps.IProgressListener;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.usage.UsageCollector;
import com.alterel.function.watcher.AppInfo;
import com.alterel.utilext.DownloadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings of one cloud rule query (PowerCloudTask), filled by ProcessScanner.cloudScan.
 */
public class ProcCloudConfig {

    /** Hears how each request to the rule server went. */
    public interface Reporter {
        void report(int ret, int count, int seconds);
    }

    /** The apps to ask about (see addModels). */
    public final ArrayList<ProcessModel> processList = new ArrayList<ProcessModel>();
    public int scanType = PowerEngineConfig.BOOST_TYPE;
    /** Type given to rule results whose rule names none. */
    public int ruleType = 0;
    /**
     * By default the local rules run on the calling thread.
     */
    public ProcCloudDefine.EXECUTE_TYPE executeType = ProcCloudDefine.EXECUTE_TYPE.SYNC;
    public boolean showCardReason = false;
    public boolean checkRelated = false;
    /** Ask the server again for apps whose cached rule is out of date. */
    public boolean refreshCloud = false;
    public boolean forceQuery = false;
    /** Only save what the server says, apply nothing (async pass). */
    public boolean isNext = false;

    // Local cache of rules
    public String cacheDbName = null;
    public boolean useCache = true;
    public boolean applyCache = true;
    /**
     * 24 h in ms and 500 rows by default.
     */
    public long cacheKeepTime = 24L * 60 * 60 * 1000;
    public int cacheKeepCount = 500;

    // Server
    public String queryServer = null;
    public String queryKey = null;
    public String originAppId = null;
    public int originVersion = 0;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public boolean timeoutRetry = true;
    public int maxRetry = 1;
    public String locale = null;
    public String region = null;
    public String userId = null;
    public int policy = 0;
    public boolean reportEnabled = false;
    public int reportRate = 0;
    public Reporter reporter = null;

    // What the rules look at
    public Map<String, AppInfo> appInfoMap = null;
    public List<RunningAppProcessInfo> runningProcesses = null;
    public List<ActivityManager.RunningServiceInfo> runningServices = null;
    /** Filter level 0 to 7 (see ProcessFilter.matchesLevel). */
    public int filterLevel = 6;
    public IBoostCallbacks scanConfig = null;
    public IProgressListener exceptionHandler = null;
    public UsageCollector usageCollector = null;
    public DownloadHelper helper = null;

    /** Adds the models worth asking about: not hidden, with a package, and a query type other than 0. */
    public void addModels(List<ProcessModel> models) {
        // A null list adds nothing.
        if (models == null) {
            return;
        }
        for (ProcessModel m : models) {
            // Skips null entries, ignored models, models without a package and models with qType
            // 0. New models start with qType 1, so they are included unless that was changed.
            // Duplicates are not checked.
            if (m != null && !m.ignored && m.getPkgName() != null && m.getQType() != 0) {
                processList.add(m);
            }
        }
    }
}
