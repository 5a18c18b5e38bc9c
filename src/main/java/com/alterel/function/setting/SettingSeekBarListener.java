/*
 * Stores each new seek level as the heuristic scan level in prefs, then updates the activity's
 * heuristic level subtitle to match.
 */
package com.alterel.function.setting;

import com.alterel.ui.widget.OnSeekLevelChangedListener;

class SettingSeekBarListener implements OnSeekLevelChangedListener {
   final NewSettingActivity activity;

   SettingSeekBarListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   public void onLevelChanged(int level) {
      this.activity.prefs.setCmSecurityScanHeuristicLevel(level);
      this.activity.updateHeuristicLevelSubTitle(level);
   }
}
