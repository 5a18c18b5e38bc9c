/*
 * Periodically fetches a versions file from a server on a background thread, parses it with a DNS
 * host manager and sends the resulting data map to the monitor manager as a cloud version event. A
 * lazily created singleton registers a broadcast receiver and a repeating alarm, then checks
 * whether the last poll is old enough to fetch again. Download progress comes back through
 * onDownloadStatus: success parses the file and clears the failure count, while an unknown-host
 * failure may retry against an IP-based host. The static updateUrl is shared state that the retry
 * path switches to an IP host and that parsing restores to the default.
 */
package com.ixvatra.security.update.versioncheck;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alterel.kinfoc.KInfocHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.NetworkUtils;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.UpdateLog;
import com.ixvatra.security.update.cloud.CloudConfigListener;
import com.ixvatra.security.update.cloud.CloudMessageListener;
import com.ixvatra.security.update.cloud.DbDataListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import cloud.data.CloudVersionMap;

public class VersionChecker extends com.ixvatra.security.update.versioncheck.VersionCheckBase implements
        com.ixvatra.security.update.versioncheck.DownloadCallback {

    /**
     * Time of the last IP-host retry, so such retries happen at most once every ten minutes.
     */
    private long lastFailureTime = 0;
    static VersionChecker instance = null;
    static String versionsFilePath = null;
    /**
     * Shared URL for the fetch; when it is null, startCheck logs and returns without fetching.
     */
    static String updateUrl = null;

    DnsHostManager ipListManager = null;
    private final String relativeUrlPath = "/cleanmasterlite_cn/getversions.php";
    /**
     * Built once, at field initialisation, from the configured versions server plus the relative
     * path.
     */
    private final String fullUrl = UpdateConfig.getInstance().getVersionsServer() + relativeUrlPath;

    /**
     * Count of consecutive failed downloads; a success or a stale poll in checkUpdateSchedule sets
     * it back to zero.
     */
    private int failureCount = 0;

    protected boolean downloading = false;
    /** The listeners of the cloud version event, kept for the life of the checker. */
    private final ArrayList<Object> listeners = new ArrayList<Object>();
    private PendingIntent alarmIntent = null;
    private AlarmManager alarmManager = null;

    /**
     * Keeps an existing versionsFilePath and looks one up from UpdateConfig only when it is still
     * empty.
     */
    private VersionChecker() {
        super();
        updateUrl = fullUrl;

        if (TextUtils.isEmpty(versionsFilePath)) {
            versionsFilePath = UpdateConfig.getInstance().getFilePath("versions_get");
        }

        listeners.add(new DbDataListener());
        listeners.add(new CloudMessageListener());
        listeners.add(new CloudConfigListener());

    }

    private void resetDefaultUrl() {
        updateUrl = fullUrl;
    }

    /**
     * Picks an IP by the current epoch second modulo the list size. For example, with 3 IPs at
     * second 1000000007 the index is 2. It returns null for an empty list, and startCheck then
     * stops.
     */
    private String randomHostUrl() {
        String ipUrl = null;
        // The IP list is chosen by whether the default locale's country matches China's.
        boolean isCn = Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
        if (ipListManager.getIps(isCn).size() > 0) {
            int pos = (int) (System.currentTimeMillis() / 1000)
                    % ipListManager.getIps(isCn).size();

            ipUrl = "https://" + ipListManager.getIps(isCn).get(pos)
                    + relativeUrlPath;
        }
        return ipUrl;
    }

    /**
     * registerAlarm must run before setRepeating because it fills alarmManager and alarmIntent.
     * The interval is random between 6 and 8 hours. For example, 25200 seconds gives 25,200,000
     * ms, with the first alarm 12,600,000 ms (3.5 hours) from now.
     */
    public synchronized static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
            instance.ipListManager = new DnsHostManager();
            instance.registerAlarm();
            int min = 21600; // default is 6 hours
            int max = 28800; // default is 8 hours
            long interval = ActivityStatHelper.randomInRange(min, max) * 1000L;

            instance.alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis()
                    + interval / 2, interval, instance.alarmIntent);

            instance.checkUpdateSchedule();
        }
        return instance;
    }

    @Override
    public void onDownloadStatus(int nType, int nErrorCode, int currSize, Object obj) {
        try {
            String errmsg = "";
            // Error code 1000 is treated as success; any other code is logged, with obj as the
            // message when it is a String.
            if (nErrorCode != 1000) {
                if (null != obj && obj instanceof String) {
                    errmsg = (String) obj;
                }
                UpdateLog.getInstance().log("error msg = " + errmsg + " nType = " + nType);
            }

            // Type 1 marks the start of a download, 2 is ignored, and 3 marks the end, where the
            // result is handled.
            if (1 == nType) {
                UpdateLog.getInstance().log("type begin download");
            } else if (2 == nType) {

            } else if (3 == nType) {
                UpdateLog.getInstance().log("type end download");
                if (nErrorCode == 1000) {
                    parseVersionFile();
                    failureCount = 0;
                } else {
                    onDownloadFailure(nType, nErrorCode, currSize, obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An end-of-download code of 1011 switches updateUrl to an IP host and restarts the check,
     * unless a retry already happened in the last 600,000 ms.
     */
    private void onDownloadFailure(int nType, int nErrorCode, int currSize, Object obj) {
        UpdateLog.getInstance().log("download failure");
        if ((nType == 3)
                && (nErrorCode == 1011)) {
            if ((System.currentTimeMillis() - lastFailureTime) > (1000 * 60 * 10)) { // 10min
                lastFailureTime = System.currentTimeMillis();

                updateUrl = randomHostUrl();
                startCheck();
                UpdateLog.getInstance().log("download failure, because of unknow host");
            }
        }

        // While failures stay below 4, the downloading flag is cleared; from the fifth consecutive
        // failure on, it is left set.
        if (failureCount < 4) {
            downloading = false;
        }

        failureCount++;
    }

    /**
     * Joins all lines of the versions file without separators before passing them to
     * parseResponse. A true result notifies the monitor.
     */
    private void parseVersionFile() {
        File file = new File(versionsFilePath);
        // A missing file is only logged; the FileReader then throws, and the catch below absorbs
        // it.
        if (file.isFile() == false || file.exists() == false) {
            UpdateLog.getInstance().log("not exist " + versionsFilePath);
        }

        downloading = true;
        BufferedReader bufferedReader = null;

        try {
            UpdateLog.getInstance().log("get version download Success");
            bufferedReader = new BufferedReader(new FileReader(file));

            String line = null;
            StringBuffer content = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
            line = content.toString();

            if (ipListManager.parseResponse(line)) {
                notifyMonitor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs whether or not parsing succeeded, so an IP-host URL lasts for one fetch.
        resetDefaultUrl();

        String mcc = KInfocHelper.getMcc(context);
        if (!TextUtils.isEmpty(mcc)) {
            AlteRelPrefs.getInstance(context).setStringPref("cm_default_mcc_for_report", mcc);
        }
    }

    private void notifyMonitor() {
        UpdateLog.getInstance().log("NetReqManager triggerMonitor");
        MonitorManager.getInstance().triggerMonitor(MonitorManager.TYPE_CLOUD_VERSION,
                new CloudVersionMap(ipListManager.getDataMap()), null);

    }

    /**
     * Starts a fetch when the stored poll time is more than 28,800,000 ms (8 hours) old. For
     * example, a poll 9 hours ago qualifies. A poll time in the future is reset to now.
     */
    public void checkUpdateSchedule() {
        long version = AlteRelPrefs.getInstance(context).getPollGetVersionsApiTime();
        if (version + 28800000L < System.currentTimeMillis()) {
            failureCount = 0;
            startCheck();
        } else if (version > System.currentTimeMillis()) {
            AlteRelPrefs.getInstance(context).setPollGetVersionsApiTime(
                    System.currentTimeMillis());
        }
    }

    /*
     * Start check thread
     */
    @Override
    protected void startCheck() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UpdateLog.getInstance().log("have no network");
            return;
        }

        // A null URL here comes from randomHostUrl finding no IPs.
        if (updateUrl == null) {
            UpdateLog.getInstance().log("have no network");
            return;
        }

        AlteRelPrefs.getInstance(context).setZipFileHaveWifiTaskWaiting(false);
        // The poll time is saved before the thread runs, so a failed fetch still blocks scheduled
        // checks for the next 8 hours.
        AlteRelPrefs.getInstance(context).setPollGetVersionsApiTime(System.currentTimeMillis());

        downloading = true;
        Thread run = new VersionFetchThread(this);
        run.setName("getversions");
        run.start();
    }

    /**
     * Does nothing without a context. Otherwise it registers a VersionReceiver for the custom
     * action and builds a broadcast PendingIntent with that same action for the alarm.
     */
    private void registerAlarm() {
        if (context != null) {
            IntentFilter localBroadIntentFilter = new IntentFilter();
            localBroadIntentFilter.addAction("com.ijinshan.alterel_get_versions");

            VersionReceiver receiver = new VersionReceiver(this);

            Intent intent = new Intent();
            intent.setAction("com.ijinshan.alterel_get_versions");
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            context.registerReceiver(receiver, localBroadIntentFilter);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }
}
