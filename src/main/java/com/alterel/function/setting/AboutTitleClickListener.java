/*
 * Click handler that finishes the about activity it was built with, whichever view it is attached
 * to.
 */
package com.alterel.function.setting;

import android.view.View;

/**
 * Closes the about screen when its title is tapped.
 */
class AboutTitleClickListener implements View.OnClickListener {
   final CnAboutActivity activity;

   AboutTitleClickListener(CnAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
