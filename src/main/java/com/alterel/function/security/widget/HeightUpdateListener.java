package com.alterel.function.security.widget;

import android.view.View;
import android.view.ViewGroup;

import com.a.a.ao;
import com.a.a.av;

class HeightUpdateListener implements av {
  final ViewAnimator owner;
  final ViewGroup.LayoutParams layoutParams;
  final View view;

  HeightUpdateListener(ViewAnimator owner, ViewGroup.LayoutParams layoutParams, View view) {
    this.owner = owner;
    this.layoutParams = layoutParams;
    this.view = view;
  }

  /**
   * The animated value is assumed to be an Integer height in pixels. Calling setLayoutParams again
   * on each frame triggers a relayout.
   */
  public void a(ao animation) {
    layoutParams.height = (Integer) animation.k();
    view.setLayoutParams(layoutParams);
  }
}
