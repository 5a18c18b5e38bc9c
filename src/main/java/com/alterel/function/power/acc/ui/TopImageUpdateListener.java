package com.alterel.function.power.acc.ui;

import com.a.a.ao;
import com.a.a.av;

/**
 * Applies the animated float value to the current target view, if any.
 */
class TopImageUpdateListener implements av {
    final StandbyTopImageView view;

    TopImageUpdateListener(StandbyTopImageView view) {
        this.view = view;
    }

    public void a(ao animator) {
        // The animator must produce Float values, or this cast throws.
        float value = (Float) animator.k();
        if (this.view.currentTarget != null) {
            com.a.c.a_2.a(this.view.currentTarget, value);
        }

    }
}
