/*
 * Counts taps on the About rights text. Once there are more than five taps in a window, it shows a
 * dialog that joins values from ActivityStatHelper, UpdateChecker and CloudConfigStatus.
 */
package com.alterel.function.setting;

import android.view.View;

import com.alterel.cloudconfig.CloudConfigStatus;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.DialogUtil;
import com.ixvatra.security.update.UpdateChecker;

class CnAboutClickListener implements View.OnClickListener {
    final CnAboutActivity activity;

    CnAboutClickListener(CnAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap of a window posts the reset, so the count clears 2000 ms after that
        // first tap, not after the last one.
        if (!activity.clickPending) {
            activity.handler.postDelayed(new ClickCountResetTask(this), 2000);
            activity.clickPending = true;
        }

        activity.clickCount++;

        // Example: the sixth tap inside the window makes the count 6, which is above 5, so the
        // dialog shows. The count returns to 0, but clickPending stays true until the queued reset
        // runs.
        if (activity.clickCount > 5) {
            StringBuilder sb = new StringBuilder();

            sb.append("cn = ").append(ActivityStatHelper.getCnValue()).append(" , cn2 = ").append(ActivityStatHelper.getCn2Value()).append("<br>");
            sb.append(UpdateChecker.getBuildInfo()).append("<br>");
            sb.append("cloud = ").append(CloudConfigStatus.getCloudInfo()).append(" , debug = ").append(false);

            DialogUtil.showMessage(activity, sb.toString());

            activity.clickCount = 0;
        }
    }
}
