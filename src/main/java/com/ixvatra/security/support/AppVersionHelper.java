/*
 * Records the installed version code in preferences so the app can tell a fresh install from an
 * upgrade. upgradeVersionRecord moves the stored code into the previous slot and writes 70000002
 * as current. It checks the current-code preference first, then the older saved version code, then
 * the getSoVersion string. isFirstLaunch treats a previous code of zero as a first install. A
 * first install also stores a "version-millis" string, which getTimestamp parses back.
 */
package com.ixvatra.security.support;

import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

public class AppVersionHelper {
    public static void upgradeVersionRecord() {
        AlteRelPrefs preferences = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        int appVerCode = preferences.getAppVerCodeCurrent();
        // No current code is stored, so fall back to the older version-code preference and then to
        // the numeric getSoVersion string; a non-numeric string leaves the value at 0.
        if (appVerCode == 0) {
            int appVerCodeSave = preferences.getAppVersionCode();
            if (appVerCodeSave == 0) {
                String oldSoVersion = preferences.getSoVersion();
                if (!TextUtils.isEmpty(oldSoVersion)) {
                    try {
                        appVerCodeSave = Integer.parseInt(oldSoVersion);
                    } catch (Exception e) {
                    }
                }
            }
            // A value still at zero means a fresh install: previous becomes 0, so isFirstLaunch
            // returns true, and the install timestamp is saved. A saved code of 40100000 would
            // instead become previous, and because it is under 40200000,
            // setAppVerCodeInsteadLower42 is set.
            if (appVerCodeSave == 0) {
                preferences.setAppVerCodeCurrent(70000002);
                preferences.setAppVerCodePrevious(0);

                saveTimestamp(70000002);
            } else {
                preferences.setAppVerCodePrevious(appVerCodeSave);
                preferences.setAppVerCodeCurrent(70000002);
                if (appVerCodeSave < 40200000) {
                    preferences.setAppVerCodeInsteadLower42(true);
                }
            }
        } else if (appVerCode != 70000002) {
            preferences.setAppVerCodePrevious(appVerCode);
            preferences.setAppVerCodeCurrent(70000002);
        }
    }

    public static boolean isFirstLaunch() {
        AlteRelPrefs preferences = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
        return preferences.getAppVerCodePrevious() == 0;
    }

    public static void saveTimestamp(int currentVersion) {
        AlteRelPrefs preferences = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        preferences.setFirstInstallVersionAndStartTime(currentVersion + "-" + System.currentTimeMillis());
    }

    public static long getTimestamp() {
        AlteRelPrefs preferences = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        String str = preferences.getFirstInstallVersionAndStartTime();
        long timestamp = 0L;
        if (TextUtils.isEmpty(str)) {
            timestamp = System.currentTimeMillis();
        } else {
            try {
                String[] arr = str.split("-");
                // Takes the text after the first '-', so "70000002-1700000000000" gives
                // 1700000000000. An empty value or a parse failure returns the current time
                // instead.
                timestamp = Long.parseLong(arr[1]);
            } catch (Exception e) {
                timestamp = System.currentTimeMillis();
            }
        }
        return timestamp;
    }
}
