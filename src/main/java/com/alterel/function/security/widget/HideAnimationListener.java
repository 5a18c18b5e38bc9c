/*
 * Runs after the slide-out translation ends. It hides the view, then either reports the slide-out
 * at once or hands the view to a height collapse.
 */
package com.alterel.function.security.widget;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
  final ViewAnimator owner;
  final View view;

  HideAnimationListener(ViewAnimator owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  public void onAnimationEnd(Animation animation) {
    // INVISIBLE rather than GONE keeps the view's height, so collapse can animate from the current
    // size down to zero.
    view.setVisibility(View.INVISIBLE);
    if (Build.VERSION.SDK_INT < 11) {
      // 小于3.0的版本就直接执行外部的回调函数了
      owner.callback.onSlideOut(view);
    } else {
      // 3.0版本以上才会有动画
      owner.collapse(view);
    }
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
