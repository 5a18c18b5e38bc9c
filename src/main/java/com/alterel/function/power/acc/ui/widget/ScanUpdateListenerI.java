package com.alterel.function.power.acc.ui.widget;

import com.a.a.ao;
import com.a.a.av;

/**
 * Copies each animation frame's float value into the view's scan progress and requests a redraw.
 */
class ScanUpdateListenerI implements av {
    final RadoScanningView scanningView;

    ScanUpdateListenerI(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void a(ao animation) {
        // The cast assumes the animation animates Float values; any other value type throws
        // ClassCastException here.
        this.scanningView.scanProgress = ((Float) animation.k()).floatValue();
        this.scanningView.invalidate();
    }
}
