package com.alterel.function.boost.onetap;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Removes the background view after its fade completes, so it stops covering the screen.
 */
class ColorBgAnimListener implements b_2 {
    final OneTapCleanerActivity activity;

    ColorBgAnimListener(OneTapCleanerActivity activity) {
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
        activity.colorBgView.setVisibility(View.GONE);
    }

    @Override
    public void a(a_2 animator) {
    }
}
