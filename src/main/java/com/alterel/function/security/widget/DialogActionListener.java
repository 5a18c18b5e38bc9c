/*
 * Receives the three ways a confirm dialog can close: confirm, decline or cancel.
 */
package com.alterel.function.security.widget;

public interface DialogActionListener {
  void onPositive();

  void onNegative();

  void onCancel();
}
