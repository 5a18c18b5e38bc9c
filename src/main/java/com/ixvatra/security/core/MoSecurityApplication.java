/*
 * Application subclass that sets up shared services in each of the app's processes and keeps
 * process-wide state for activities. attachBaseContext hands the process name to AppFlags before
 * onCreate asks AppFlags which process is running. onCreate sets up networking, reporting, service
 * binding, push and crash reporting. Outside the sync process it also runs initBackground, which
 * queues lateInit on a background thread for cloud config, monitors and update checks. Activities
 * register through addActivity and removeActivity; when the list empties, memory is trimmed and
 * monitors are notified.
 */
package com.ixvatra.security.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.alterel.base.widget.CustomToast;
import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cloudconfig.CloudConfigEnvironment;
import com.alterel.cloudconfig.CloudConfigFileHelper;
import com.alterel.commonpermissions.common.ApplicationContextInstance;
import com.alterel.bitloader.BitLoaderManager;
import com.alterel.push.core.PushManager;
import com.alterel.config.CmConfig;
import com.alterel.function.junk.scan.JunkManager;
import com.alterel.function.main.MainFunctionManager;
import com.alterel.function.stats.CpuFreqReporter;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.kinfoc.impl.InfocServerController;
import com.alterel.kinfoc.impl.KinfocEnvironment;
import com.alterel.kinfoc.base.InfocConfig;
import com.alterel.kinfoc.base.InfocServerControllerBase;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.receiver.PowerReceiver;
import com.alterel.receiver.ScreenOffMonitor;
import com.alterel.receiver.ScreenUnlockReceiver;
import com.alterel.sync.binder.ServiceBinder;
import com.alterel.synipc.IpcClient;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.ui.helper.DialogActionCallback;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.CommonLog;
import com.alterel.util.PackageInfoCache;
import com.alterel.worker.BackgroundThread;
import com.alterel.worker.TrafficMonitor;
import com.cm.base.infoc.InfocApi;
import com.cmcm.rtstub.RtStatus;
import com.cmcm.rtstub.RtStubManager;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ijinshan.cloudconfig.listener.CloudConfigListenerHolder;
import com.ijinshan.cloudconfig.core.CloudConfigManager;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigLoader;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigManager;
import com.ixvatra.security.SecurityInit;
import com.ixvatra.security.monitor.MonitorListener;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.support.AppFlags;
import com.ixvatra.security.support.AppVersionHelper;
import com.ixvatra.security.update.UpdateChecker;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.versioncheck.VersionChecker;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;

public class MoSecurityApplication extends Application {
	/**
	 * Set by the constructor, so it is null only before the framework creates the application; the
	 * static helpers read it through getInstance.
	 */
	private static MoSecurityApplication instance = null;
	public CustomToast toast = null;
    private long startTime = 0;
    /**
     * Filled in attachBaseContext, from /proc/self/cmdline or the manifest process name; it is
     * also passed to PushManager in onCreate.
     */
    private String processName = "";
    /**
     * Registered activities; every access in this class synchronizes on the list itself.
     */
    private ArrayList<Activity> activities;
    private int counter;
    private boolean foreground;
    /**
     * Created lazily on the main looper by getHandler.
     */
    private Handler handler;
    /**
     * Cache for hasSmartBar: once smartBarChecked is true, the stored hasSmartBar value is
     * returned without probing again.
     */
    private boolean smartBarChecked;
    private boolean hasSmartBar;

    /**
     * Locale from the last configuration change; null until one arrives, in which case getLocale
     * reads the current resources.
     */
    private Locale locale = null;

    /**
     * Started at the end of lateInit through onStart.
     */
    private MonitorListener monitor = new MonitorListener();

	public static MoSecurityApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before the application instance has been
        // constructed.
        return getInstance().getApplicationContext();
    }

    /**
     * The singleton is published during construction, before the framework calls attachBaseContext
     * and onCreate.
     */
    public MoSecurityApplication() {
        activities = new ArrayList<Activity>();
        counter = 0;
        foreground = true;
        handler = null;
        smartBarChecked = false;
        hasSmartBar = false;
        instance = this;
        return;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int icounter) {
        counter = icounter;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean b) {
        foreground = b;
    }

    /**
     * Runs before onCreate, so AppFlags knows the process name by the time onCreate branches on
     * the process type.
     */
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        processName = readProcessName();
        AppFlags.setProcessName(processName);
        startTime = System.currentTimeMillis();
    }

    public void onCreate() {
        super.onCreate();
        initNetwork();
        CleanCloudSettingsHolder.init(SecurityInit.getCloudConfigKeys());
        // The Infoc environment and server controller are installed before InfocReporter and
        // InfocApi are touched, and InfocApi.init then reads the user id from InfocConfig.
        InfocConfig.setEnvironment(new KinfocEnvironment());
        InfocServerControllerBase.setInstance(new InfocServerController());
        InfocReporter.getInstance();
        InfocApi.startMultiProcess(this, AppFlags.isMainProcess());
        InfocApi.init(this, InfocConfig.getInstance().getUserId(), null, 0, null);
        // ViewConfiguration is loaded up front only in the main and clean processes; the three
        // caught exceptions are logged so start-up carries on.
        if (AppFlags.isMainProcess() || AppFlags.isCleanProcess()) {
            try {
                ViewConfiguration.get(this);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            if (AppFlags.isCleanProcess()) {
                ActivityStatHelper.setMode(this, 1);
            }
        }
        // Binds the sync service in every process, using a listener whose connect callback does
        // nothing.
        new ServiceBinder(new AppBinderCallback(this)).bind(getInstance());
        // The sync process skips all of initBackground, so lateInit never runs there.
        if (!AppFlags.isSyncProcess()) {
            initBackground();
        }
        PushManager.getInstance().init(this, processName);
        ApplicationContextInstance.getInstance().initContext(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Crash reports are tagged with the channel id and with the same user id given to
        // InfocApi.
        CrashReport.setAppChannel(getAppContext(),ActivityStatHelper.getChannelId());
        CrashReport.setUserId(InfocConfig.getInstance().getUserId());
    }

    private void initNetwork() {
        // Only the clean process connects the IPC client.
        if (AppFlags.isCleanProcess()){
            IpcClient.getInstance().connect();
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();
        return;
    }
    
    private void initBackground() {
    	// The version records and the first-run flag are updated only in the main process.
    	if (AppFlags.isMainProcess()) {
            AppVersionHelper.upgradeVersionRecord();
            AlteRelPrefs preferences = AlteRelPrefs.getInstance(getApplicationContext());
            preferences.recordFirstRunFlag();
        }
        if (AppFlags.isCleanProcess()) {
            MainFunctionManager.getInstance().init();
        }
        // UpdateConfig, cloud config, BitLoaderManager and JunkManager are set up synchronously in
        // every non-sync process, before lateInit is queued.
        UpdateConfig.getInstance().init(getApplicationContext());
        CloudConfigManager.init(getApplicationContext());
        BitLoaderManager.getInstance().init(getApplicationContext());
        JunkManager.initOnce();

        if (AppFlags.isCleanProcess()) {
            // Only the clean process posts the front task to BackgroundThread.
            BackgroundThread.postFrontTask(true);
        }
        IpcServiceManager.getInstance().start();
        // lateInit is queued only after the IPC service manager has started.
        BackgroundThread.post(new AppStartupRunnable(this));
        CmLiteAnalyticHelper.a().b();
    }
    
    /**
     * Package-private so AppStartupRunnable can call it; it runs on BackgroundThread, apart from
     * the task it posts to the main-looper handler.
     */
    final void lateInit() {
    	initCloudConfig(AppFlags.isCleanProcess(), AppFlags.isMainProcess());
        RtStatus.getInstance().init(CmConfig.getInstance().getKey(), getBaseContext());
        RtStubManager.getInstance().init(null, getBaseContext());
    	if (AppFlags.isMainProcess()) {
            // The first-install time is written only when none is stored, in seconds since the
            // epoch, and the last junk-use time is seeded with the same value. For example, a
            // clock of 1,700,000,000,123 ms stores 1,700,000,000 in both.
            if (AlteRelPrefs.getInstance(getBaseContext()).getCmFirstInstallTime() == 0L) {
                long cmFirstInstallTime = System.currentTimeMillis() / 1000;
                AlteRelPrefs.getInstance(getBaseContext()).setCmFirstInstallTime(cmFirstInstallTime);
                AlteRelPrefs.getInstance(getBaseContext()).setLastUseJunkTime(cmFirstInstallTime);
            }
            CpuFreqReporter.scheduleReport();
            TrafficMonitor.getInstance().start();
        }
        // All three receivers are registered with the same flag value before the manager is bound
        // to this application.
        MonitorManager.getInstance().registerMonitor(MonitorManager.TYPE_POWER, PowerReceiver.getInstance(), 1342177279);
        MonitorManager.getInstance().registerMonitor(MonitorManager.EVENT_SCREEN_UNLOCK, ScreenUnlockReceiver.getInstance(), 1342177279);
        MonitorManager.getInstance().registerMonitor(MonitorManager.EVENT_SCREEN_OFF, ScreenOffMonitor.getInstance(), 1342177279);
        MonitorManager.getInstance().bindApplication(this);
        monitor.onStart();
        PackageInfoCache.getInstance().init();
        initUsageRecord();
        UpdateChecker.check();
        // Posted to the main-looper handler with a delay of 1.5 seconds.
        getHandler().postDelayed(new StartLayoutAnimationTask(this), 1500);
        PushManager.getInstance().start(this);
    }
    
    /**
     * Sets the cloud config channel and refreshes the deep config for this process type. Only the
     * main process loads the deep config and logs whether the config file check passes. flush runs
     * last in every process.
     */
    private void initCloudConfig(boolean iscleanprocess, boolean ismainprocess) {
    	CloudConfigManager.setConfig(ActivityStatHelper.getChannelId(), "cleanmasterlite_cn", true, false);
    	DeepCloudConfigManager.getInstance().refresh(iscleanprocess, ismainprocess);

        CloudConfigListenerHolder.setListener(new CloudConfigEnvironment());
        if (ismainprocess) {
            DeepCloudConfigLoader.getInstance().load();
            CommonLog.logCommon((new StringBuilder("[CLOUD CONFIG] valid : ")).append(CloudConfigFileHelper.isCheckValid()).toString());
        }
        CloudConfigManager.flush();
        return;
    }
    
    private void initUsageRecord() {
    	if (AppFlags.isMainProcess()) {
            VersionChecker.getInstance();
            // The database start-use time is stored in seconds, only in the main process, and only
            // if it was never set.
            if (AlteRelPrefs.getInstance(getApplicationContext()).getDbStartUseTime() == 0L) {
                AlteRelPrefs.getInstance(getApplicationContext()).setDbStartUseTime(System.currentTimeMillis() / 1000);
            }
        }
        return;
    }

    public void onTerminate() {
        super.onTerminate();
        // Releases the monitors registered in lateInit.
        MonitorManager.getInstance().release();
        return;
    }

    // Reads the process name from /proc, falling back to the manifest's process name
    public String readProcessName() {
        String s;
        File processDir = new File("/proc/self/cmdline");
        if (processDir.exists() && !processDir.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(processDir)));
                // The file holds the command line with NUL separators and no newline, so readLine
                // returns all of it; trim strips the trailing NULs because they sort at or below
                // the space character.
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    s = line.trim();
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                    }
                } else {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    // An empty read, any read error or a missing file falls back to the process
                    // name from the manifest.
                    s = getApplicationInfo().processName;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
                s = getApplicationInfo().processName;
            }
        } else {
            s = getApplicationInfo().processName;
        }
        return s;
    }

    /**
     * Saves the new locale, then calls onAction on each registered activity that implements
     * DialogActionCallback while holding the list lock.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        locale = configuration.locale;
        synchronized (activities) {
            Iterator iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = (Activity)iterator.next();
                if (activity instanceof DialogActionCallback) {
                    ((DialogActionCallback)activity).onAction();
                }
            }
        }
    }

    /**
     * Prefers the locale saved by onConfigurationChanged; before any change arrives, it reads the
     * current resource configuration.
     */
    public Locale getLocale() {
        Locale locale1;
        if (locale == null) {
            locale1 = getResources().getConfiguration().locale;
        } else {
            locale1 = locale;
        }
        return locale1;
    }

    /**
     * Synchronized so that concurrent first calls create only one Handler.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            Looper mainLooper = getMainLooper();
            handler = new Handler(mainLooper);
        }
        return handler;
    }

    /**
     * Returns null when the external files directory is unavailable or one of the three caught
     * exceptions is thrown; getDataPath relies on that null to choose its fallback.
     */
    public File getExternalDir() {
        File dir = null;
        try {
            dir = super.getExternalFilesDir(null);
        } catch (NullPointerException ne) {
            dir = null;
        } catch (SecurityException se) {
            dir = null;
        } catch (ArrayIndexOutOfBoundsException ae) {
            dir = null;
        }
        return dir;
    }

    public void addActivity(Activity activity) {
        synchronized (activities) {
            // Duplicates are ignored, so each activity appears at most once.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            // Removing from a list that is already empty also lands here. Memory trimming and the
            // TYPE_ACTIVITY_EMPTY notification both run while the list lock is held.
            if (activities.size() == 0) {
                trimMemory();
                MonitorManager.getInstance().notifyMonitor(MonitorManager.TYPE_ACTIVITY_EMPTY, null, null);
            }
        }
    }

    // Asks the framework via reflection to trim this process's memory
    public void trimMemory() {
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Class iatClass = Class.forName("android.app.IApplicationThread");

            // Reaches the hidden ActivityThread through reflection. The current thread object
            // yields its IApplicationThread, and scheduleTrimMemory is invoked on it with 80, the
            // value of ComponentCallbacks2.TRIM_MEMORY_COMPLETE. Every failure, including a
            // missing method, is swallowed.
            Method current_at = atClass.getMethod("currentActivityThread");
            Method get_at = atClass.getMethod("getApplicationThread");
            Method trim = iatClass.getMethod("scheduleTrimMemory", Integer.TYPE);
            Object at = current_at.invoke(null);
            Object app_thread = get_at.invoke(at);
            trim.invoke(app_thread, 80);
        } catch (NoSuchMethodError ex) {
        } catch (Throwable throwable) {
        }
    }

    /**
     * Read under the list lock so that the count matches concurrent add and remove calls.
     */
    public int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

	/**
	 * Computed once and then cached. A manufacturer other than exactly "Meizu", or API below 14,
	 * gives false. Otherwise Build.hasSmartBar is called by reflection. If that call fails, a
	 * device name that contains "mx" but is not exactly "mx" counts as having a smart bar: "mx2"
	 * gives true, and "mx" gives false.
	 */
	public boolean hasSmartBar() {
        boolean flag=false;

        if (!smartBarChecked) {
            if (Build.MANUFACTURER.equals("Meizu") && (android.os.Build.VERSION.SDK_INT >= 14)) {
                try {
                    Class clsClass = Class.forName("android.os.Build");
                    Method mthMethod = clsClass.getMethod("hasSmartBar");
                    boolean hasSmartbar = ((Boolean)mthMethod.invoke(null)).booleanValue();


                    hasSmartBar = hasSmartbar;
                    smartBarChecked = true;
                    flag = hasSmartBar;
                } catch (Exception ex) {
                    if (!Build.DEVICE.equals("mx") && Build.DEVICE.contains("mx")) {
                        hasSmartBar = true;
                        smartBarChecked = true;
                        flag = hasSmartBar;
                    } else {
                        hasSmartBar = false;
                        smartBarChecked = true;
                        flag=hasSmartBar;
                    }
                }
            } else {
                hasSmartBar = false;
                smartBarChecked = true;
                flag = hasSmartBar;
            }
        } else {
            flag = hasSmartBar;
        }
        return flag;
    }
}
