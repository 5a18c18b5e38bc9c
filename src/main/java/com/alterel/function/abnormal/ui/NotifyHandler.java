/*
 * Turns numbered messages into calls on AbnormalNotifyActivity, holding the activity only weakly
 * and dropping messages once it is gone or finishing. Most codes call one activity method each,
 * passing msg.obj where needed, and code 9 refreshes the adapter once. Codes 10 and 11 post
 * themselves again every second: 10 while the adapter still has groups, and 11 while the selected
 * CPU app's time can still be bound.
 */
package com.alterel.function.abnormal.ui;

import android.os.Handler;
import android.os.Message;

import com.alterel.function.power.acc.ui.widget.FloatGuideList;

import java.lang.ref.WeakReference;

final class NotifyHandler extends Handler {
    WeakReference<AbnormalNotifyActivity> activityRef;

    public NotifyHandler(AbnormalNotifyActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // handler.
        super();
        activityRef = new WeakReference<AbnormalNotifyActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AbnormalNotifyActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                activity.showLoading();
                break;

            case 2:
                activity.hideLoading();
                break;

            case 3:
                activity.startScan();
                break;

            case 4:
                activity.applyScanResults();
                break;

            case 5:
                activity.boostItem(msg.obj);
                break;

            case 6:
                activity.onBoostDone();
                break;

            case 7:
                activity.ignoreItem(msg.obj);
                break;

            case 8:
                activity.forceStopItem(msg.obj);
                break;

            case 9:
                activity.adapter.notifyDataSetChanged();
                break;
                
            case 10:
                if (!activity.adapter.isEmpty()) {
                    activity.adapter.notifyDataSetChanged();
                    sendEmptyMessageDelayed(10, 1000);
                }
                break;
                
            case 11: {
                // Once either reference is missing, both are cleared and the loop stops posting.
                if (activity.selectedCpuApp != null && activity.descriptionView != null) {
                    boolean failure = !AbnormalTextUtils.bindCpuTime(activity, activity.descriptionView, activity.selectedCpuApp);
                    if (!failure) {
                	sendEmptyMessageDelayed(11, 1000);
                    }
                } else {
                    activity.selectedCpuApp = null;
                    activity.descriptionView = null;
                }
            }
            break;
            
            case 12:
                activity.resetItemFlag(msg.obj);
                break;
                
            case 13:
            {
                FloatGuideList.getInstance().show();
            }
                break;
                
            case 14:
                // msg.obj must be a Boolean for this cast.
                activity.showResult((Boolean) msg.obj);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
