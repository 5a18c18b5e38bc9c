/*
 * Writes each animated integer height into a view's layout params and re-applies them, so a height
 * animation resizes the view on every frame.
 */
package com.alterel.function.security.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class HeightUpdateListener implements AnimatorUpdateListener {
  final ViewAnimator owner;
  final ViewGroup.LayoutParams layoutParams;
  final View view;

  HeightUpdateListener(ViewAnimator owner, ViewGroup.LayoutParams layoutParams, View view) {
    this.owner = owner;
    this.layoutParams = layoutParams;
    this.view = view;
  }

  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Integer values, as ofInt does; with any other value type this cast
    // fails.
    layoutParams.height = (Integer) animation.getAnimatedValue();
    view.setLayoutParams(layoutParams);
  }
}
