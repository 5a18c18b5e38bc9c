/*
 * Grows the shield view's mScale linearly with interpolated time, from 1.0 at the start to 1.5 at
 * the end.
 */
package com.alterel.function.security.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 效果：最后闪烁效果
 */
class PulseAnimation extends Animation {
  final ScanningShieldView shieldView;

  PulseAnimation(ScanningShieldView shieldViewA) {
    this.shieldView = shieldViewA;
  }

  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // For example, an interpolatedTime of 0.5 gives 1 + 0.25 = 1.25.
    shieldView.mScale = 1 + 0.5f * interpolatedTime;
  }
}
