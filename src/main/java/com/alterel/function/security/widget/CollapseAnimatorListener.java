package com.alterel.function.security.widget;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b_2;

class CollapseAnimatorListener implements b_2 {
  final ViewAnimator owner;
  final View view;

  CollapseAnimatorListener(ViewAnimator owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  public void d(a_2 animator) {
  }

  /**
   * Runs once the height reaches 0; onSlideOut is called only after the view is already GONE.
   */
  public void b(a_2 animator) {
    // 设置不可见，并且触发回调函数
    view.setVisibility(View.GONE);
    owner.callback.onSlideOut(view);
  }

  public void a(a_2 animator) {
  }

  public void c(a_2 animator) {
  }
}
