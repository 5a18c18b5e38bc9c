/*
 * Works through one package at a time on the main thread. forceStopPackages fills the batch and
 * posts startBatch, which reports the list and starts the first package. runStep then moves each
 * package through the open, force-stop and confirm steps, posting itself again on a timer or when
 * a settings window changes. endPackage reports each result and moves on, until finishBatch clears
 * the working flag. The static instance is how AccService finds the running service, every report
 * goes through the callback AccService holds, and each change of foreground package can send a
 * broadcast when a preference allows it.
 */
package com.alterel.function.power.acc.service;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.alterel.function.power.acc.battery.AccLimitConfig;
import com.alterel.function.power.acc.battery.AccTimingConfig;
import com.alterel.prefs.AlteRelPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's accessibility service. It reports app switches with the "action_open_acc_app_switch"
 * broadcast while the guide asks for it, and stops the packages of a batch: option 1 opens the
 * system's app-details screen, taps "Force stop" and confirms the dialog; option 2 only kills the
 * package's background processes. Results go to the callback that AccService keeps.
 */
public class AccessibilityKillService extends AccessibilityService {

    public static final String ACTION_APP_SWITCH = "action_open_acc_app_switch";

    public static final int STATUS_WORKING = 0;
    public static final int STATUS_IDLE = 1;

    public static final int OPTION_FORCE_STOP = 1;
    public static final int OPTION_KILL = 2;

    // per-package results handed to onPackageStatus
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -2;
    public static final int RESULT_ALREADY_STOPPED = 3;

    private static final String PREF_SEND_APP_SWITCH = "enable_send_app_switch_broadcast";
    private static final String DEFAULT_SETTINGS_PKG = "com.android.settings";

    /**
     * These are the states of the per-package steps; step 0 means no step is active, as
     * finishBatch sets it.
     */
    private static final int STEP_OPEN = 1;
    private static final int STEP_FORCE_STOP = 2;
    private static final int STEP_CONFIRM = 3;

    /**
     * The field is volatile because AccService reads it on binder threads while the main thread
     * writes it in onServiceConnected and release.
     */
    private static volatile AccessibilityKillService instance = null;

    /**
     * The handler is created before instance is published, so any caller that reaches this object
     * through getInstance finds it non-null. Every step runs on it.
     */
    private Handler handler;
    /**
     * Holds the package of the last window-state event. It is used both to spot app switches and,
     * in finishBatch, to tell whether the settings app was in front.
     */
    private String lastWindowPkg = null;

    /**
     * Holds the packages in the order they were taken. The keys of options match them one to one,
     * so no package appears twice.
     */
    private final List<String> batch = new ArrayList<String>();
    private final Map<String, Integer> options = new LinkedHashMap<String, Integer>();
    /**
     * The index moves forward only in endPackage.
     */
    private int index = 0;
    private int step = 0;
    /**
     * Counts the retries made in the current step and is reset by nextStep; stepStart is the clock
     * that the step's timeouts are measured against.
     */
    private int polls = 0;
    private long stepStart = 0;
    /**
     * This flag is true from the moment forceStopPackages takes a batch until finishBatch; both
     * places change it under the object lock.
     */
    private boolean working = false;
    /**
     * The package that shows app details. It is resolved again for each batch, and view ids and
     * strings are looked up in it.
     */
    private String settingsPkg = DEFAULT_SETTINGS_PKG;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            runStep();
        }
    };

    public static AccessibilityKillService getInstance() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        handler = new Handler(Looper.getMainLooper());
        instance = this;
        notifySwitchChanged(true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        // Only the connected instance tears down, so when onUnbind and then onDestroy both call
        // this, the second call does nothing.
        if (instance != this) {
            return;
        }
        instance = null;
        // An unfinished batch is ended so that working becomes false and the client receives
        // onOptionChanged. The remaining packages get no per-package result.
        if (working) {
            handler.removeCallbacks(stepRunnable);
            finishBatch();
        }
        notifySwitchChanged(false);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null) {
            return;
        }
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        String pkg = event.getPackageName().toString();
        // A run of events from the same package, such as several windows of one app, sends only
        // one broadcast.
        if (!pkg.equals(lastWindowPkg)) {
            lastWindowPkg = pkg;
            sendAppSwitchBroadcast();
        }
        // A new window of the settings app (the details page, its dialog) lets the current step
        // look again at once.
        if (working && (step == STEP_FORCE_STOP || step == STEP_CONFIRM) && pkg.equals(settingsPkg)) {
            // Removing the callback first keeps a single pending step: a delayed poll is replaced
            // by an immediate one rather than running twice.
            handler.removeCallbacks(stepRunnable);
            handler.post(stepRunnable);
        }
    }

    private void sendAppSwitchBroadcast() {
        if (AlteRelPrefs.getInstance(getApplicationContext()).getBooleanPref(PREF_SEND_APP_SWITCH, false)) {
            Intent intent = new Intent(ACTION_APP_SWITCH);
            // Setting the package limits delivery to this app's own receivers.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    public int getStatus() {
        return working ? STATUS_WORKING : STATUS_IDLE;
    }

    /**
     * Takes a batch of at most AccLimitConfig.getBatchSize() packages (package name to option)
     * and works through it on the main thread. Returns 0 when taken, -3 while a batch runs.
     */
    public synchronized int forceStopPackages(Map<String, Integer> ruleMap) {
        // A second batch is rejected, not queued, while one is running.
        if (working) {
            return -3;
        }
        working = true;
        batch.clear();
        options.clear();
        if (ruleMap != null) {
            for (Map.Entry<String, Integer> entry : ruleMap.entrySet()) {
                // Entries beyond the batch size are dropped without any report. With a size of 3
                // and five entries, only the first three in the map's iteration order are taken,
                // and the HashMap that IAccService builds has no set order.
                if (batch.size() >= AccLimitConfig.getBatchSize()) {
                    break;
                }
                // Empty or null names are skipped and do not count toward the limit; a null option
                // becomes OPTION_KILL.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    batch.add(entry.getKey());
                    options.put(entry.getKey(), entry.getValue() == null ? OPTION_KILL : entry.getValue());
                }
            }
        }
        index = 0;
        // The package is resolved once, before any step runs, so every step of the batch searches
        // the same package.
        settingsPkg = resolveSettingsPackage();
        // The work moves to the main thread, and the binder caller gets 0 before any package is
        // touched.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startBatch();
            }
        });
        return 0;
    }

    private void startBatch() {
        IAccCallback cb = AccService.getCallback();
        if (cb != null) {
            try {
                // A copy is passed so that a callback in the same process never holds a live view
                // of batch.
                cb.onListUpdated(new ArrayList<String>(batch), batch.size());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // An empty batch still sends one status, for the name "nothing" with last set to true, so
        // the client still receives a final report.
        if (batch.isEmpty()) {
            reportPackage("nothing", 0, RESULT_OK, true);
            finishBatch();
            return;
        }
        startPackage();
    }

    private void startPackage() {
        step = STEP_OPEN;
        handler.post(stepRunnable);
    }

    private void runStep() {
        // This guard stops a step still queued after finishBatch, or one past the last package,
        // from doing anything.
        if (!working || index >= batch.size()) {
            return;
        }
        String pkg = batch.get(index);
        int option = options.get(pkg);
        switch (step) {
            case STEP_OPEN:
                notifyPackageEvent(pkg);
                // Any option other than OPTION_FORCE_STOP takes the kill path. That path is
                // reported as RESULT_OK without checking the outcome.
                if (option != OPTION_FORCE_STOP) {
                    killBackground(pkg);
                    endPackage(RESULT_OK);
                } else if (openAppDetails(pkg)) {
                    // Success here only means the details screen was started; the search for the
                    // button begins after one poll interval.
                    nextStep(STEP_FORCE_STOP);
                } else {
                    endPackage(RESULT_FAILED);
                }
                break;
            case STEP_FORCE_STOP: {
                AccessibilityNodeInfo button = findNode(
                        new String[]{settingsPkg + ":id/force_stop_button", settingsPkg + ":id/right_button"},
                        new String[]{settingsString("force_stop"), "Force stop"});
                if (button != null) {
                    if (!button.isEnabled()) {
                        // The button starts disabled until the system has checked the app; it
                        // means "already stopped" only when it stays so for the whole wait.
                        if (System.currentTimeMillis() - stepStart >= AccTimingConfig.getTimeoutMs()) {
                            endPackage(RESULT_ALREADY_STOPPED);
                        } else {
                            handler.removeCallbacks(stepRunnable);
                            handler.postDelayed(stepRunnable, AccTimingConfig.getMinIntervalMs());
                        }
                    } else if (click(button)) {
                        nextStep(STEP_CONFIRM);
                    } else {
                        // A button that cannot be clicked is polled until the retry count or
                        // getMaxWaitMs runs out, the same as a missing button.
                        retryOrFail(AccTimingConfig.getMaxWaitMs());
                    }
                } else {
                    retryOrFail(AccTimingConfig.getMaxWaitMs());
                }
                break;
            }
            case STEP_CONFIRM: {
                AccessibilityNodeInfo ok = findNode(new String[]{"android:id/button1"},
                        new String[]{settingsString("dlg_ok"), getString(android.R.string.ok)});
                if (ok != null && click(ok)) {
                    endPackage(RESULT_OK);
                } else {
                    // The confirm step is limited by getTimeoutMs rather than getMaxWaitMs.
                    retryOrFail(AccTimingConfig.getTimeoutMs());
                }
                break;
            }
            default:
                break;
        }
    }

    private void nextStep(int next) {
        // Each new step resets its retry count and clock, so the timeouts apply per step, not per
        // package.
        step = next;
        polls = 0;
        stepStart = System.currentTimeMillis();
        handler.postDelayed(stepRunnable, AccTimingConfig.getMinIntervalMs());
    }

    /**
     * Looks again after the poll interval until the step's time or the retry count runs out.
     */
    private void retryOrFail(long stepTimeout) {
        // With a retry count of 5, the fifth failed look ends the package as failed even if time
        // remains. The time test here uses a strict greater-than, unlike the >= in the
        // disabled-button wait.
        polls++;
        if (polls >= AccLimitConfig.getMaxRetryCount()
                || System.currentTimeMillis() - stepStart > stepTimeout) {
            endPackage(RESULT_FAILED);
        } else {
            handler.removeCallbacks(stepRunnable);
            handler.postDelayed(stepRunnable, AccTimingConfig.getMinIntervalMs());
        }
    }

    private void endPackage(int result) {
        // Any pending poll is cancelled first so that a stale step cannot run against the next
        // package.
        handler.removeCallbacks(stepRunnable);
        String pkg = batch.get(index);
        // last is worked out before index moves; in a three-package batch it is true when index is
        // 2.
        boolean last = index == batch.size() - 1;
        // The package's option is passed in the slot that the callback calls index.
        reportPackage(pkg, options.get(pkg), result, last);
        index++;
        if (last) {
            finishBatch();
        } else {
            step = STEP_OPEN;
            // The next package starts from STEP_OPEN after one poll interval.
            handler.postDelayed(stepRunnable, AccTimingConfig.getMinIntervalMs());
        }
    }

    private void finishBatch() {
        // This is read before working is cleared, and it becomes the flag passed to
        // onOptionChanged: true when the settings app was the last window seen.
        boolean inSettings = settingsPkg.equals(lastWindowPkg);
        // working is written under the same lock that forceStopPackages holds, so a new batch can
        // be accepted only after this point.
        synchronized (this) {
            working = false;
            step = 0;
        }
        IAccCallback cb = AccService.getCallback();
        if (cb != null) {
            try {
                cb.onOptionChanged(inSettings);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void killBackground(String pkg) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(pkg);
        }
    }

    private boolean openAppDetails(String pkg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        // NEW_TASK is required to start an activity from a service; the other two flags keep the
        // details screen out of history and recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String resolveSettingsPackage() {
        // This app's own package is used only to learn which package handles the details action.
        // Where that is not the default settings app, ids and strings are taken from the handler
        // instead.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.packageName)) {
            return info.activityInfo.packageName;
        }
        return DEFAULT_SETTINGS_PKG;
    }

    /**
     * The settings app's own text for a string name, so the buttons are found in any language.
     */
    private String settingsString(String name) {
        try {
            Resources res = getPackageManager().getResourcesForApplication(settingsPkg);
            int id = res.getIdentifier(name, "string", settingsPkg);
            // An id of 0 means the name does not exist in that package, and the method falls
            // through to return null.
            if (id != 0) {
                return res.getString(id);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private AccessibilityNodeInfo findNode(String[] viewIds, String[] texts) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return null;
        }
        // View ids are searched before texts, and the first match that is visible to the user is
        // returned.
        for (String id : viewIds) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(id);
            if (nodes != null) {
                for (AccessibilityNodeInfo node : nodes) {
                    if (node != null && node.isVisibleToUser()) {
                        return node;
                    }
                }
            }
        }
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            if (nodes != null) {
                for (AccessibilityNodeInfo node : nodes) {
                    // findAccessibilityNodeInfosByText matches substrings, so the node's text must
                    // equal the wanted label, ignoring case and outer spaces. A longer label that
                    // merely contains "Force stop" is not taken.
                    if (node != null && node.getText() != null
                            && text.trim().equalsIgnoreCase(node.getText().toString().trim())) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clicks the node or, when it is a label, its nearest clickable parent.
     */
    private boolean click(AccessibilityNodeInfo node) {
        AccessibilityNodeInfo target = node;
        // The loop walks up to the nearest clickable ancestor; when there is none, the click
        // counts as failed.
        while (target != null && !target.isClickable()) {
            target = target.getParent();
        }
        return target != null && target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private void reportPackage(String pkg, int option, int result, boolean last) {
        IAccCallback cb = AccService.getCallback();
        if (cb != null) {
            try {
                cb.onPackageStatus(pkg, option, result, last);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyPackageEvent(String pkg) {
        IAccCallback cb = AccService.getCallback();
        if (cb != null) {
            try {
                cb.onPackageEvent(pkg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifySwitchChanged(boolean on) {
        IAccCallback cb = AccService.getCallback();
        if (cb != null) {
            try {
                cb.onSwitchChanged(on);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
