package com.alterel.function.boost.onetap;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Finishes the activity once the result card has faded out.
 */
class ExitAnimListener implements b_2 {
    final OneTapCleanerActivity activity;

    ExitAnimListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(a_2 animator) {
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        activity.handler.sendEmptyMessage(ActivityHandler.MESSAGE_EXIT);
    }

    @Override
    public void a(a_2 animator) {
    }
}
