package com.alterel.function.setting;

import android.view.View;

/**
 * Closes the about screen when its title is tapped.
 */
class ResultActionHandler implements View.OnClickListener {
   final CnAboutActivity activity;

   ResultActionHandler(CnAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
