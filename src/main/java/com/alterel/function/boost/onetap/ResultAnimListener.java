package com.alterel.function.boost.onetap;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * After slide-in, waits shortDelay when a function is shown, otherwise longDelay, then hides the
 * card.
 */
class ResultAnimListener implements b_2 {
    final OneTapCleanerActivity activity;
    final boolean hasResult;

    ResultAnimListener(OneTapCleanerActivity activity, boolean hasResult) {
        this.activity = activity;
        this.hasResult = hasResult;
    }

    @Override
    public void d(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        // Widget launches never become clickable here.
        if (hasResult && !activity.fromIconWidget) {
            activity.clickable = true;
        }

        long delayTime = hasResult ? activity.shortDelay : activity.longDelay;
        activity.handler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_HIDE_RESULT, delayTime);
    }

    @Override
    public void a(a_2 animator) {
    }

    @Override
    public void c(a_2 animator) {
    }
}
