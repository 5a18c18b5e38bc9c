/*
 * Dispatches numbered messages to AppStandbyMainActivity on the handler's thread, mapping what
 * codes 1 to 6 to scan animation, list refresh, empty state, result, content setup and dialog. The
 * activity is held only weakly, so a queued message does not keep it alive. Messages arriving
 * after it is collected or while it is finishing are dropped, as are unknown codes.
 */
package com.alterel.function.power.acc.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler {
    private WeakReference<AppStandbyMainActivity> activityRef = null;

    public MainActivityHandler(AppStandbyMainActivity activity) {
        activityRef = new WeakReference<AppStandbyMainActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AppStandbyMainActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    activity.startScanAnimation();
                    break;
                case 2:
                    activity.refreshList();
                    break;
                case 3:
                    activity.showEmptyState();
                    break;
                case 4:
                    activity.showAccResult();
                    break;
                case 5:
                    activity.initContentView();
                    break;
                case 6:
                    activity.maybeShowDialog();
                    break;
                default:
                    break;
            }
        }
    }
}
