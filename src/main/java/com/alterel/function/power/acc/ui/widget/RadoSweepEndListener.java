package com.alterel.function.power.acc.ui.widget;

/**
 * After each sweep pass, starts the finish sequence if setSweepEnd() was called, or another
 * rotation otherwise.
 */
class RadoSweepEndListener implements com.a.a.b_2 {
    final RadoScanningView view;

    RadoSweepEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void d(com.a.a.a_2 arg0) {
    }

    @Override
    public void b(com.a.a.a_2 arg0) {
        if (view.sweepEnd) {
            view.startFinishAnimation();
        } else {
            view.startRotation();
        }
    }

    @Override
    public void a(com.a.a.a_2 arg0) {
    }

    @Override
    public void c(com.a.a.a_2 arg0) {
    }
}
