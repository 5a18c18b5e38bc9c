/*
 * Dismisses the guide tips window when its close view is clicked.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class TipsCloseClickListener implements View.OnClickListener {
    final OpenAccGuideTipsWindow window;

    TipsCloseClickListener(OpenAccGuideTipsWindow window) {
        this.window = window;
    }

    public void onClick(View view) {
        this.window.dismiss();
    }
}
