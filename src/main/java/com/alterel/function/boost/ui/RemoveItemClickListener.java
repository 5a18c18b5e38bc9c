/*
 * Remove-button handler for the simpler locked-item dialog. It asks the list touch listener to
 * remove the stored row view at the stored position, and does nothing when no listener was given.
 */
package com.alterel.function.boost.ui;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final ProcessMenuController owner;
    final LockAndDimissListTouchListener listener;
    final View view;
    final int position;

    RemoveItemClickListener(ProcessMenuController processMenuController, LockAndDimissListTouchListener listener, View view, int position) {
        this.owner = processMenuController;
        this.listener = listener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.removeItem(this.view, this.position);
        }
    }
}
