package com.alterel.service.watcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches which app is in the foreground by polling the top task every two seconds while anyone
 * listens, and tells the listeners when another app comes up.
 */
public class AppLaunchWatcher {
    public static final int EVENT_LAUNCHED = 1;

    private static final long POLL_MS = 2000L;

    private static AppLaunchWatcher instance = null;

    private final List<IAppLaunchNotify> notifies = new ArrayList<IAppLaunchNotify>();
    private Handler handler = null;
    private RunningTaskModel current = null;
    private boolean polling = false;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            check();
            synchronized (AppLaunchWatcher.this) {
                if (polling) {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        }
    };

    public static synchronized AppLaunchWatcher getInstance() {
        if (instance == null) {
            instance = new AppLaunchWatcher();
        }
        return instance;
    }

    public synchronized void addAppLaunchNotify(IAppLaunchNotify notify) {
        if (notify == null || notifies.contains(notify)) {
            return;
        }
        notifies.add(notify);
        if (!polling) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("app_launch_watcher");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            polling = true;
            handler.post(poll);
        }
    }

    public synchronized void removeAppLaunchNotify(IAppLaunchNotify notify) {
        notifies.remove(notify);
        if (notifies.isEmpty() && polling) {
            polling = false;
            handler.removeCallbacks(poll);
        }
    }

    @SuppressWarnings("deprecation")
    private RunningTaskModel readTopTask() {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        try {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
                return null;
            }
            ComponentName top = tasks.get(0).topActivity;
            return new RunningTaskModel(top.getPackageName(), top.getClassName(), System.currentTimeMillis());
        } catch (SecurityException e) {
            return null;
        }
    }

    void check() {
        RunningTaskModel top = readTopTask();
        if (top == null) {
            return;
        }
        RunningTaskModel old;
        List<IAppLaunchNotify> targets;
        synchronized (this) {
            old = current;
            if (old != null && old.packageName.equals(top.packageName) && old.className.equals(top.className)) {
                return;
            }
            current = top;
            targets = new ArrayList<IAppLaunchNotify>(notifies);
        }
        boolean newApp = old == null || !old.packageName.equals(top.packageName);
        for (IAppLaunchNotify notify : targets) {
            notify.onTaskChanged(old, top);
            if (newApp) {
                notify.onAppEvent(top.packageName, EVENT_LAUNCHED, top.className);
                notify.onAppLaunched(top.packageName, top.time, top.className);
            }
        }
    }
}
