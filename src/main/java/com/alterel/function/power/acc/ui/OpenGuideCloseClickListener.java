/*
 * Closes the new guide window with reason -4, which NewGuideDismissListener answers by showing the
 * tips window.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class OpenGuideCloseClickListener implements View.OnClickListener {
    final OpenAccGuideWindow window;

    OpenGuideCloseClickListener(OpenAccGuideWindow window) {
        this.window = window;
    }

    public void onClick(View view) {
        this.window.close(-4);
    }
}
