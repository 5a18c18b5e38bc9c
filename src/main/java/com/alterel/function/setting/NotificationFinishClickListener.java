/*
 * Closes the notification settings screen by finishing its activity when the attached view is
 * clicked.
 */
package com.alterel.function.setting;

import android.view.View;

class NotificationFinishClickListener implements View.OnClickListener {
   final NotificationSettingActivity activity;

   NotificationFinishClickListener(NotificationSettingActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
