/*
 * Removes a view in two steps. slideOut moves it left by its parent's full width over 500 ms;
 * HideAnimationListener then hides it and, on API 11 and up, collapse shrinks its height to zero
 * over 250 ms. After that the OnSlideOutListener receives the view.
 */
package com.alterel.function.security.widget;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 该类包含了将指定的view向左滑出并收起高度的动画效果
 */
@TargetApi (11)
public class ViewAnimator {
  private int viewWidth = 1; // 缓存的view的宽度
  private View view; // 用于取宽度的view对象
  OnSlideOutListener callback;

  public ViewAnimator(View view, OnSlideOutListener callback) {
    this.view = view;
    this.callback = callback;
  }

  /**
   * 取缓存的view的宽度，并且执行向左滑出的动画
   *
   * @param v 将要被移除的view
   */
  public void slideOut(final View v) {
    if (v != null) {
      // The width is read from the reference view only while the cached value is below 2; later
      // calls reuse it.
      if (viewWidth < 2) {
        viewWidth = view.getWidth();
      }

      // RELATIVE_TO_PARENT with x going from 0 to -1.0 moves the view left by one parent width,
      // with no vertical motion.
      final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
          Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0, Animation
          .RELATIVE_TO_PARENT, 0);

      animation.setDuration(500);
      animation.setAnimationListener(new HideAnimationListener(this, v));
      v.startAnimation(animation);
    }
  }

  final void collapse(final View v) {
    final ViewGroup.LayoutParams lp = v.getLayoutParams();
    // Animates linearly from the current pixel height down to 0; for example, a 120 px row loses
    // 12 px every 25 ms.
    ValueAnimator anim = ValueAnimator.ofInt(v.getHeight(), 0).setDuration(250);
    anim.setInterpolator(new LinearInterpolator());
    anim.addListener(new CollapseAnimatorListener(this, v));
    anim.addUpdateListener(new HeightUpdateListener(this, lp, v));
    anim.start();
  }
}
