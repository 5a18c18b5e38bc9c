/*
 * Moves ScanningCpuView's scan line by mapping the animation fraction onto topRect's height: a
 * fraction of 0 gives barTop + barHeight and 1 gives barTop. For example, barTop 100, barHeight
 * 200 and a fraction of 0.25 give 250.
 */
package com.alterel.function.power.acc.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alterel.ui.helper.HardwareLayerUtils;

/**
 * Animation class which works on the ScanningCpuView
 */
 class ScanningCpuAnimation extends Animation {
    final ScanningCpuView view;

    ScanningCpuAnimation(ScanningCpuView view) {
        super();
        this.view = view;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.progressOffset = view.barTop + (1 - interpolatedTime) * view.barHeight;
        if (HardwareLayerUtils.isHardwareAccelerated(view)) {
            view.invalidate();
        }
    }
}
