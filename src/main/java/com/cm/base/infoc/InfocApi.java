/*
 * Static facade for an event-reporting SDK. It keeps process-wide settings, configures the
 * InfocReporter and InfocSessionManager singletons in init, and turns report calls into
 * ReportRecord objects queued on the session manager. In multi-process mode, startMultiProcess
 * registers a receiver for session, state and public-data broadcasts, and it binds non-main
 * processes to InfocService. init reads the multiProcess and mainProcess values at the moment it
 * runs, so startMultiProcess must be called first for them to take effect. Only a main process
 * whose session manager has no handler yet gets the connectivity, locale and timer hooks.
 */
package com.cm.base.infoc;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.alterel.kinfoc.InfocReporter;
import com.cm.base.infoc.base.InfocActivityCallbacks;
import com.cm.base.infoc.base.InfocService;
import com.cm.base.infoc.base.InfocServiceBinding;
import com.cm.base.infoc.base.InfocServiceConnection;
import com.cm.base.infoc.base.InfocSessionManager;
import com.cm.base.infoc.base.MyBroadcastReceiver;
import com.cm.base.infoc.bean.NetworkState;
import com.cm.base.infoc.bean.ReportCallback;
import com.cm.base.infoc.bean.ReportRecord;
import com.cm.base.infoc.bean.ReportState;
import com.cm.base.infoc.util.InfocLog;
import com.cm.base.infoc.util.InfocProcessConfig;
import com.cm.base.infoc.util.InfocValuesParser;

public class InfocApi {
    private static boolean initialized = false;

    private static String sessionId;

    // 是否启动多进程上报模式
    private static boolean multiProcess = false;

    private static boolean flag = false;

    private static String resumeAction = "sdk_onResume";

    private static String pauseAction = "sdk_onPause";

    private static String sdkVersion = "3.0.4";

    private static int keepDays = 7;

    private static int keepLimit = 30;

    private static NetworkState networkState = NetworkState.All;

    private static ReportCallback reportConfig;

    // 设置的config参数是否有效
    private static boolean configValid = true;

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setDebugLog(boolean enabled) {
        InfocLog.debugEnabled = enabled;
    }

    /**
     * 更新公共参数
     *
     * @param useBroadcast true 且处于多进程模式时通过广播更新
     */
    public static void updatePublicData(Context context, ContentValues publicData,
                                        boolean useBroadcast) {
        // Null data is ignored. The data is applied directly in this process unless a broadcast
        // was asked for, the context is non-null and multi-process mode is on. In that case it is
        // sent as a broadcast limited to this package, for the receivers that startMultiProcess
        // registers for this action.
        if (publicData == null) {
            return;
        }
        if (!useBroadcast) {
            InfocReporter.getInstance().updatePublicData(publicData);
        } else {
            if (context == null || !multiProcess) {
                InfocReporter.getInstance().updatePublicData(publicData);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.cm.base.infoc,broadcast.update_public_data");
                intent.setPackage(context.getPackageName());
                intent.putExtra("publicData", publicData);
                context.sendBroadcast(intent);
                InfocLog.log("发送updatePublicData监听广播");
            }
        }
    }

    public static void init(final Application application, final String sessionId,
                            ContentValues pubParams, int reportState, ReportCallback reportConfig) {
        // A null callback marks the config invalid and keeps any earlier stored callback. A
        // non-null one replaces the stored callback but does not set configValid back to true.
        if (reportConfig == null) {
            configValid = false;
        } else {
            InfocApi.reportConfig = reportConfig;
        }
        // The sessionId argument goes to the reporter, not to InfocApi.sessionId, which only
        // setSessionId changes.
        InfocReporter infocReporter = InfocReporter.getInstance();
        infocReporter.sessionId = sessionId;
        infocReporter.publicData = pubParams;
        infocReporter.reportState = reportState;
        infocReporter.initialized = true;

        InfocSessionManager sessionManager = InfocSessionManager.getInstance();
        Context baseContext = application.getBaseContext();
        sessionManager.multiProcess = multiProcess;
        sessionManager.context = baseContext;
        InfocProcessConfig.init(application.getBaseContext(), multiProcess);
        // 仅在主进程且尚未初始化时启动自动上报
        if (sessionManager.context != null && sessionManager.handler == null && sessionManager.mainProcess) {
            // The handler is set first and acts as the guard. A later init finds it non-null and
            // does not register the receivers or the alarm again.
            sessionManager.handler = new Handler(sessionManager.context.getMainLooper());
            try {
                InfocLog.log("initAutoPoster");
                IntentFilter connectivityFilter = new IntentFilter();
                connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                sessionManager.context.registerReceiver(sessionManager.receiver, connectivityFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                sessionManager.context.registerReceiver(sessionManager.receiver, localeFilter);
                // On API 24 and later, the session manager's own timer is used. Older versions
                // register the receiver for the timer action and set an RTC_WAKEUP alarm that
                // first fires 12 seconds from now and then repeats hourly.
                if (Build.VERSION.SDK_INT >= 24) {
                    sessionManager.startActivityTimer();
                } else {
                    IntentFilter timerFilter = new IntentFilter();
                    timerFilter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                    sessionManager.context.registerReceiver(sessionManager.receiver, timerFilter);
                    Intent timerIntent = new Intent();
                    timerIntent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                    PendingIntent timerPendingIntent = PendingIntent.getBroadcast(sessionManager.context, 0, timerIntent, 0);
                    AlarmManager alarmManager = (AlarmManager) sessionManager.context.getSystemService("alarm");
                    if (alarmManager != null) {
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 12000L, AlarmManager.INTERVAL_HOUR, timerPendingIntent);
                    }
                }
            } catch (Exception e) {
                // Any failure during registration is only logged, and init still goes on to
                // register the activity lifecycle callbacks.
                InfocLog.logException(e);
            }
        }
        // 注册 Activity 生命周期监听
        application.registerActivityLifecycleCallbacks(new InfocActivityCallbacks());
    }

    public static void setUploadEnabled(boolean enable) {
        InfocSessionManager.getInstance().uploadEnabled = enable;
    }

    public static void report(final String tableName, ContentValues contentValues, boolean b) {
        InfocSessionManager infocSessionManager = InfocSessionManager.getInstance();
        // When the session manager's state is CLOSED, the record is dropped instead of queued.
        if (infocSessionManager.reportState == ReportState.CLOSED) {
            InfocLog.log("上报被关闭");
            return;
        }
        InfocLog.log("上报数据：tableName:" + tableName);

        ReportRecord record = new ReportRecord();
        // The flag chooses the record type: 4 when true, 1 otherwise. The same ContentValues
        // object, null included, is stored on the record as given.
        if (b) {
            record.type = 4;
        } else {
            record.type = 1;
        }
        record.values = contentValues;
        record.tableName = tableName;

        infocSessionManager.addRecord(record);
    }

    @Deprecated
    public static void reportEncoded(String tableName, String stringValues, boolean state) {
        // The encoded string is parsed into ContentValues and sent through report, so the CLOSED
        // check applies here too.
        ContentValues contentValues = InfocValuesParser.parse(stringValues);// decode
        report(tableName, contentValues, state);
    }

    /**
     * 启动多进程模式
     */
    public static void startMultiProcess(final Context context, final boolean mainProcess) {
        InfocLog.log("startMultiProcessMode:" + mainProcess);
        // Sets the mode flag that init and updatePublicData read later. Nothing in this class
        // clears it again.
        multiProcess = true;
        InfocSessionManager.getInstance().mainProcess = mainProcess;

        // 多进程相关的广播接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cm.base.infoc,broadcast.update_sessionid");
        intentFilter.addAction("com.cm.base.infoc,broadcast.change_report_state");
        intentFilter.addAction("com.cm.base.infoc,broadcast.update_public_data");
        context.registerReceiver(
                new MyBroadcastReceiver(),
                intentFilter);
        InfocLog.log("注册广播");
        // Only non-main processes bind to InfocService, with BIND_AUTO_CREATE. The connection is
        // kept in InfocServiceBinding, and the bind result is only logged.
        if (!mainProcess) {
            // 子进程绑定service
            InfocServiceBinding.connection = new InfocServiceConnection();
            boolean bindService = context.bindService(new Intent(context, InfocService.class),
                    InfocServiceBinding.connection, Context.BIND_AUTO_CREATE);
            InfocLog.log("bindService:" + bindService);
        }

    }

    /**
     * getter&setter
     */

    public static String getSessionId() {
        // Returns only what setSessionId stored; init passes its session id to the reporter
        // instead.
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        InfocApi.sessionId = sessionId;
    }

    public static NetworkState getNetworkState() {
        return networkState;
    }

    public static int getKeepDays() {
        return keepDays;
    }

    public static int getKeepLimit() {
        return keepLimit;
    }

    /**
     * Reads the session manager's state, not the int passed to init, which init stores on the
     * reporter.
     */
    public static ReportState getReportState() {
        return InfocSessionManager.getInstance().reportState;
    }

    public static ReportCallback getReportConfig() {
        return reportConfig;
    }

    /**
     * False once init has received a null callback; nothing in this class sets it back to true.
     */
    public static boolean isConfigValid() {
        return configValid;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isFlagSet() {
        return flag;
    }

}
