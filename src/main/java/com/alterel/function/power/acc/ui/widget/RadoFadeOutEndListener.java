package com.alterel.function.power.acc.ui.widget;

// starts the fade-out animations once the finish animation ends
class RadoFadeOutEndListener implements com.a.a.b_2 {
    final RadoScanningView view;

    RadoFadeOutEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void d(com.a.a.a_2 arg0) {
    }

    /**
     * Begins the four staggered ring fade-outs.
     */
    @Override
    public void b(com.a.a.a_2 arg0) {
        view.startFadeOutAnimations();
    }

    @Override
    public void a(com.a.a.a_2 arg0) {
    }

    @Override
    public void c(com.a.a.a_2 arg0) {
    }
}
