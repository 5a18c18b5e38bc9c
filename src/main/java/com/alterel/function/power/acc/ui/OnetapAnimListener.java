package com.alterel.function.power.acc.ui;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.t;

/**
 * When the first animation ends, updates the time text, then starts the next animator.
 */
class OnetapAnimListener implements b_2 {
    final OnetapStandbyActivity activity;
    final t animator;

    OnetapAnimListener(OnetapStandbyActivity activity, t animator) {
        this.activity = activity;
        this.animator = animator;
    }

    public void d(a_2 anim) {
    }

    public void b(a_2 anim) {
        this.activity.updateTimeText();
        this.animator.a();
    }

    public void a(a_2 anim) {
    }

    public void c(a_2 anim) {
    }
}
