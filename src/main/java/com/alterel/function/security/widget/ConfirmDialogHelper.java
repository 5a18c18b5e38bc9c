package com.alterel.function.security.widget;

import android.app.Activity;
import android.content.Context;

import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;

public class ConfirmDialogHelper {
  private Context context;

  public ConfirmDialogHelper(Context context) {
    // Any context is stored as given; the null/instanceof check decides whether a
    // dialog can be shown.
    this.context = context;
  }

  private boolean isActivityContext() {
    return context != null && context instanceof Activity;
  }

  /**
   * Returns null when there is no Activity. Tapping outside cancels the dialog only when
   * isTouchOutside is true.
   */
  public MyAlertDialog showDialog(String title, String content, String confirmText, String cancleText,
                                  boolean isTouchOutside, DialogActionListener listener) {
    MyAlertDialog dialog = null;

    if (isActivityContext()) {
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.setTitle(title);
      builder.setMessage(content);
      builder.setCanceledOnTouchOutside(isTouchOutside);
      builder.setPositiveButton(confirmText, new PositiveClickListener(this, listener));
      builder.setNegativeButton(cancleText, new NegativeClickListener(this, listener));
      // The cancel listener fires on back or outside taps, not on the buttons.
      builder.setOnCancelListener(new CancelClickListener(this, listener));
      dialog = builder.create();
      dialog.setCanceledOnTouchOutside(isTouchOutside);
      if (isActivityContext()) {
        dialog.show();
      }
    }

    return dialog;
  }
}
