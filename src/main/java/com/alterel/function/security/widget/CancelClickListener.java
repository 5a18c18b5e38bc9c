/*
 * Relays a dialog's cancel event to the DialogActionListener's onCancel, and does nothing when no
 * listener was given.
 */
package com.alterel.function.security.widget;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnCancelListener {
  final ConfirmDialogHelper owner;
  final DialogActionListener callback;

  CancelClickListener(ConfirmDialogHelper owner, DialogActionListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (null != callback) {
      callback.onCancel();
    }
  }
}
