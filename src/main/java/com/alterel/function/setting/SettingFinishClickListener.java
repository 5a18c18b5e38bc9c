/*
 * Finishes the main settings activity when its attached view is clicked, closing that screen.
 */
package com.alterel.function.setting;

import android.view.View;

class SettingFinishClickListener implements View.OnClickListener {
   final NewSettingActivity activity;

   SettingFinishClickListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
