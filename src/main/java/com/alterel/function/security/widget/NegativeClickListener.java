/*
 * Handles the decline button by calling the listener's onNegative, if there is a listener, and
 * then dismissing the dialog, so the dialog closes even without a listener.
 */
package com.alterel.function.security.widget;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
  final ConfirmDialogHelper owner;
  final DialogActionListener callback;

  NegativeClickListener(ConfirmDialogHelper owner, DialogActionListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (null != callback) {
      callback.onNegative();
    }
    // Dismiss comes after the callback, so the callback runs while the dialog is still showing.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
