/*
 * Callback for engine library updates: whenever a new version is reported, the settings activity
 * refreshes its engine version text, and the version string passed in is not used.
 */
package com.alterel.function.setting;

import com.alterel.function.security.antiy.AntiyLibUpdateCallback;

class SettingPasswordListener implements AntiyLibUpdateCallback {
   final NewSettingActivity activity;

   SettingPasswordListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   public void onVersionUpdated(String version) {
      this.activity.updateEngineVersionText();
   }
}
