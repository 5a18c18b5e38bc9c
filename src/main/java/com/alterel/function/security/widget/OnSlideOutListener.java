/*
 * Called with the view once its slide-out animation sequence has finished.
 */
package com.alterel.function.security.widget;

import android.view.View;

public interface OnSlideOutListener {
  void onSlideOut(View view);
}
