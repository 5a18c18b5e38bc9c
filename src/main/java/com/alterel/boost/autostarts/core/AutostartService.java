/*
 * Keeps in-memory start records per package and feeds them from broadcasts. On each watched
 * broadcast it waits five seconds on the main looper, reads the non-foreground packages and counts
 * one start for each package missing from the previous reading; that reading then becomes the new
 * baseline. The records live in a map shared with the binder calls and locked on itself.
 * getFreqStartApps reads them back, getRecentFreqStartApps filters them, and disableApp removes
 * one and writes a row to the rules database.
 */
package com.alterel.boost.autostarts.core;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alterel.function.abnormal.freqstart.AbnormalIgnoreManager;
import com.alterel.function.abnormal.freqstart.ActionTable;
import com.alterel.function.abnormal.freqstart.db.AutoStartRulesStorage;
import com.alterel.function.abnormal.notify.AbnormalScenePhoneListener;
import com.alterel.function.abnormal.notify.AppNotifyData;
import com.alterel.function.abnormal.notify.FreqStartNotifier;
import com.alterel.function.abnormal.notify.NotifyHelper;
import com.alterel.synipc.IAutostartService;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-app service behind IAutostartService. After each of the broadcasts in
 * ActionTable.bootActions it looks, a few seconds later, at which background apps are newly
 * running and counts that as a start woken by the broadcast. Apps with 3 or more starts within a
 * day are frequent starters; when some started within the last hour, the frequent-start reminder
 * is raised. Disabling an app's start-up stores a rule in AutoStartRulesStorage.
 */
public class AutostartService extends IAutostartService.Stub {
    /**
     * Starts counted within one record window before an app counts as frequent.
     */
    private static final int FREQ_START_COUNT = 3;
    /**
     * Both a record's window and how long after its last start it is kept: 24 hours in
     * milliseconds.
     */
    private static final long RECORD_KEEP_TIME = 24 * 3600000L;
    /**
     * One hour; the reminder lists only the frequent starters seen within it.
     */
    private static final long RECENT_TIME = 3600000L;
    /**
     * The wait between a broadcast and the look at running apps, so apps woken by it have had time
     * to start.
     */
    private static final long SCAN_DELAY = 5000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, FreqStartApp> records = new HashMap<String, FreqStartApp>();
    /**
     * The packages seen at the last look; each look replaces the set rather than changing it.
     */
    private Set<String> runningPackages = new HashSet<String>();

    public AutostartService() {
        context = MoSecurityApplication.getInstance().getApplicationContext();
        // start is posted to the main looper, so the receivers and the phone listener are set up
        // on the main thread after the constructor returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    private void start() {
        // The first reading only sets the baseline; apps already running now are not counted at
        // the first broadcast.
        runningPackages = readRunningPackages();
        IntentFilter filter = new IntentFilter();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addDataScheme("package");
        for (String action : ActionTable.bootActions) {
            // Package broadcasts carry a package: data URI and match only a filter with that
            // scheme, so they need a second filter.
            if (action.startsWith("android.intent.action.PACKAGE_")) {
                packageFilter.addAction(action);
            } else {
                filter.addAction(action);
            }
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, final Intent intent) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBroadcast(intent.getAction());
                    }
                }, SCAN_DELAY);
            }
        };
        try {
            // One receiver serves both filters; a SecurityException while registering is ignored.
            context.registerReceiver(receiver, filter);
            context.registerReceiver(receiver, packageFilter);
        } catch (SecurityException e) {
        }
        // Reminders that come during a call wait for the phone to be idle again.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            try {
                telephony.listen(new AbnormalScenePhoneListener(), PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
            }
        }
    }

    private void onBroadcast(String action) {
        int envId = -1;
        // With no break, a duplicated action gets its last index; an action not in the table
        // leaves -1.
        for (int i = 0; i < ActionTable.bootActions.length; i++) {
            if (ActionTable.bootActions[i].equals(action)) {
                envId = i;
            }
        }
        recordStarts(envId);
        if (NotifyHelper.isFreqStartEnabled()) {
            List<FreqStartApp> recent = getRecentFreqStartApps();
            if (!recent.isEmpty()) {
                AppNotifyData data = new AppNotifyData();
                data.apps = recent;
                // The reminder is raised only when the feature is on and some frequent starter
                // started within the last hour.
                FreqStartNotifier.getInstance().notify(NotifyHelper.toActionCode(action), NotifyHelper.isCpuHigh(), data);
            }
        }
    }

    /**
     * Counts one start for every background package running now that was not running at the last
     * look, this app excepted.
     */
    private void recordStarts(int envId) {
        Set<String> now = readRunningPackages();
        long time = System.currentTimeMillis();
        synchronized (records) {
            for (String pkg : now) {
                // Packages already running at the last look, and this app itself, are not counted.
                if (runningPackages.contains(pkg) || pkg.equals(context.getPackageName())) {
                    continue;
                }
                FreqStartApp app = records.get(pkg);
                if (app == null) {
                    app = new FreqStartApp();
                    app.pkgName = pkg;
                    app.firstTime = time;
                    records.put(pkg, app);
                } else if (time - app.firstTime > RECORD_KEEP_TIME) {
                    app.firstTime = time;
                    app.totalCount = 0;
                }
                // Starts at hours 0, 5 and 10 leave totalCount at 3; if the app does not start
                // again, it stays frequent until hour 34, a day after its last start.
                app.totalCount++;
                app.lastTime = time;
                app.envId = envId;
            }
            // The current reading becomes the baseline for the next look inside the lock, so
            // refresh and broadcasts see one baseline.
            runningPackages = now;
        }
    }

    private Set<String> readRunningPackages() {
        Set<String> packages = new HashSet<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only processes less important than foreground count, so the app the user is
                // using is not counted as started.
                if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.pkgList != null) {
                    for (String pkg : info.pkgList) {
                        packages.add(pkg);
                    }
                }
            }
        }
        return packages;
    }

    /**
     * Apps with at least 3 starts whose last start is less than a day old; older records are
     * dropped.
     */
    @Override
    public List<FreqStartApp> getFreqStartApps() {
        List<FreqStartApp> apps = new ArrayList<FreqStartApp>();
        long time = System.currentTimeMillis();
        synchronized (records) {
            // The keys are copied so records can be removed while walking them.
            for (String pkg : new ArrayList<String>(records.keySet())) {
                FreqStartApp app = records.get(pkg);
                // Removal goes by the last start, while the count window resets by the first
                // start.
                if (time - app.lastTime > RECORD_KEEP_TIME) {
                    records.remove(pkg);
                } else if (app.totalCount >= FREQ_START_COUNT) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }

    /**
     * The frequent starters that started within the last hour.
     */
    @Override
    public List<FreqStartApp> getRecentFreqStartApps() {
        List<FreqStartApp> apps = getFreqStartApps();
        long time = System.currentTimeMillis();
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (time - apps.get(i).lastTime > RECENT_TIME) {
                apps.remove(i);
            }
        }
        return apps;
    }

    /**
     * Stores a start-up rule for the package in t_disabled_rules and forgets its start record.
     */
    @Override
    public void disableApp(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        FreqStartApp app;
        synchronized (records) {
            // The record is removed first, so its action index and count can go into the row.
            app = records.remove(pkg);
        }
        SQLiteDatabase db = AutoStartRulesStorage.getInstance().getDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("package", pkg);
            // With no record, the row gets a null action code and a count of 0.
            values.put("action_code", app != null ? String.valueOf(app.envId) : null);
            values.put("d_count", app != null ? app.totalCount : 0);
            values.put("f_time", System.currentTimeMillis());
            db.insert("t_disabled_rules", null, values);
        }
    }

    /**
     * Takes a fresh look at the running apps and counts the new starts since the last one.
     */
    @Override
    public void refresh() {
        // -1 marks starts that are not tied to any broadcast.
        recordStarts(-1);
    }

    @Override
    public byte queryPolicy(byte what, byte status, String pkg) {
        return AbnormalIgnoreManager.checkAbnormalState(what, status, pkg);
    }
}
