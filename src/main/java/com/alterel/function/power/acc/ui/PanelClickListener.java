/*
 * Reports the tip checkbox state to the cover window's callback on click, but only while tips are
 * enabled or the window has not finished. A null callback drops the click.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final CoverWindow panel;

    PanelClickListener(CoverWindow panel) {
        this.panel = panel;
    }

    public void onClick(View view) {
        if (this.panel.tipsEnabled || !this.panel.finished) {
            if (this.panel.callback != null) {
                this.panel.callback.onToggled(this.panel.isTipChecked());
            }
        }
    }
}
