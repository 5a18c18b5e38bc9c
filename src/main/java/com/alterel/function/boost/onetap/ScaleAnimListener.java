package com.alterel.function.boost.onetap;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Ties the expand animation to the flow. Start prepares the result config; end moves on to the
 * process list.
 */
class ScaleAnimListener implements b_2 {
    final OneTapCleanerActivity activity;

    ScaleAnimListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void d(a_2 animator) {
        if (!activity.fromIconWidget) {
            if (activity.config != null) {
                activity.config.postResultUpdate();
            }
        }
    }

    @Override
    public void c(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {
        activity.handler.sendEmptyMessage(ActivityHandler.MESSAGE_SHOW_CLOUD_PROCESSES);
    }

    @Override
    public void a(a_2 animator) {

    }
}
