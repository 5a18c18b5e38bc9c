/*
 * Closes the new guide window with reason -4, the same reason NewGuideDismissListener turns into
 * the tips window.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class OpenGuideDismissClickListener implements View.OnClickListener {
    final OpenAccGuideWindow window;

    OpenGuideDismissClickListener(OpenAccGuideWindow window) {
        this.window = window;
    }

    public void onClick(View view) {
        this.window.close(-4);
    }
}
