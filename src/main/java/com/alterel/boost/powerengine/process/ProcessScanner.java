/*
 * Scans running processes, turns them into one model per package, and hands the result to a
 * callback, to an optional result cache and to an optional cloud query. startScan first runs init
 * once, which builds the ProcessFilter chain and the ModelListener list from the options. doScan
 * then lists processes, passes each through the filters in collectProcesses, and merges processes
 * that share packages (or, below API 17, a uid) into dependency groups. It folds them into
 * ProcessModels keyed by first package, enriches and classifies them, and trims them by protection
 * rules before wrapping them in a ProcessGroup. The appInfoMap, usageCollector and cached
 * reflection Methods are instance state reused across scans.
 */
package com.alterel.boost.powerengine.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Debug.MemoryInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.RunningProcessLister;
import com.alterel.boost.powerengine.data.ScanResultCache;
import com.alterel.boost.powerengine.process.clond.ProcCloudConfig;
import com.alterel.boost.powerengine.process.clond.PowerCloudTask;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.powerengine.process.filter.ActiveFilter;
import com.alterel.boost.powerengine.process.filter.AppInfoFilter;
import com.alterel.boost.powerengine.process.filter.CloudFilter;
import com.alterel.boost.powerengine.process.filter.CmFilter;
import com.alterel.boost.powerengine.process.filter.FilterResult;
import com.alterel.boost.powerengine.process.filter.MemoryFilter;
import com.alterel.boost.powerengine.process.filter.ModelListener;
import com.alterel.boost.powerengine.process.filter.PriorityFilter;
import com.alterel.boost.powerengine.process.filter.ProcessFilter;
import com.alterel.boost.powerengine.process.filter.SocialFilter;
import com.alterel.boost.powerengine.process.filter.StrategyFilter;
import com.alterel.boost.powerengine.process.pkgscan.PkgScanFilter;
import com.alterel.boost.powerengine.process.pkgscan.PkgScanParams;
import com.alterel.boost.powerengine.process.pkgscan.PkgScanTask;
import com.alterel.boost.powerengine.process.usage.UsageCollector;
import com.alterel.boost.powerengine.rule.ProcessTypeFilter;
import com.alterel.boost.powerengine.rule.ProcessTypeSpecs;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.scan.BaseScanner;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.function.boost.boostengine.OomReader;
import com.alterel.function.watcher.AppInfo;
import com.alterel.util.PackageUtils;
import com.alterel.utilext.DownloadHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.util.ArrayMap;

/**
 * 进程扫描：收集运行中的进程，归组、分类，并可进行云端查询。
 */
public class ProcessScanner extends BaseScanner<ProcessOptions> {

    /**
     * Set only at the end of a successful init, so the filters and listeners are built once per
     * scanner; an init that stops at its null guard or throws leaves it false.
     */
    private boolean initialized = false;
    /**
     * Applied in insertion order to each process in collectProcesses; CmFilter is always first,
     * and the others are added only when scanLevel is nonzero.
     */
    private ArrayList<ProcessFilter> processors = new ArrayList();
    /**
     * Notified with each model in doScan before classification; init adds StrategyFilter first,
     * then AppInfoFilter.
     */
    private ArrayList<ModelListener> modelListeners = new ArrayList();
    /**
     * Filled from the options' appInfoProvider during init and shared with AppInfoFilter, the
     * package scan parameters and the cloud query config.
     */
    private Map<String, AppInfo> appInfoMap = null;
    /**
     * Only copied from the options when scanLevel is 0; collectProcesses stops once this many
     * candidates exist, e.g. 5 stops right after the fifth accepted process, before deduplication.
     */
    private int maxProcessCount = 0; // == 0 unlimit number.
    /**
     * Copied from options.scanMemory in init; when false, fillMemory leaves every model's memory
     * untouched.
     */
    private boolean measureMemory = false;
    /**
     * Created lazily on the first doScan and reused afterwards; it stays null, and creation is
     * retried next scan, while context, options or scanConfig is missing.
     */
    private UsageCollector usageCollector = null;
    /**
     * Assigned only when useDataManager is set, which is also the only case in which reportResult
     * uses it.
     */
    private ScanResultCache reporter;

    public ProcessScanner(Context context, ProcessOptions options) {
        super(context, options);
    }

    /**
     * 返回当前的查询方式。
     */
    @Override
    public int getQueryType() {
        // The same scanType is used as the ProcessGroup type and as the key for clearing and
        // updating cached results.
        return this.options.scanType;
    }

    /**
     * 启动扫描。
     */
    @Override
    public void startScan(ScanCallback listener) {
        // init returns early after its first successful run, so repeated scans reuse the same
        // filters; it throws IllegalArgumentException before any callback when useDataManager is
        // set without scanMemory.
        init(this.context, options);
        doScan(listener);
    }

    /**
     * Callbacks fire in the order onScanStart, onScanProgress per non-ignored running model,
     * onScanPreFinish, then onScanFinish; memory is filled before or after onScanPreFinish
     * depending on memoryBeforeCallback, and the cloud query starts after memory.
     */
    private void doScan(ScanCallback listener) {
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ProcessModel> models = null;
        RunningProcessLister processLister = new RunningProcessLister();
        if (this.options != null) {
            processLister.setRtStub(this.options.rtStub);
        }
        List<RunningAppProcessInfo> processes = null;
        // A listing failure is printed and forwarded to the optional exceptionHandler, then
        // handled the same way as a null listing.
        try {
            processes = processLister.getRunningProcesses(this.context);
        } catch (Exception expt) {
            expt.printStackTrace();
            if (options != null && options.exceptionHandler != null) {
                options.exceptionHandler.onError(expt);
            }
            processes = null;
        }

        // With no process list, no filters, package scan or cloud query run; the listener still
        // gets a start and finish pair with a null group, and reportResult runs only in that
        // listener-present case.
        if (processes == null) {
            if (listener != null) {
                listener.onScanStart(PowerEngineConfig.TYPE_PROCESS);
                listener.onScanFinish(PowerEngineConfig.TYPE_PROCESS, null);
                reportResult(null);
            }
            return;
        }

        if (listener != null) {
            listener.onScanStart(PowerEngineConfig.TYPE_PROCESS);
        }

        DownloadHelper cloudUtils = null;
        // Any nonzero cloudQueryType creates a DownloadHelper initialised with the live process
        // list; it reaches cloudScan as the config's helper and stays null otherwise.
        if (options.cloudQueryType != 0) {//云端查询。
            cloudUtils = new DownloadHelper();
            cloudUtils.init(this.context, null, processes);
        }

        boolean needProtected = false; // 是否需要保护。
        if (usageCollector == null) {
            usageCollector = createUsageCollector();
        }
        ArrayMap<String, ProcessModel> moreModels = null;
        List<RunningServiceInfo> runningServices = null;
        models = new ArrayList<>();
        // Candidates come back filtered, grouped and deduplicated, and are then folded into one
        // model per first package, keyed by package name.
        ArrayList<ProcessCandidate> candidates = collectProcesses(processes);
        moreModels = toProcessModels(candidates, options.typeFilter, options.typeSpecs);
        if (moreModels != null && moreModels.size() > 0) {
            // Up to 256 running services are fetched once and shared by every model and later by
            // the cloud query; the list stays null when no models were produced.
            runningServices = am.getRunningServices(256);
            for (ProcessModel model : moreModels.values()) {
                // A package on the whiteList is marked ignored, so it gets no service details and
                // no progress callback, but it still reaches the listeners, classification and the
                // final list.
                if (options.whiteList != null && options.whiteList.contains(model.getPkgName())) {
                    model.ignored = true;
                }
                if (!model.ignored) {
                    fillServiceInfo(runningServices, model);
                } else {
                    // Ignored models take only their foreground flag from the services, and only
                    // when the model asks for that check.
                    if (model.shouldCheckForeground() == true) {
                        markForeground(runningServices, model);
                    }
                }
                // Listeners run before classifyModel, so classification sees any change they make
                // to the model.
                for (ModelListener l : modelListeners) {
                    l.onModel(model);
                }
                classifyModel(model);
                if (!model.ignored) {
                    if (listener != null) {
                        listener.onScanProgress(PowerEngineConfig.TYPE_PROCESS, model);
                    }
                }

            }
            // Every model, ignored ones included, goes into the result list; the protection pass
            // below may remove some.
            models.addAll(moreModels.values());
        }
        // Finished package scan results go to PkgScanModelAdder with the same models list, which is
        // later filtered and grouped below.
        scanNoRunningPackages(processes, listener, models);
        // 结果处理。
        needProtected = options.disableProtect == false && options.scanConfig.isKept(options.scanType);
        // Protection drops protected models and any whose package is on the scanConfig white list
        // for this type. The loop walks backwards so that removals don't shift indexes not yet
        // visited. The same flag later forces cloud query type 6.
        if (needProtected) {
            List<String> list = options.scanConfig.getWhiteList(options.scanType);
            for (int i = models.size() - 1; i >= 0; --i) {
                ProcessModel model = models.get(i);
                if (model.isProtected()) {
                    models.remove(i);
                } else if (list != null && !TextUtils.isEmpty(model.getPkgName())) {
                    if (list.contains(model.getPkgName())) {
                        models.remove(i);
                    }
                }
            }
        }
        // The group holds the same list instance, so later memory fills and cloud work act on
        // models the group already holds.
        ProcessGroup group = new ProcessGroup(options.scanType);
        group.setQueryType(options.scanType);
        group.setModels(models);

        // Ignored models are never measured, in either ordering.
        if (this.options.memoryBeforeCallback == true) {//先拿内存，再回报
            for (ProcessModel model : models) {
                if (!model.ignored) {
                    fillMemory(am, model);
                }
            }
        }

        if (listener != null) {
            listener.onScanPreFinish(PowerEngineConfig.TYPE_PROCESS, group);
        }

        // In this order the listener sees the group in onScanPreFinish before any memory value is
        // set.
        if (this.options.memoryBeforeCallback == false) {//先回报，再拿内存
            for (ProcessModel model : models) {
                if (!model.ignored) {
                    fillMemory(am, model);
                }
            }
        }
        // Runs after the memory fill, with the final trimmed model list and the shared service
        // list; its return value is not used.
        cloudScan(processes, runningServices, models, cloudUtils, needProtected);

        // Free system memory is sampled after all per-process work and stored on the group before
        // finish and reporting.
        ActivityManager.MemoryInfo phoneMemory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(phoneMemory);
        group.availableMemory = phoneMemory.availMem;
        group.finish();
        // The cache is updated before onScanFinish, so a listener that reads the cache at that
        // point sees this group.
        reportResult(group);
        if (listener != null) {
            listener.onScanFinish(PowerEngineConfig.TYPE_PROCESS, group);
        }
    }

    /**
     * When either scanNoRunning option is set, adds installed packages that are not running. The
     * running filter is switched off, so only the not-running side selects packages, using the
     * pre-installed, user-installed, system, disabled and hidden options. Models are delivered
     * into the shared list through PkgScanModelAdder. Returns true when the task was started and
     * false when the task is disabled or context, options or models is null.
     */
    private boolean scanNoRunningPackages(List<RunningAppProcessInfo> processes, ScanCallback listener, ArrayList<ProcessModel> models) {
        boolean ret = false;
        do {
            if (this.context == null || this.options == null || models == null) {
                break;
            }
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "scanNoRunningUsrInstPkg:" + options.scanNoRunningUsrInstPkg + ", scanNoRunningPreInstPkg:" + options.scanNoRunningPreInstPkg);
            }
            if (options.scanNoRunningPreInstPkg == true || options.scanNoRunningUsrInstPkg == true) {
                PkgScanParams params = new PkgScanParams();
                params.runningFilter = new PkgScanFilter();
                params.runningFilter.scanPreInstalled = false;
                params.runningFilter.scanUserInstalled = false;

                params.notRunningFilter = new PkgScanFilter();
                params.notRunningFilter.scanPreInstalled = options.scanNoRunningPreInstPkg;
                params.notRunningFilter.scanUserInstalled = options.scanNoRunningUsrInstPkg;
                params.notRunningFilter.includeSystem = options.noRunningIncludeSystem;
                params.notRunningFilter.includeDisabled = options.noRunningIncludeDisabled;
                params.notRunningFilter.includeHidden = options.noRunningIncludeHidden;

                params.appInfoMap = this.appInfoMap;
                params.ruleProvider = options.ruleProvider;
                params.scanType = options.scanType;
                params.typeFilter = options.typeFilter;
                params.typeSpecs = options.typeSpecs;
                params.filterFileName = options.filterFileName;

                // The third argument is true unless ignoreRunning is set; loadAppName is passed
                // through as configured.
                params.init(this.context, processes, !(this.options.ignoreRunning == true), options.loadAppName);
                new PkgScanTask(this.context, params).start(new PkgScanModelAdder(this, listener, models));
                ret = true;
            }
        } while (false);
        return ret;
    }

    /**
     * 云端初始化及启动检测执行。
     *
     * @param processes 进程项
     * @param models    云端识别项
     */
    private boolean cloudScan(List<RunningAppProcessInfo> processes, List<RunningServiceInfo> services,
                              ArrayList<ProcessModel> models, DownloadHelper oCloudUtils, boolean c_protected) {
        // Builds a cloud config from the options and starts a PowerCloudTask over the models.
        // Returns false for an empty model list, for a query type outside 1 to 6 (including 0),
        // and when addModels yields no processes. When protection is active, the configured type
        // is replaced by 6 before the range check.
        boolean ret = false;
        do {
            if (this.context == null || this.options == null || models == null || models.size() <= 0) {
                break;
            }
            int qtype = this.options.cloudQueryType;
            if (c_protected) {
                qtype = 6;
            }
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "enter cloudScan..." + "orig_qtype:" + this.options.cloudQueryType + ", new_qtype:" + qtype + ", c_protect:" + c_protected);
            }
            if ((1 == qtype) || (2 == qtype) || (3 == qtype)
                    || (4 == qtype) || (5 == qtype) || (6 == qtype)) {
                ProcCloudConfig params = new ProcCloudConfig();
                params.scanType = this.options.scanType;
                params.ruleType = this.options.cloudScene;
                params.showCardReason = true;// 出卡片原因。
                params.checkRelated = true;// 是否判断关联进程
                params.executeType = ProcCloudDefine.EXECUTE_TYPE.SYNC;
                params.refreshCloud = false;// 是否刷新云端数据
                params.appInfoMap = this.appInfoMap;// 缓存
                params.forceQuery = false;
                params.runningProcesses = processes;// 当前存在的进程项
                params.runningServices = services;
                params.connectTimeout = this.options.connTimeoutMs;
                params.readTimeout = this.options.readTimeoutMs;
                params.maxRetry = this.options.cloudRetryCount;
                params.cacheKeepTime = this.options.cloudCacheTime;
                params.cacheDbName = this.options.powerCloudUri;
                params.filterLevel = this.options.cloudQueryDataType;
                params.queryKey = this.options.cloudVersion;
                params.locale = this.options.cloudLocale;
                params.originAppId = this.options.cloudChannel;
                params.region = this.options.cloudRegion;
                params.userId = this.options.cloudUserId;
                params.originVersion = this.options.versionCode;
                params.policy = this.options.cloudPolicy;
                params.scanConfig = this.options.scanConfig;
                params.exceptionHandler = this.options.exceptionHandler;
                params.reportEnabled = this.options.cloudReportEnabled;
                params.reportRate = this.options.cloudReportRate;
                params.helper = oCloudUtils;
                params.usageCollector = usageCollector;

                // The base config is synchronous, with no refresh and with related-process checks.
                // Type 3 disables local execution, 4 runs asynchronously, 5 runs asynchronously
                // with refresh, and 6 runs asynchronously with refresh and no related check; types
                // 1 and 2 keep the base.
                if (3 == qtype) {
                    params.executeType = ProcCloudDefine.EXECUTE_TYPE.NOT;// 不执行本地云端
                } else if (qtype == 5) {
                    params.executeType = ProcCloudDefine.EXECUTE_TYPE.ASYNC; // 异步执行本地云端
                    params.refreshCloud = true;// 刷新云端数据
                } else if (qtype == 4) {
                    params.executeType = ProcCloudDefine.EXECUTE_TYPE.ASYNC; // 异步执行本地云端
                } else if (qtype == 6) {
                    params.executeType = ProcCloudDefine.EXECUTE_TYPE.ASYNC;
                    params.refreshCloud = true;
                    params.checkRelated = false;
                }

                params.addModels(models);

                // addModels decides which models become query entries; if none do, no task is
                // created and the method returns false.
                if (params.processList.size() > 0) {
                    if (ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "cloudScan, size: " + params.processList.size());
                    }
                    PowerCloudTask task = new PowerCloudTask(this.context, params);
                    ScanCallback listener = this.options.cloudCallback;
                    // Types 2 to 5 call execute directly with the cloudCallback; types 1 and 6 run
                    // the task on a new thread named power_cloud_thread.
                    if (2 == qtype ||
                            3 == qtype ||
                            4 == qtype || qtype == 5) {
                        task.execute(listener);
                    } else {
                        new CloudScanThread(this, "power_cloud_thread", task, listener).start();
                    }
                    ret = true;
                }
            }
        } while (false);
        return ret;
    }

    /**
     * On API 21 and later, reads the processState field by reflection from the process info's
     * runtime class. Returns -1 for null input, older platforms, a null value, or any reflection
     * failure, which is swallowed.
     */
    public static int getProcessState(RunningAppProcessInfo pai) {
        int state_ = -1;
        do {
            if (pai == null) {
                break;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Field f = pai.getClass().getDeclaredField("processState");
                    f.setAccessible(true);
                    Integer v = (Integer) f.get(pai);
                    state_ = (v == null) ? -1 : v.intValue();
                } catch (Throwable e) {
                }
            }
        } while (false);
        return state_;
    }

    /**
     * Turns each listed process, except those with this app's own uid, into a candidate carrying
     * its importance details, process state, oom_adj and package list. It then runs the filter
     * chain on it and finally merges the groups in place.
     */
    private ArrayList<ProcessCandidate> collectProcesses(List<RunningAppProcessInfo> processes) {
        ArrayList<ProcessCandidate> candidates = new ArrayList<>();
        ProcessCandidate candidate = null;
        int self_uid = this.context.getApplicationInfo().uid;
        HashMap<Integer, String> smap = null;

        for (RunningAppProcessInfo process : processes) {
            if (process.uid == self_uid) {
                continue;
            }

            candidate = new ProcessCandidate();
            candidate.pid = process.pid;
            candidate.uid = process.uid;
            candidate.processName = process.processName;

            if (candidate.extra == null) {
                candidate.extra = new ProcessExtra();
            }
            candidate.extra.importance = process.importance;
            candidate.extra.reasonCode = process.importanceReasonCode;
            candidate.extra.reasonComponent = process.importanceReasonComponent;

            // The pid-to-name map is built lazily, the first time a process has a positive reason
            // pid and an importance of 200 or less. It covers every listed process with a
            // non-empty name, this app's own included.
            if (process.importanceReasonPid > 0 && process.importance <= 200) {
                if (smap == null) {
                    smap = new HashMap<Integer, String>();
                    for (RunningAppProcessInfo m : processes) {
                        if (!TextUtils.isEmpty(m.processName)) {
                            smap.put(m.pid, m.processName); //缓存
                        }
                    }
                }
                candidate.extra.reasonProcessName = smap.get(process.importanceReasonPid);
            }

            candidate.processState = getProcessState(process);
            candidate.oomAdj = OomReader.readOomAdj(process.pid);

            if (process.pkgList != null) {
                candidate.pkgList.addAll(Arrays.asList(process.pkgList));
            }

            // Each filter gets the shared FilterResult holding the previous filter's groupId,
            // dependLevel and priority, and returns its own result. Those three values are copied
            // forward, so the last filter wins (filters returning priority 3 then 0 leave 0),
            // while each non-null flag is appended.
            FilterResult context = new FilterResult();
            for (ProcessFilter p : this.processors) {
                FilterResult pcontext = p.filter(process, context);
                if (pcontext.flag != null) {
                    candidate.flags.add(pcontext.flag);
                }
                context.groupId = pcontext.groupId;
                context.dependLevel = pcontext.dependLevel;
                context.priority = pcontext.priority;
            }

            candidate.groupId = context.groupId;
            candidate.dependLevel = context.dependLevel;
            candidate.priority = context.priority;

            candidates.add(candidate);

            // The cap counts accepted candidates only; processes skipped for this app's uid don't
            // count toward it.
            if (this.maxProcessCount != 0 && candidates.size() >= this.maxProcessCount) {
                break;
            }
        }

        // Grouping happens after the cap, so a cap can split processes that would otherwise share
        // a group.
        this.dedupeProcesses(candidates);
        return candidates;
    }

    /**
     * Walks every candidate as a leader against a shrinking copy. A candidate absorbed into an
     * earlier leader's group is removed from the copy, so later leaders can't take it, but it is
     * still visited as a leader and grouped with whatever remains; applyDependencyGroup therefore
     * runs once per candidate.
     */
    private void dedupeProcesses(ArrayList<ProcessCandidate> candidates) {
        ArrayList<ProcessCandidate> temp = new ArrayList<>(candidates);
        for (ProcessCandidate p : candidates) {
            this.mergeGroup(p, temp);
        }
    }

    /**
     * Collects the leader plus every candidate left in temp that shares its uid (below API 17
     * only) or any package name. It removes those candidates from temp, and removes the leader
     * itself by pid. Candidates with an empty package list, or leaders without one, join only
     * through the uid rule.
     */
    private void mergeGroup(ProcessCandidate leader, ArrayList<ProcessCandidate> temp) {

        // API 17 以下同 uid 的进程归为一组；否则按 pkgList 是否有交集归组。
        boolean belowLevel17 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1; // API 17
        boolean hasBundles = leader.pkgList.size() > 0;

        ArrayList<ProcessCandidate> group = new ArrayList<ProcessCandidate>();
        group.add(leader);

        boolean isMyChild = false;
        boolean hasSamePackage = false;
        for (int i = temp.size() - 1; i >= 0; --i) {
            ProcessCandidate c = temp.get(i);
            if (leader.pid == c.pid) {
                temp.remove(i);
                continue;
            }

            isMyChild = false;
            hasSamePackage = false;
            if (belowLevel17 && c.uid == leader.uid) {
                isMyChild = true;
            }

            if (!isMyChild && hasBundles) {
                for (String l : leader.pkgList) {
                    for (String x : c.pkgList) {
                        // The break leaves only the inner loop; the outer loop keeps going, but
                        // hasSamePackage already stays true.
                        if (l.equals(x)) {
                            hasSamePackage = true;
                            break;
                        }
                    }
                }
            }

            if (isMyChild || hasSamePackage) {
                group.add(c);
                temp.remove(i);
            }
        }

        this.applyDependencyGroup(group);
    }

    /**
     * The common groupId comes from the member with the highest dependLevel, with ties going to
     * the later member, and maxPriority is the highest priority, never below 0. Example: members
     * with (dependLevel, groupId, priority) of (0, 5, 2) and (1, 9, 1) give level 1, groupId 9,
     * priority 2.
     */
    private void applyDependencyGroup(ArrayList<ProcessCandidate> group) {
        boolean concatDependGroup = this.options.concatDependGroup == true;

        int commonDependLevel = 0;
        int commonGroupId = 0;
        int maxPriority = 0;

        for (ProcessCandidate p : group) {
            if (p.dependLevel >= commonDependLevel) {
                commonGroupId = p.groupId;
                commonDependLevel = p.dependLevel;
            }

            maxPriority = p.priority >= maxPriority ? p.priority : maxPriority;
        }

        // With concatDependGroup, every member takes the common values, and members with a lower
        // own level get a DependUid flag of 1 (the first member in the example). Otherwise, when
        // any member has a positive level, only level-0 members change, getting priority 1 and
        // keeping their own groupId.
        if (concatDependGroup) {
            for (ProcessCandidate p : group) {
                if (p.dependLevel < commonDependLevel) {
                    ProcessFlag f = new ProcessFlag();
                    f.name = "DependUid";
                    f.value = 1;

                    p.flags.add(f);
                }
                p.groupId = commonGroupId;
                p.dependLevel = commonDependLevel;
                p.priority = maxPriority;
            }
        } else if (commonDependLevel > 0) { //调整优先级
            for (ProcessCandidate p : group) {
                if (p.dependLevel == 0) {
                    p.priority = 1;
                }
            }
        }
    }

    /**
     * Builds one model per first package, merging the candidates that share it. Checked state,
     * priority, ignore flag, group and type flags come from the type filter, the specs type, the
     * candidate's dependLevel and its flags. Returns null for no candidates. A later candidate for
     * the same package overwrites the group, priority, checked and type flag values an earlier one
     * set.
     */
    private ArrayMap<String, ProcessModel> toProcessModels(List<ProcessCandidate> candidates,
                                                             ProcessTypeFilter filter, ProcessTypeSpecs specs) {
        ArrayMap<String, ProcessModel> models = null;
        if (candidates == null || candidates.size() == 0) {
            return null;
        }

        models = new ArrayMap<String, ProcessModel>();
        // specs is reset for this context and kept in batch mode only for the duration of the
        // loop.
        specs.reset(this.context);
        specs.setBatchMode(true);

        for (ProcessCandidate p : candidates) {
            ProcessModel m = findOrCreateModel(models, p);
            if (m == null) {
                continue;
            }
            int pType = specs.getType(m.getPkgName());
            // For a matched type, associated types are ignored and marked associated.
            // Default-unchecked types, and default- or force-checked types, set both checked and
            // rule-checked. Any other matched type falls back to the dependLevel rule: level 2
            // ignores the model, and only level 0 is checked.
            if (filter.isMatched(pType)) {
                if (filter.isAssociated(pType)) {
                    m.ignored = true;
                    m.associated = true;
                } else {
                    m.setPriority(p.priority);
                    if (filter.isDefaultUnchecked(pType)) {
                        m.setChecked(false);
                        m.setRuleChecked(false);
                    } else if (filter.isDefaultChecked(pType) || filter.isForceChecked(pType)) {
                        m.setChecked(true);
                        m.setRuleChecked(true);
                    } else {
                        if (p.dependLevel == 2) {
                            m.ignored = true;
                        } else {
                            m.setChecked(p.dependLevel == 0);
                        }
                    }
                }
            } else {
                // Unmatched types set the priority only when not ignored, whereas matched
                // non-associated types always set it.
                if (p.dependLevel == 2) {
                    m.ignored = true;
                } else {
                    m.setChecked(p.dependLevel == 0);
                    m.setPriority(p.priority);
                }
            }

            m.setGroupId(p.groupId);

            // dependLevel 2 sets query type 7, which the flag handling below can still replace
            // with 0 or an AdviceKeep value.
            if (p.dependLevel == 2) {
                m.setQType(7);
            }

            // Flags are matched by exact name, including the spellings Accout and UnuesdSvc as
            // they stand; unknown or empty names are skipped, and the last flag that sets a query
            // type wins.
            if (p.flags != null && p.flags.size() > 0) {
                for (ProcessFlag flag : p.flags) {
                    if (TextUtils.isEmpty(flag.name)) {
                        continue;
                    }

                    if (flag.name.equals("Accout")) {
                        m.setAccountFlag(flag.value);
                        if (flag.value == 0) {
                            m.setQType(0);
                        }
                    } else if (flag.name.equals("UnuesdSvc")) {
                        if (flag.value == 1) {
                            m.setQType(0);
                        }
                    } else if (flag.name.equals("AbnormalMem")) {
                        m.setAbnormalMem(true);
                    } else if (flag.name.equals("CloudCtrl")) {
                        m.setCloudCtrl(true);
                    } else if (flag.name.equals("DefNotClean") || flag.name.equals("AdviceKeep")) {
                        // DefNotClean and AdviceKeep add bit 4 to the type before setTypeFlags, so
                        // type 1 becomes 5; AdviceKeep also copies its value into the query type.
                        pType |= 4;

                        if (flag.name.equals("AdviceKeep")) {
                            m.setQType(flag.value);
                        }
                    } else if (flag.name.equals("SocialProc")) {
                        // A social value of 0 or 2 gives social type 2 and any other value gives
                        // 1; either way, the query type becomes 0.
                        if (flag.value != 2 && flag.value != 0) {
                            m.setSocialType(1);
                        } else {
                            m.setSocialType(2);
                        }
                        m.setQType(0);
                    } else if (flag.name.equals("DependUid")) {
                        m.setDependUid(flag.value == 1);
                    }
                }
            }
            m.setTypeFlags(pType);
        }// end--for

        specs.setBatchMode(false);
        return models;
    }

    /**
     * Keys models by the candidate's first package; a candidate with no packages yields null, and
     * the caller skips it. A new model loads package info with signatures once: user apps get
     * appType 4 plus a category, other apps 2, and missing info leaves those fields unset. Each
     * candidate appends its pid and oom_adj, while process state and extra are overwritten, so the
     * last candidate for the package supplies them.
     */
    private ProcessModel findOrCreateModel(ArrayMap<String, ProcessModel> models, ProcessCandidate process) {
        ProcessModel model = null;
        do {
            if (models == null || process == null) {
                break;
            }
            if (process.pkgList == null || process.pkgList.size() <= 0) {
                break;
            }
            String pkg = process.pkgList.get(0);
            model = models.get(pkg);
            if (model == null) {
                model = new ProcessModel();
                model.setPkgName(pkg);
                model.setUid(process.uid);

                PackageInfo pkgInfo = PackageUtils.getPackageInfo(this.context, pkg, PackageManager.GET_SIGNATURES);
                ApplicationInfo ai = (pkgInfo == null) ? null : pkgInfo.applicationInfo;
                if (ai != null) {
                    model.setAppFlags(ai.flags);
                    model.appType = PackageUtils.isUserApp(ai) ? 4 : 2;
                    if (4 == model.appType) {
                        model.appCategory = PackageUtils.getCategory(this.context, pkgInfo);
                    }
                    if (this.options.loadAppName) {
                        model.setAppName(PackageUtils.getAppName(this.context, ai));
                    }
                }

                if (pkgInfo != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        model.setLastUpdateTime(pkgInfo.lastUpdateTime);
                    }
                    model.setVersionCode(pkgInfo.versionCode);
                }

                models.put(pkg, model);
            }

            model.addPid(process.pid);
            model.addOomAdj(process.oomAdj);
            model.setProcessState(process.processState);
            model.setExtra(process.extra);
        } while (false);
        return model;
    }

    /**
     * Sets foreground from each service of the same package in turn, so the last matching service
     * decides; null entries and entries without a component are skipped.
     */
    private void markForeground(List<RunningServiceInfo> services, ProcessModel model) {
        do {
            if (services == null || model == null || TextUtils.isEmpty(model.getPkgName())) {
                break;
            }
            for (RunningServiceInfo info : services) {
                if (info == null || info.service == null) {
                    continue;
                }
                if (model.getPkgName().equals(info.service.getPackageName())) {
                    model.setForeground(info.foreground);
                }
            }
        } while (false);
    }

    /**
     * Counts the services of the model's package, keeps the last one's activity time and
     * foreground flag, and gathers the client packages. A foreground service that is exported and
     * requires no permission is recorded as the foreground service; any other foreground service
     * sets kill level WITH_ROOT. If getServiceInfo fails, sinfo stays null and neither happens.
     */
    private void fillServiceInfo(List<RunningServiceInfo> services, ProcessModel model) {
        do {
            if (services == null || model == null) {
                break;
            }
            int index = 0;
            long lastActiveTime = 0;
            for (RunningServiceInfo info : services) {
                if (!info.service.getPackageName().equals(model.getPkgName())) {
                    continue;
                }
                index++;
                lastActiveTime = info.lastActivityTime;

                ServiceInfo sinfo = null;
                try {
                    sinfo = this.context.getPackageManager().getServiceInfo(info.service, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                model.setForeground(info.foreground);

                if (info.foreground && sinfo != null) {
                    if (sinfo.exported && TextUtils.isEmpty(sinfo.permission)) {
                        model.setForegroundService(info.service);
                    } else {
                        model.setKillLevel(ProcessModel.KILL_LEVEL.WITH_ROOT);
                    }
                }
                model.addClientPackage(info.clientPackage);
            }
            model.setServiceCount(index);
            model.setLastActivityTime(lastActiveTime);
        } while (false);
    }

    /**
     * Sums total PSS over the model's pids; returns 0 for an empty or null pid list, or when the
     * memory query yields nothing.
     */
    private long getTotalMemoryBytes(ActivityManager am, ArrayList<Integer> pids) {
        long totalMem = 0;
        do {
            if (pids == null || pids.size() == 0) {
                break;
            }

            int[] pidsArr = new int[pids.size()];
            for (int i = 0; i < pidsArr.length; ++i) {
                pidsArr[i] = pids.get(i);
            }

            MemoryInfo[] memArr;
            long sumMemSize = 0;
            try {
                memArr = this.getProcessMemoryInfo(am, pidsArr);
                if (memArr == null || memArr.length <= 0) {
                    break;
                }
                for (MemoryInfo m : memArr) {
                    int sMemsize = this.getTotalPss(m);
                    sumMemSize += sMemsize;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getTotalPss reports kilobytes, so multiplying by 1024 yields bytes; for example 2 pids
            // with PSS 3000 and 5000 KB give 8000 * 1024 = 8192000. A failure partway keeps the
            // partial sum.
            totalMem = 1024L * sumMemSize;

        } while (false);
        return totalMem;
    }

    /**
     * Reflection handles cached across calls; the PSS getter is looked up on the first
     * MemoryInfo's runtime class and reused for all later ones.
     */
    private Method getProcessMemoryInfoMethod = null;
    private Method getTotalPssMethod = null;

    /**
     * Calls ActivityManager.getProcessMemoryInfo by reflection; any failure is printed and gives
     * null, which the caller treats as zero memory.
     */
    private MemoryInfo[] getProcessMemoryInfo(ActivityManager am, int[] processes) {
        MemoryInfo[] mems = null;
        do {
            try {
                if (this.getProcessMemoryInfoMethod == null) {
                    this.getProcessMemoryInfoMethod = ActivityManager.class.getMethod("getProcessMemoryInfo", int[].class);
                }

                mems = (MemoryInfo[]) this.getProcessMemoryInfoMethod.invoke(am, processes);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        } while (false);
        return mems;
    }

    /**
     * Any failure is printed and counts as 0 PSS for that process, so the sum simply omits it.
     */
    private int getTotalPss(MemoryInfo mem) {
        int pss = 0;
        do {
            try {
                if (this.getTotalPssMethod == null) {
                    this.getTotalPssMethod = mem.getClass().getMethod("getTotalPss");
                }

                pss = (Integer) this.getTotalPssMethod.invoke(mem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        return pss;
    }

    /**
     * The stored value is in bytes, from getTotalMemoryBytes over every pid the model collected.
     */
    private void fillMemory(ActivityManager am, ProcessModel model) {
        if (this.measureMemory) {
            long memsize = getTotalMemoryBytes(am, model.getPids());
            model.setMemory(memsize);
        }
    }

    /**
     * 结果上报。
     *
     * @param result 统计结果项。
     */
    private void reportResult(ProcessGroup result) {
        // Without useDataManager, nothing is reported. With it, the scanConfig's apps for this
        // type are cleared first, and the group (which may be null after a failed listing)
        // replaces the cached result.
        if (this.options.useDataManager) {
            if (this.options.scanConfig != null) {
                this.options.scanConfig.clearApps(this.getQueryType());
            }
            this.reporter.updateResult(this.getQueryType(), result);
        }
    }

    /**
     * 进程分类。
     *
     * @param item
     */
    public void classifyModel(ProcessModel item) {
        // Defaults to 2. Ignored models keep 2 unless associated, which gives 20. Protected models
        // get 1, 17, 18, 19 or 0 from their proc type and category; proc type 2 gives 3;
        // everything else is decided by EnabledServiceApps.
        int type = 2;
        do {
            if (null == item) {
                // A null model returns before setType, so nothing is written.
                return;
            }
            if (item.ignored) {
                if (item.associated) {
                    type = 20;
                }
                break;
            }

            if (item.isProtected()) {
                if (1 == item.getProcType()) {
                    type = 1;
                } else {
                    int dcategory = item.getCategoryType();

                    if (6 == dcategory) {
                        type = 17;
                    } else if (5 == dcategory) {
                        type = 18;
                    } else if (4 == dcategory) {
                        type = 19;
                    } else {
                        type = 0;
                    }
                }
                break;
            }

            if (2 == item.getProcType()) {
                type = 3;
            } else {
                // Reached only for models that are not ignored, not protected and whose proc type
                // is not 2.
                type = EnabledServiceApps.getActionType(item);
            }
        } while (false);
        item.setType(type);
    }

    /**
     * Synchronized and guarded by initialized, so concurrent or repeated scans build the lists
     * once. With scanLevel 0, only CmFilter runs and maxProcessCount applies; otherwise memory,
     * priority, cloud and active filters follow CmFilter, plus SocialFilter when scanSocial is
     * set. startScan passes the scanner's own options object.
     */
    private synchronized void init(Context context, ProcessOptions options) {
        do {
            if (context == null || options == null) {
                break;
            }
            if (this.initialized) {
                break;
            }
            int u_default_c_strategy = this.options.userDefaultCStrategy;
            int pre_default_c_strategy = this.options.preinstDefaultCStrategy;
            if (ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "user_default_c_strategy:" + u_default_c_strategy + ", preinst_default_c_stratety:" + pre_default_c_strategy);
            }
            StrategyFilter userFilter = new StrategyFilter(this.context, u_default_c_strategy, pre_default_c_strategy, options.strategyConfig);
            this.modelListeners.add(userFilter);

            int scanType = options.scanType;
            appInfoMap = this.options.appInfoProvider.getAppInfos();
            modelListeners.add(new AppInfoFilter(this.context, scanType, appInfoMap, u_default_c_strategy));

            CmFilter cmFilter = new CmFilter(context, this.options.filterFileName);
            this.processors.add(cmFilter);

            if (options.scanLevel != 0) {
                MemoryFilter memFilter = new MemoryFilter(context);
                PriorityFilter priorityFilter = new PriorityFilter(context);

                CloudFilter cloudFilter = new CloudFilter(context, this.options.ruleProvider);
                ActiveFilter activeFilter = new ActiveFilter(context, this.options.activeConfig);

                this.processors.add(memFilter);
                this.processors.add(priorityFilter);
                this.processors.add(cloudFilter);
                this.processors.add(activeFilter);

                if (options.scanSocial) {
                    SocialFilter socialFilter = new SocialFilter(context);
                    this.processors.add(socialFilter);
                }
            } else {
                this.maxProcessCount = options.maxProcessCount;
            }
            // useDataManager requires scanMemory; the exception is thrown before initialized is
            // set.
            if (options.useDataManager && !options.scanMemory) {
                throw new IllegalArgumentException("Using DataManager must scan memory size!!");
            }

            this.measureMemory = options.scanMemory;
            if (options.useDataManager) {
                reporter = ScanResultCache.getInstance();
            }
            this.initialized = true;
        } while (false);
    }

    /**
     * Returns null when context, options or scanConfig is missing; doScan then tries again on its
     * next scan.
     */
    private UsageCollector createUsageCollector() {
        UsageCollector ret = null;
        do {
            if (this.context == null || this.options == null || this.options.scanConfig == null) {
                break;
            }
            ret = new UsageCollector(this.context);
            ret.setScanConfig(this.options.scanConfig);
        } while (false);
        return ret;
    }
}
