/*
 * Brackets a shield animation. Twinkling is flagged as stopped while it runs; at its end the scale
 * is reset to 1 and one entry is taken off the dot type queue.
 */
package com.alterel.function.security.widget;

import android.view.animation.Animation;

class ShieldAnimationListener implements Animation.AnimationListener {
  final ScanningShieldView shieldView;

  ShieldAnimationListener(ScanningShieldView shieldViewA) {
    this.shieldView = shieldViewA;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    shieldView.mTwinkleStopped = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    shieldView.mTwinkleStopped = false;
    shieldView.mScale = 1f;
    // The queue is left alone while a dot is being added. When a removal empties it,
    // mAllTwinkledCallback fires, so that callback must be non-null by then.
    if (null != shieldView.mDotTypeQueue && !shieldView.mAddingDot) {
      if (shieldView.mDotTypeQueue.size() > 0) {
        shieldView.mDotTypeQueue.remove(0);
        if (shieldView.mDotTypeQueue.size() == 0) {
          shieldView.mAllTwinkledCallback.onFinish();
        }
      }
    }
  }
}
