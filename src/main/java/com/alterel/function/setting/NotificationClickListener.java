/*
 * Routes taps on the notification settings rows to the matching NotificationSettingActivity call:
 * four rows refresh a switch with true, and the memory row opens the threshold dialog.
 */
package com.alterel.function.setting;

import android.view.View;

import com.nornelia.cmclean.R;

class NotificationClickListener implements View.OnClickListener {
   final NotificationSettingActivity activity;

   NotificationClickListener(NotificationSettingActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // A view id not listed below does nothing.
      switch(view.getId()) {
      case R.id.setting_notification_junk_reminder_layout:
         this.activity.refreshJunkReminderSwitch(true);
         break;
      case R.id.setting_notification_reminder_layout:
         this.activity.refreshReminderSwitch(true);
         break;
      case R.id.setting_notification_memory_used_layout:
         this.activity.showMemoryThresholdDialog();
         break;
      case R.id.setting_notification_freqstart:
         this.activity.refreshFreqStartSwitch(true);
         break;
      case R.id.setting_notification_security_install_notify:
         this.activity.refreshSecurityInstallSwitch(true);
      }

   }
}
