package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Copies each animation frame's float value into the outer ring scale and requests a redraw.
 */
class ScanUpdateListenerX implements AnimatorUpdateListener {
    final RadoScanningView scanningView;

    ScanUpdateListenerX(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animation animates Float values; any other value type throws
        // ClassCastException here.
        this.scanningView.outerScale = ((Float) animation.getAnimatedValue()).floatValue();
        this.scanningView.invalidate();
    }
}
