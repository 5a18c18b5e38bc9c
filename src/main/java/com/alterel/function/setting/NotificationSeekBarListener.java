/*
 * Saves each new seek level as the memory notification minimum percentage, then refreshes the
 * activity's percent label to the same value.
 */
package com.alterel.function.setting;

import com.alterel.ui.widget.OnSeekLevelChangedListener;

class NotificationSeekBarListener implements OnSeekLevelChangedListener {
   final NotificationSettingActivity activity;

   NotificationSeekBarListener(NotificationSettingActivity activity) {
      this.activity = activity;
   }

   public void onLevelChanged(int percent) {
      this.activity.prefs.setMemNotifyMinPercentage(percent);
      this.activity.updateMemoryPercentText(percent);
   }
}
