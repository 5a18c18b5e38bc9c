/*
 * Moves the scan line upward. mOffset runs from mBaseOffset + mScanHeight at time 0 to mBaseOffset
 * at time 1.
 */
package com.alterel.function.security.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alterel.ui.helper.HardwareLayerUtils;

/**
 * 效果：扫描线移动
 */
class ScanLineAnimation extends Animation {
  final ScanningShieldView shieldView;

  ScanLineAnimation(ScanningShieldView shieldViewA) {
    this.shieldView = shieldViewA;
  }

  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // For example, base 20, height 100 and time 0.25 give 0.75 * 100 + 20 = 95.
    shieldView.mOffset = (1 - interpolatedTime) * shieldView.mScanHeight + shieldView.mBaseOffset;
    // A redraw is requested here only when the view is hardware-accelerated.
    if (HardwareLayerUtils.isHardwareAccelerated(shieldView)) {
      shieldView.invalidate();
    }
  }
}
