package com.alterel.function.boost.ui;

import android.view.View;
import android.view.ViewGroup;

import com.a.a.ao;
import com.a.a.av;

/**
 * Animation update callback that drives a list row's height; each frame writes the animated value
 * into the shared layout params and reapplies them.
 */
class HeightUpdateListener implements av {
    final LockAndDimissListTouchListener owner;
    final ViewGroup.LayoutParams params;
    final View target;

    HeightUpdateListener(LockAndDimissListTouchListener listener,
                         ViewGroup.LayoutParams params, View target) {
        this.owner = listener;
        this.params = params;
        this.target = target;
    }

    @Override
    public void a(ao animator) {
        // The animated value must be an Integer, otherwise this cast throws ClassCastException on
        // the first frame.
        this.params.height = (Integer) animator.k();
        this.target.setLayoutParams(this.params);
    }
}
