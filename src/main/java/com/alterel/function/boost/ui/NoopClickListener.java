package com.alterel.function.boost.ui;

import android.view.View;

/**
 * Negative-button handler for the simpler locked-item dialog. Its click body is empty, so it
 * changes no owner state.
 */
class NoopClickListener implements View.OnClickListener {
    final ProcessMenuController owner;

    NoopClickListener(ProcessMenuController processMenuController) {
        this.owner = processMenuController;
    }

    @Override
    public void onClick(View view) {
    }
}
