/*
 * Passes the end of the sweep animation on to the shield view's stop listener; start and repeat
 * events are ignored.
 */
package com.alterel.function.security.widget;

import android.view.animation.Animation;

/**
 * Tells the stop listener, if any, once the scan line has swept down and back.
 */
class SweepAnimationListener implements Animation.AnimationListener {
  final ScanningShieldView shieldView;

  SweepAnimationListener(ScanningShieldView shieldView) {
    this.shieldView = shieldView;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The listener is read when the animation ends, so one set or cleared while it runs is
    // respected. When it is null, nobody is told.
    if (shieldView.mStopListener != null) {
      shieldView.mStopListener.onTriggered();
    }
  }
}
