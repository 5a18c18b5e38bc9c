/*
 * Process-wide singleton holding state that outlives one flow activity: the pending and scan lists
 * passed between presenters, the last scan update time, and flags for the settings round trip. Its
 * activity helpers open accessibility settings or an app's details page, and return to or relaunch
 * the flow activity through the application context. Each helper does nothing when the activity is
 * null or finishing. Each list is accessed under its own lock, and the getters return copies, so
 * callers cannot change the stored lists.
 */
package com.alterel.function.power.acc.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.ComponentUtils;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class AccManager {
    private static AccManager instance = null;

    private final List<ProcessModel> pendingList = new ArrayList<ProcessModel>();
    private final List<ProcessModel> scanList = new ArrayList<ProcessModel>();

    /**
     * Stamped by setScanList and reset to 0 by clearAll; non-quick presenters take it as their
     * last scan time.
     */
    private long lastUpdateTime = 0;
    
    private ProcessModel currentProcess;

    /**
     * Set while the accessibility settings page is open; AccResumeTask returns to the activity
     * only while it is set.
     */
    private boolean pauseFlag = false;
    private int fromWhere = 0;
    private boolean forcestopFlag = false;

    /**
     * True only when DeviceUtils2.isSamsung() is true, the model contains a configured name
     * (ignoring case) and the SDK equals a configured value. The named package must also have
     * install type STATUS_USER. With the default SDK list, 16 matches and 17 does not; a
     * non-numeric SDK entry makes parseInt throw.
     */
    public static boolean isAccSupported() {
        String model = Build.MODEL;
        int sdk = android.os.Build.VERSION.SDK_INT;

        String str = BoostPowerConfig.getSamsungTtsLimitModel("GT-I9100,GT-I9300,SM-N900,I8190,GT-N8010");
        String value = BoostPowerConfig.getSamsungTtsLimitSdkInt("16");

        boolean modelMatched = false;
        if (!TextUtils.isEmpty(str)) {
            String[] array = str.split(",");
            for (String string : array) {
                if (model.toLowerCase().contains(string.toLowerCase())) {
                    modelMatched = true;
                    break;
                }
            }
        }

        boolean sdkMatched = false;
        if (!TextUtils.isEmpty(value)) {
            String[] array = value.split(",");
            for (String string : array) {
                if (sdk == Integer.parseInt(string)) {
                    sdkMatched = true;
                    break;
                }
            }
        }

        boolean result = DeviceUtils2.isSamsung() && modelMatched && sdkMatched;
        if (result) {
            result = PackageUtils.getInstallType(
                    MoSecurityApplication.getInstance().getApplicationContext(),
                    "com.samsung.SMT") == PackageUtils.STATUS_USER;
        }
        return result;
    }

    /**
     * Created lazily and checked again under the class lock, so racing first callers build only
     * one instance.
     */
    public static AccManager getInstance() {
        if (instance == null) {
            synchronized (AccManager.class) {
                if (instance == null) {
                    instance = new AccManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the contents; null leaves the list empty, and the update time is stamped either
     * way.
     */
    public void setScanList(List<ProcessModel> processList) {
        synchronized (scanList) {
            scanList.clear();
            if (null != processList) {
                scanList.addAll(processList);
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }
    
    public void setCurrentProcess(ProcessModel curr) {
        currentProcess = curr;
    }
    
    public ProcessModel getCurrentProcess() {
        return currentProcess;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<ProcessModel> getScanList() {
        synchronized (scanList) {
            return new ArrayList<ProcessModel>(scanList);
        }
    }

    public void setPendingList(List<ProcessModel> processList) {
        synchronized (pendingList) {
            pendingList.clear();
            if (null != processList) {
                pendingList.addAll(processList);
            }
        }
    }

    // 全局单例，小心使用
    public void clearAll() {
        // Each list is cleared under its own lock, and the time goes back to 0, so a later
        // presenter sees no earlier scan.
        synchronized (pendingList) {
            pendingList.clear();
        }
        synchronized (scanList) {
            scanList.clear();
        }
        lastUpdateTime = 0;
    }

    public List<ProcessModel> getPendingList() {
        synchronized (pendingList) {
            return new ArrayList<ProcessModel>(pendingList);
        }
    }

    public void setPauseFlag(boolean pause) {
        pauseFlag = pause;
    }

    public boolean isPauseFlag() {
        return pauseFlag;
    }

    public void setFromWhere(int from) {
        fromWhere = from;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public boolean openAccessibilitySettings(Activity activity) {
        boolean ret = false;
        if (null != activity && !activity.isFinishing()) {
            // The pause flag is set before launching; NO_HISTORY keeps settings out of the back
            // stack once the user leaves it.
            AccManager.getInstance().setPauseFlag(true);
            Intent localIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ret = ComponentUtils.startActivitySafely(activity, localIntent);
        }
        return ret;
    }

    public boolean openAppDetails(Activity activity, String pkgName) {
        boolean ret = false;
        if (null != activity && !activity.isFinishing()) {
            ret = ComponentUtils.startActivitySafely(activity, ActivityStatHelper.createAppDetailsIntent(pkgName));
        }
        return ret;
    }

    public void returnToActivity(Activity activity) {
        if (null != activity && !activity.isFinishing()) {
            AccManager.getInstance().setPauseFlag(false);
            // Clearing the pause flag, this restarts the same activity class with type
            // authorize_back. NEW_TASK is needed because the start uses the application context,
            // and CLEAR_TOP brings back the existing instance.
            Intent intent = new Intent(
                    MoSecurityApplication.getInstance().getApplicationContext(),
                    activity.getClass());
            intent.setType("authorize_back");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ComponentUtils.startActivitySafely(MoSecurityApplication.getInstance()
                    .getApplicationContext(), intent);
        }
    }

    /**
     * The annotation covers TASK_ON_HOME, which needs API 11; SINGLE_TOP lets an instance already
     * on top receive the intent instead of a new one.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void relaunchActivity(Activity activity) {
        if (null != activity && !activity.isFinishing()) {
            AccManager.getInstance().setForcestopFlag(true);
            Context context = MoSecurityApplication.getInstance().getApplicationContext();
            Intent localIntent = new Intent(context, activity.getClass());
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            ComponentUtils.startActivitySafely(context, localIntent);
        }
    }

    public void setForcestopFlag(boolean forcestop) {
        forcestopFlag = forcestop;
    }
}
