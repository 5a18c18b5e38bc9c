/*
 * Package-private callback that receives a width and a height, in that order.
 */
package com.alterel.function.security.widget;

interface OnSizeChangedListener {
  void onSizeChanged(int w, int h);
}
