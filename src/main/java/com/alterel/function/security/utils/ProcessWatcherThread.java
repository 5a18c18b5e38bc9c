/*
 * Polls the foreground app every 700 ms and decides when to end a watch on a target package. While
 * Settings is on top it keeps waiting until shouldBlock holds, then starts mTargetActivity and
 * stops. While the package installer is on top it keeps waiting if mBlockInstaller is set. Any
 * other foreground app ends the loop at once, and the WatchCallback, if any, is then called on
 * this thread.
 */
package com.alterel.function.security.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alterel.util.PackageUtils;
import com.alterel.util.TopAppQuery;
import com.ixvatra.security.core.MoSecurityApplication;

public class ProcessWatcherThread extends Thread {
  String mTargetPackage = null;

  Context mContext;

  boolean mBlockInstaller;
  boolean mExpectedEnabled;
  boolean mCheckDefaultApp;
  boolean mCheckAppEnabled = true;
  boolean mCheckSettingsMatch = false;

  Class<?> mTargetActivity;

  private WatchCallback mCallback = null;

  ProcessWatcherThread(Context context,
      String targetPkgName,
      boolean blockInstaller,
      boolean expectedEnabled,
      boolean checkDefaultApp,
      boolean checkSettingsMatch,
      boolean checkAppEnabled,
      Class<?> targetActivity,
      WatchCallback callback) {
    mTargetPackage = targetPkgName;
    mContext = context;
    mBlockInstaller = blockInstaller;
    mExpectedEnabled = expectedEnabled;
    mCheckDefaultApp = checkDefaultApp;
    mCheckSettingsMatch = checkSettingsMatch;
    mCheckAppEnabled = checkAppEnabled;
    mTargetActivity = targetActivity;

    mCallback = callback;
  }

  /**
   * Returns false when the state matches the expected value: it returns
   * false for state 1 when expecting enabled, and for any other state when not expecting enabled.
   */
  private boolean isAppStateMismatched() {
    boolean result = true;
    int state = PackageUtils.getEnabledState(mContext, mTargetPackage);
    if (mExpectedEnabled) {
      if (state == 1) {
        result = false;
      }
    } else {
      if (state != 1) {
        result = false;
      }
    }
    return result;
  }

  @Override
  public void run() {
    TopAppQuery q = new TopAppQuery();
    while (true) {
      try {
        // An interrupt is only logged and the loop carries on, so interrupting this thread does
        // not end the watch.
        sleep(700);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      String top = q.getTopAppPkgName(MoSecurityApplication.getInstance().getApplicationContext());
      // Only this exact Settings package name matches; a settings app under another package name
      // ends the loop like any other app.
      if ("com.android.settings".equals(top)) {

        if (!shouldBlock()) {
          continue;
        }

        Intent intent = new Intent();
        intent.setClass(mContext, mTargetActivity);
        // mContext comes from the application instance, not from an Activity, so NEW_TASK is
        // required to start an activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
          Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mContext.startActivity(intent);
      } else if ("com.android.packageinstaller".equals(top)) {
        if (mBlockInstaller) {
          // 拦截一切安装或卸载
          continue;
        }
      }

      // Reached after launching the activity, when the installer is on top but not held, or when
      // any other app is on top.
      break;
    }

    if( mCallback != null ) mCallback.onWatchFinished();
    Log.e("bbc", "exit");
  }

  private boolean shouldBlock() {
    boolean should = true;

    boolean checkAppState = true;
    boolean checkSettingsState = true;

    if (mCheckAppEnabled) {
      checkAppState = isAppStateMismatched();
    }

    // With the settings-match check on, the result is true only if mCheckDefaultApp is also set
    // and the install type equals STATUS_SYSTEM; otherwise it is false and no relaunch can happen.
    if (mCheckSettingsMatch) {
      checkSettingsState = false;
      if (mCheckDefaultApp) {
        int type = PackageUtils.getInstallType(MoSecurityApplication.getInstance(), mTargetPackage);
        checkSettingsState = PackageUtils.STATUS_SYSTEM == type;
      }
    }

    // Both checks must pass, and a check that is turned off counts as passed. For example,
    // startWatchDefault turns off the enabled-state check, so a system install type alone triggers
    // the relaunch.
    should = checkAppState && checkSettingsState;

    return should;
  }
}
