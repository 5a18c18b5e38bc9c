/*
 * Dismisses the toast-style guide window when its close view is clicked.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class ToastCloseClickListener implements View.OnClickListener {
    final ToastWindow window;

    ToastCloseClickListener(ToastWindow window) {
        this.window = window;
    }

    public void onClick(View view) {
        this.window.dismiss();
    }
}
