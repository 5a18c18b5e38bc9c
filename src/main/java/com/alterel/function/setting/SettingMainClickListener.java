/*
 * Dispatches clicks on the main settings screen by view id. Some rows open other screens (about,
 * notification settings, process whitelist, trusted apps and three local policy pages), some
 * refresh switches on the activity with true, and one runs the engine update. The about row and
 * the three policy rows first send a settings page report whose second byte differs per row, from
 * 2 to 5, so each click can be told apart.
 */
package com.alterel.function.setting;

import android.content.Intent;
import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.function.boost.ProcessWhiteListActivity;
import com.alterel.function.security.SecurityTrustAppActivity;
import com.alterel.kinfoc.tables.SettingsPageReport;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.ComponentUtils;

class SettingMainClickListener implements View.OnClickListener {
   final NewSettingActivity activity;

   SettingMainClickListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent;
      // A view id not listed below falls through and does nothing.
      switch(view.getId()) {
      case R.id.about_tv:
         SettingsPageReport.reportSettingsPage((byte)2, (byte)2);
         intent = new Intent(this.activity, CnAboutActivity.class);
         this.activity.startActivity(intent);
         break;
      case R.id.setting_notification_layout:
         NotificationSettingActivity.start(this.activity);
         break;
      case R.id.setting_process_whitelist_layout:
         ProcessWhiteListActivity.start(this.activity, "Settings");
         break;
      case R.id.setting_junk_progress_switch:
         this.activity.refreshProgressSwitch(true);
         break;
      case R.id.setting_junk_useless_apk_switch:
         this.activity.refreshUselessApkSwitch(true);
         break;
      case R.id.setting_security_heuristic_switch:
         this.activity.refreshHeuristicSwitch(true);
         break;
      case R.id.setting_security_heuristic_level:
         // The level dialog opens only while heuristic scanning is enabled in prefs; with it off,
         // the tap is ignored.
         if(this.activity.prefs.isCmSecurityScanHeuristicEnable()) {
            this.activity.showHeuristicLevelDialog();
         }
         break;
      case R.id.setting_heuristic_engine_layout:
         // The new version comes back through the activity's update callback, which refreshes the
         // version text.
         this.activity.runAntiyUpdate();
         break;
      case R.id.facebook_focus_tv:
         ActivityStatHelper.openFacebookPage(this.activity);
         break;
      case R.id.allow_tv:
         SettingsPageReport.reportSettingsPage((byte)2, (byte)3);
         // The second argument chooses the local page.
         LocalWebActivity.startWithTransition(this.activity, LocalWebActivity.PRIVATE_POLICY, false);
         break;
      case R.id.policy_tv:
         SettingsPageReport.reportSettingsPage((byte)2, (byte)4);
         LocalWebActivity.startWithTransition(this.activity, LocalWebActivity.CM_INPUT_PRIVATE_POLICY, false);
         break;
      case R.id.user_tv:
         SettingsPageReport.reportSettingsPage((byte)2, (byte)5);
         LocalWebActivity.startWithTransition(this.activity, LocalWebActivity.CM_INPUT_USER_POLICY, false);
         break;
      case R.id.setting_security_trustapp_layout:
         // Unlike the about row, this intent is not started with startActivity directly but is
         // handed to ComponentUtils.startActivitySafely.
         intent = SecurityTrustAppActivity.createIntent(this.activity, 1);
         ComponentUtils.startActivitySafely(this.activity, intent);
      }

   }
}
