/*
 * Holds what the scan learns about one running app: who it is, its pids and their oom adjustments,
 * a memory total, and the flags and reason codes that the local and cloud rules write. Most state
 * is plain fields with getter and setter pairs. Many getters are aliases over one field (title,
 * memory, keep reason, account flag), so writing through one name changes what the others return.
 * A few setters also change a second field: setAppFlags derives isSystem, setType copies into
 * category, and setUserChecked sets the check reason to 1.
 */
package com.alterel.boost.powerengine.process;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * One running app as the process engine sees it: its package and label, the pids it runs, their
 * memory, how the scan rated it (checked, ignored, type) and how it can be stopped.
 */
public class ProcessModel {

    /** How a process can be stopped. */
    public enum KILL_LEVEL {
        UNABLE, WITHOUT_ROOT, WITH_ROOT
    }

    /** Set when the scan hides this model (not shown and not cleaned). */
    public boolean ignored = false;
    /** Set when the model was only found as related to another app. */
    public boolean associated = false;
    /**
     * Kept in step with appFlags by setAppFlags; writing this field directly leaves it out of step
     * with getFlags.
     */
    public boolean isSystem = false;
    public boolean excluded = false;
    public boolean hidden = false;
    /** 4 for a user app, 2 for a system app. */
    public int appType = 0;
    public int appCategory = 0;
    /** Result category from classification (see ProcessScanner.classifyModel). */
    public int type = 2;
    /**
     * Mirrors type, because setType writes both; writing either field directly leaves the pair
     * different.
     */
    public int category = 2;
    /** Whether the model is selected for cleaning. */
    public boolean checked = false;
    /** Set when the rules must not change the checked state any more. */
    public boolean isNotModify = false;
    /** Set when the model is suggested for stopping (power screens). */
    public boolean recommended = false;
    /** Set when the user left the model out of a clean. */
    public boolean skipped = false;

    /**
     * Null until setPkgName, so getTitle and getSubtitle can also return null when nothing else is
     * set.
     */
    private String pkgName;
    private String appName;
    private int uid;
    /**
     * Holds each pid once (see addPid); getPids hands out this same list, so a caller that edits
     * it edits the model.
     */
    private final ArrayList<Integer> pids = new ArrayList<Integer>();
    /**
     * Unlike pids, repeated values are kept; only the lowest is ever read back, through getOomAdj.
     */
    private final ArrayList<Integer> oomAdjs = new ArrayList<Integer>();
    /**
     * Holds distinct, non-null package names only (see addClientPackage).
     */
    private final ArrayList<String> clientPackages = new ArrayList<String>();
    /**
     * -1 until setProcessState is called; getState returns the same value.
     */
    private int processState = -1;
    /**
     * May stay null, and getImportance then reports 0.
     */
    private ProcessExtra extra;
    /**
     * One value behind getMemory, getMemorySize and getSize; setMemory and setMemorySize both
     * overwrite it.
     */
    private long memory = 0;
    private boolean ruleChecked = false;
    private int priority = 0;
    private int groupId = 0;
    /**
     * Starts at 1; ProcCloudConfig.addModels skips models whose qType is 0, so setting 0 keeps a
     * model out of the cloud query.
     */
    private int qType = 1;
    /**
     * Read back by both getLoginState and getLoginStatus.
     */
    private int accountFlag = 0;
    private boolean abnormalMem = false;
    private boolean cloudCtrl = false;
    private int socialType = 0;
    private boolean dependUid = false;
    /**
     * The bit of value 4 marks the local keep list (see isInProcessWhiteList); other bits are not
     * read here.
     */
    private int typeFlags = 0;
    /**
     * Set only through setAppFlags, so that isSystem follows it.
     */
    private int appFlags = 0;
    private long lastUpdateTime = 0;
    private int versionCode = 0;
    private boolean foreground = false;
    private ComponentName foregroundService;
    /**
     * Every new model starts as stoppable without root until setKillLevel says otherwise.
     */
    private KILL_LEVEL killLevel = KILL_LEVEL.WITHOUT_ROOT;
    private int serviceCount = 0;
    private long lastActivityTime = 0;
    private long lastOpenTime = 0;
    private int procType = 0;
    private int categoryType = 0;
    private boolean isProtected = false;
    private boolean checkForeground = false;
    private boolean killed = false;

    public String getPkgName() {
        return pkgName;
    }

    public String getPackageName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /** The app's label; the package name while no label was loaded. */
    public String getTitle() {
        // When neither a label nor a package name has been set, the result is null.
        return appName != null ? appName : pkgName;
    }

    public String getLabel() {
        return getTitle();
    }

    public String getAppName() {
        return getTitle();
    }

    public String getName() {
        return getTitle();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public ArrayList<Integer> getPids() {
        return pids;
    }

    public void addPid(int pid) {
        // ArrayList.contains does a linear search, so seeing the same process twice does not list
        // its pid twice.
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }

    public void addOomAdj(int oomAdj) {
        // No duplicate check: repeats do not change the minimum that getOomAdj returns.
        oomAdjs.add(oomAdj);
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public ProcessExtra getExtra() {
        return extra;
    }

    public void setExtra(ProcessExtra extra) {
        this.extra = extra;
    }

    /** Memory of all the model's pids, in bytes. */
    public long getMemory() {
        return memory;
    }

    public long getMemorySize() {
        return memory;
    }

    public long getSize() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setMemorySize(long memory) {
        this.memory = memory;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setRuleChecked(boolean ruleChecked) {
        this.ruleChecked = ruleChecked;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getQType() {
        return qType;
    }

    public void setQType(int qType) {
        this.qType = qType;
    }

    /** The query type the cloud rule of this app was asked and cached under. */
    public int getCloudType() {
        // Same field as getQType, read under its cloud name.
        return qType;
    }

    public void setAccountFlag(int accountFlag) {
        this.accountFlag = accountFlag;
    }

    public boolean isAbnormalMem() {
        return abnormalMem;
    }

    public void setAbnormalMem(boolean abnormalMem) {
        this.abnormalMem = abnormalMem;
    }

    public void setCloudCtrl(boolean cloudCtrl) {
        this.cloudCtrl = cloudCtrl;
    }

    public int getSocialType() {
        return socialType;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }

    public void setDependUid(boolean dependUid) {
        this.dependUid = dependUid;
    }

    public void setTypeFlags(int typeFlags) {
        this.typeFlags = typeFlags;
    }

    public int getAppFlags() {
        return appFlags;
    }

    public void setAppFlags(int appFlags) {
        this.appFlags = appFlags;
        // Only the FLAG_SYSTEM bit decides isSystem: flags 0x81 contain 0x1, so isSystem becomes
        // true, while 0x80 alone gives false.
        this.isSystem = (appFlags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setForegroundService(ComponentName foregroundService) {
        this.foregroundService = foregroundService;
    }

    public KILL_LEVEL getKillLevel() {
        return killLevel;
    }

    public void setKillLevel(KILL_LEVEL killLevel) {
        this.killLevel = killLevel;
    }

    public void addClientPackage(String pkg) {
        // Null and repeated names are dropped, which keeps clientPackages distinct.
        if (pkg != null && !clientPackages.contains(pkg)) {
            clientPackages.add(pkg);
        }
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    /** When the user last opened the app (0 unknown). */
    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    /** 1 for a core system process, 2 for an app the cloud says to keep; 0 otherwise. */
    public int getProcType() {
        return procType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public boolean shouldCheckForeground() {
        return checkForeground;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Copies type into category so that readers of either field see the same classification.
        this.category = type;
    }

    public boolean isKilled() {
        return killed;
    }

    public void setKilled(boolean killed) {
        this.killed = killed;
    }

    /**
     * Also overwritten with 1 by setUserChecked, whatever the rules stored before.
     */
    private int checkReason = 0;
    /**
     * Shared by getKeepReason, getKeepAdvice, setAdvice, getCheckState and setCheckState.
     */
    private int keepReason = 0;
    private int cloudFlag = 0;
    private int cloudStrategy = 0;
    private int cleanStrategy = 0;
    private int source = 0;
    /**
     * Starts at 1, and nothing in this class changes it.
     */
    private int pkgStatus = 1;
    private int violence = 0;
    private boolean userChecked = false;
    private int status = 0;
    private int statusSource = 0;
    private boolean autoClean = false;
    private boolean specialProcess = false;
    private String subtitle;

    /** Why the model is (un)checked: 1 by the user, 3 and 20 by local rules, 12 to 21 by the cloud. */
    public int getCheckReason() {
        return checkReason;
    }

    public void setCheckReason(int checkReason) {
        this.checkReason = checkReason;
    }

    /** Why the app is advised to be kept (0 none, 1 login/white list/library, 2 contacts, 3 clock, 4 weather, 6 and 8 cloud). */
    public int getKeepReason() {
        return keepReason;
    }

    public void setKeepReason(int keepReason) {
        this.keepReason = keepReason;
    }

    public int getKeepAdvice() {
        return keepReason;
    }

    public void setAdvice(int advice) {
        this.keepReason = advice;
    }

    public void setCloudFlag(int cloudFlag) {
        this.cloudFlag = cloudFlag;
    }

    public void setCloudStrategy(int cloudStrategy) {
        this.cloudStrategy = cloudStrategy;
    }

    /** 1 to kill the process, 2 to force-stop the app. */
    public int getCleanStrategy() {
        return cleanStrategy;
    }

    public void setCleanStrategy(int cleanStrategy) {
        this.cleanStrategy = cleanStrategy;
    }

    /** Where the cloud decision came from: 1 the local cache, 2 the server. */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** 1 while the package is installed and enabled. */
    public int getPkgStatus() {
        return pkgStatus;
    }

    public int getViolence() {
        return violence;
    }

    public String getDisplayName() {
        return getTitle();
    }

    public void setLabel(String label) {
        setAppName(label);
    }

    public void setName(String name) {
        setAppName(name);
    }

    public ComponentName getFgService() {
        return foregroundService;
    }

    /** ApplicationInfo flags of the app. */
    public int getFlags() {
        return appFlags;
    }

    public int getImportance() {
        // ProcessExtra is optional; without it the importance reads as 0.
        return extra != null ? extra.importance : 0;
    }

    /** Lowest oom adj of the model's processes (the most important one). */
    public int getOomAdj() {
        // Starts at 0, so an empty list also yields 0.
        int ret = 0;
        for (int i = 0; i < oomAdjs.size(); i++) {
            // The i == 0 test seeds ret from the first value, so that the initial 0 does not win
            // over positive adjs. For example, adds of 900, 200 and 500 give 200.
            if (i == 0 || oomAdjs.get(i) < ret) {
                ret = oomAdjs.get(i);
            }
        }
        return ret;
    }

    public int getOom() {
        return getOomAdj();
    }

    public int getState() {
        return processState;
    }

    /** 0 when the app's account is not logged in (see the "Accout" flag). */
    public int getLoginState() {
        return accountFlag;
    }

    public int getLoginStatus() {
        return accountFlag;
    }

    public int getServices() {
        return serviceCount;
    }

    public int getSocialFlag() {
        return socialType;
    }

    /** 4 for a user app, 2 for a system app. */
    public int getProcessType() {
        return appType;
    }

    public int getVersion() {
        return versionCode;
    }

    /** Memory looks abnormal and is worth a check. */
    public boolean isMemoryCheck() {
        return abnormalMem;
    }

    /** The package is on the local keep list ("DefNotClean"). */
    public boolean isInProcessWhiteList() {
        // Tests only the bit of value 4; for example, typeFlags 5 gives true and 3 gives false.
        return (typeFlags & 4) != 0;
    }

    public boolean isCleanSuggested() {
        return checked;
    }

    /** Can be offered for cleaning: not hidden and checked. */
    public boolean isSelectable() {
        // An ignored model is never selectable, even when it is checked.
        return !ignored && checked;
    }

    public boolean isSpecialProcess() {
        return specialProcess;
    }

    public void setUserChecked(boolean userChecked) {
        this.userChecked = userChecked;
        // Any call, whether it checks or unchecks, records 1 (by the user) as the check reason and
        // replaces the rule's reason.
        this.checkReason = 1;
    }

    public int getCheckState() {
        // Reads keepReason, so a check state and a keep reason are the same number.
        return keepReason;
    }

    public void setCheckState(int checkState) {
        this.keepReason = checkState;
    }

    /** Records what happened to the model in a clean (status) and who did it (source). */
    public void setStatus(int status, int source) {
        this.status = status;
        this.statusSource = source;
    }

    public void setCleanSource(int status, int source) {
        setStatus(status, source);
    }

    public int getStatus() {
        return status;
    }

    public boolean isAutoClean() {
        return autoClean;
    }

    public void setAutoClean(boolean autoClean) {
        this.autoClean = autoClean;
    }

    /** Drains the battery (power screens): the scan advises stopping it. */
    public boolean isWarning() {
        // Same value as checked, so checking or unchecking the model changes this answer too.
        return checked;
    }

    /** Second line of the app's dialog; its package name unless set. */
    public String getSubtitle() {
        // Falls back to pkgName, and is null when both are unset.
        return subtitle != null ? subtitle : pkgName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
