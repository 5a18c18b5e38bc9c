package com.alterel.function.power.acc.ui.widget;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Keeps the scan animation looping by restarting it from callback b until a stop is requested,
 * then plays the finish animation instead.
 */
class ScanAnimationToggleListener implements b_2 {
    final RadoScanningView scanningView;

    ScanAnimationToggleListener(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void d(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // The stop flag is read only at this point, so a stop request takes effect when the
        // current pass reaches b, not in the middle of a pass.
        if (!this.scanningView.stopRequested) {
            this.scanningView.startScanAnimation();
        } else {
            this.scanningView.startFinishAnimation();
        }
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void c(a_2 animation) {
    }
}
