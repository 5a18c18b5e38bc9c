package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Copies each animation frame's float value into the needle length and requests a redraw,
 * so the needle grows with the sweep pass.
 */
class ScanUpdateListenerU implements AnimatorUpdateListener {
    final RadoScanningView scanningView;

    ScanUpdateListenerU(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animation animates Float values; any other value type throws
        // ClassCastException here.
        this.scanningView.needleScale = ((Float) animation.getAnimatedValue()).floatValue();
        this.scanningView.invalidate();
    }
}
