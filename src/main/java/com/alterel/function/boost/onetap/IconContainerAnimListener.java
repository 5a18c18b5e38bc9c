package com.alterel.function.boost.onetap;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Shows the icon container for the whole intro and hides it when the intro ends.
 */
class IconContainerAnimListener implements b_2 {
    final OneTapCleanerActivity activity;

    IconContainerAnimListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(a_2 animator) {
        activity.iconContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        activity.iconContainer.setVisibility(View.GONE);
    }

    @Override
    public void a(a_2 animator) {
    }
}
