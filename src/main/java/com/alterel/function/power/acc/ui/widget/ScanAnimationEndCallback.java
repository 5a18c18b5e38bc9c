package com.alterel.function.power.acc.ui.widget;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Tells the view's scan listener that scanning has finished. Only callback b acts; the other three
 * callbacks do nothing.
 */
class ScanAnimationEndCallback implements b_2 {
    final RadoScanningView scanningView;

    ScanAnimationEndCallback(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void d(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // The listener is optional, so a view with no listener set finishes silently.
        if (this.scanningView.scanListener != null) {
            this.scanningView.scanListener.onScanFinished();
        }
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void c(a_2 animation) {
    }
}
