/*
 * Applies a deferred height cap to a showing dialog window. The window takes the parent panel's
 * width and either the cap or the panel's measured height.
 */
package com.alterel.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.nornelia.cmclean.R;

class DialogLayoutHandler extends MessageHandler {
    final MyAlertController controller;

    DialogLayoutHandler(MyAlertController controller) {
        this.controller = controller;
    }

    // arg1 holds the maximum height, obj the dialog window.
    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        Dialog dlg = (Dialog) this.controller.dialog;
        // Does nothing once the dialog is gone or hidden or its activity is finishing.
        // adjustHeightToScreen posts this message only for an Activity context, so the cast holds.
        if (dlg != null && dlg.isShowing() && msg.obj != null && !((Activity) this.controller.context).isFinishing()) {
            Window wnd = (Window) msg.obj;
            View parent = wnd.findViewById(R.id.parentPanel);
            if (parent != null) {
                // Example: with a cap of 1152, a 1400-high panel gives a 1152-high window, while a
                // 900-high panel keeps its measured height.
                if (parent.getHeight() > msg.arg1) {
                    wnd.setLayout(parent.getWidth(), msg.arg1);
                } else {
                    wnd.setLayout(parent.getWidth(), parent.getMeasuredHeight());
                }
            }
        }
    }
}
