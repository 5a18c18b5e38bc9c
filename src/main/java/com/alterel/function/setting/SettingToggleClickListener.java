/*
 * On any click of its view, asks the settings activity to refresh its allow switch, passing true.
 */
package com.alterel.function.setting;

import android.view.View;

class SettingToggleClickListener implements View.OnClickListener {
   final NewSettingActivity activity;

   SettingToggleClickListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.refreshAllowSwitch(true);
   }
}
