/*
 * Keeps a lazily created singleton that starts ProcessWatcherThread instances bound to the
 * application context. Both start methods build a thread, store it in mWatchThread and start it at
 * once. They differ only in which checks the thread performs, and the caller's WatchCallback is
 * told when the watch ends.
 */
package com.alterel.function.security.utils;

import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

public class ProcessWatcher {

  private static ProcessWatcher sInstance = null;

  private Context mContext = null;
  private Thread mWatchThread = null;

  public ProcessWatcher() {
    mContext = MoSecurityApplication.getInstance();
  }

  public static ProcessWatcher getInstance() {
    if (sInstance == null) {
      sInstance = new ProcessWatcher();
    }
    return sInstance;
  }

  public void startWatch(String targetPackage, boolean blockInstaller,
              boolean expectedEnabled,
              boolean checkDefaultOnly,
              Class<?> targetActivity,
              WatchCallback callback) {
    // Arguments map to the thread as checkDefaultApp true, checkSettingsMatch from
    // checkDefaultOnly and checkAppEnabled true, so the enabled-state check always applies here.
    mWatchThread = new ProcessWatcherThread(mContext,
        targetPackage,
        blockInstaller,
        expectedEnabled,
        true,
        checkDefaultOnly,
        true,
        targetActivity,
        callback);
    // Each call replaces mWatchThread; a thread started earlier is not stopped and keeps polling
    // until its own loop ends.
    mWatchThread.start();
  }

  public void startWatchDefault(String targetPackage,
              Class<?> targetActivity,
              WatchCallback callback) {
    // Fixed settings: installer screens keep the watch waiting, the enabled state is expected, the
    // install-type check is on, and the enabled-state check is off, so only the install type
    // decides the relaunch.
    mWatchThread = new ProcessWatcherThread(mContext,
        targetPackage,
        true,
        true,
        true,
        true,
        false,
        targetActivity,
        callback);
    mWatchThread.start();
  }
}
