package com.alterel.function.power.acc.ui;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.t;

/**
 * When the first animation ends, shows the time result and then starts the follow-up animation
 * set.
 */
class PanelAnimListener implements b_2 {
    final CoverWindow outer;
    final t animSet;

    PanelAnimListener(CoverWindow outer, t set) {
        this.outer = outer;
        this.animSet = set;
    }

    public void d(a_2 animator) {
    }

    /**
     * The result text is updated before the next animation starts, so it is visible while that
     * animation runs.
     */
    public void b(a_2 animator) {
        this.outer.showTimeResult();
        this.animSet.a();
    }

    public void a(a_2 animator) {
    }

    public void c(a_2 animator) {
    }
}
