package com.alterel.function.power.acc.ui.widget;

import com.a.a.ao;
import com.a.a.av;

/**
 * Copies each animation frame's float value into the view's sweep progress and requests a redraw,
 * so the sweep tracks the animator.
 */
class ScanUpdateListenerU implements av {
    final RadoScanningView scanningView;

    ScanUpdateListenerU(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void a(ao animation) {
        // The cast assumes the animation animates Float values; any other value type throws
        // ClassCastException here.
        this.scanningView.sweepProgress = ((Float) animation.k()).floatValue();
        this.scanningView.invalidate();
    }
}
