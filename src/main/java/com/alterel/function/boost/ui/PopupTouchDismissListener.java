/*
 * Touch listener on the popup content. It dismisses the popup if it is showing and returns true
 * for every touch event, even when the window is null.
 */
package com.alterel.function.boost.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupTouchDismissListener implements View.OnTouchListener {
    final ProcessMenuController owner;
    final PopupWindow window;

    PopupTouchDismissListener(ProcessMenuController processMenuController, PopupWindow popupWindow) {
        this.owner = processMenuController;
        this.window = popupWindow;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (this.window != null && this.window.isShowing()) {
            this.window.dismiss();
        }
        return true;
    }
}
