/*
 * Runs the one-tap clean screen's animation and lifecycle steps on the main thread, so animator
 * listeners, scan callbacks and key events can each ask for the next step by message id. The
 * handler keeps only a weak reference to the activity. It drops any message that arrives after the
 * activity is gone or finishing, so repeated or late exit requests do no harm.
 */
package com.alterel.function.boost.onetap;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    public static final int MESSAGE_INIT = 1;
    public static final int MESSAGE_SHOW_RESULT = 3;
    public static final int MESSAGE_HIDE_RESULT = 4;
    public static final int MESSAGE_EXIT = 5;
    public static final int MESSAGE_COLOR_BG_FADE = 6;
    public static final int MESSAGE_SHOW_CLOUD_PROCESSES = 2;
    public static final int MESSAGE_ICON_RESET = 7;
    /**
     * Weak so that queued or delayed messages do not keep a closed activity alive.
     */
    private WeakReference<OneTapCleanerActivity> activityRef;

    public ActivityHandler(OneTapCleanerActivity activity) {
        activityRef = new WeakReference<OneTapCleanerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OneTapCleanerActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case MESSAGE_INIT:
                activity.playIntroAnimation();
                break;

            case MESSAGE_SHOW_CLOUD_PROCESSES:
                activity.showCloudProcesses();
                break;

            case MESSAGE_SHOW_RESULT:
                activity.showResult();
                break;

            case MESSAGE_HIDE_RESULT:
                activity.hideResult();
                break;

            case MESSAGE_EXIT:
                activity.finishSafely();
                break;

            case MESSAGE_COLOR_BG_FADE:
                activity.fadeOutBackground();
                break;

            case MESSAGE_ICON_RESET:
                activity.resetIconAnimation();
                break;
            default:
                break;
        }
    }
}
