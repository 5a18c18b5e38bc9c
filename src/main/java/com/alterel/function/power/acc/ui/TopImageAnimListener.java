package com.alterel.function.power.acc.ui;

import com.a.a.a_2;
import com.a.a.b_2;

class TopImageAnimListener implements b_2 {
    final StandbyTopImageView view;

    TopImageAnimListener(StandbyTopImageView view) {
        this.view = view;
    }

    public void d(a_2 anim) {
    }

    public void b(a_2 anim) {
    }

    public void a(a_2 anim) {
    }

    /**
     * When an animation ends, the shared animator gets a 500 ms start delay.
     */
    public void c(a_2 anim) {
        this.view.animator.e(500L);
    }
}
