/*
 * Finishes a height collapse: when the animator ends, the view is set to GONE so it takes no
 * space, and the owner's slide-out callback receives that same view.
 */
package com.alterel.function.security.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class CollapseAnimatorListener implements AnimatorListener {
  final ViewAnimator owner;
  final View view;

  CollapseAnimatorListener(ViewAnimator owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  public void onAnimationStart(Animator animator) {
  }

  public void onAnimationEnd(Animator animator) {
    // 设置不可见，并且触发回调函数
    view.setVisibility(View.GONE);
    // The owner's callback must be non-null by this point.
    owner.callback.onSlideOut(view);
  }

  public void onAnimationCancel(Animator animator) {
  }

  public void onAnimationRepeat(Animator animator) {
  }
}
