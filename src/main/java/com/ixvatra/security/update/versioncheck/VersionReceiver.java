/*
 * Receiver registered by VersionChecker.registerAlarm: each alarm broadcast with its action makes
 * the owner re-run checkUpdateSchedule, which fetches only when the last poll is over 8 hours old,
 * and private broadcasts are ignored.
 */
package com.ixvatra.security.update.versioncheck;

import android.content.Context;
import android.content.Intent;

import com.alterel.basecomponent.CMBaseReceiver;
import com.ixvatra.security.update.UpdateLog;

class VersionReceiver
    extends
    CMBaseReceiver
{

  final VersionChecker owner;

  VersionReceiver(VersionChecker owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void handleReceive(Context context,
      Intent intent)
  {
    String sAction = intent.getAction();

    // 一次更新操作
    if (sAction.equals("com.ijinshan.alterel_get_versions")) {
      owner.checkUpdateSchedule();
      UpdateLog.getInstance().log("---- onReceive ---- has been called, will check getversion new version-----");
    }    
  }

  @Override
  public void onPrivateReceive(Context context, Intent intent) {
  }
}
