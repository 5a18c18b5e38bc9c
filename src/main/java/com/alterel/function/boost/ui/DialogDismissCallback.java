/*
 * Close listener for the process dialog that turns the recorded action into effects. A clean
 * request (action 1) goes to the callback with the row view and position, then the menu result is
 * reported and the action is reset.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.ui.dialog.DialogCloseListener;

class DialogDismissCallback implements DialogCloseListener {
    final ProcessMenuController owner;
    final View view;
    final int position;

    DialogDismissCallback(ProcessMenuController processMenuController, View view, int position) {
        this.owner = processMenuController;
        this.view = view;
        this.position = position;
    }

    @Override
    public boolean onClose(int button) {
        if (this.owner.action == 1 && this.owner.callback != null) {
            this.owner.callback.onClean(this.view, this.position);
        }
        this.owner.onMenuResult(this.owner.action, this.owner.processPackage, this.owner.processName);
        // Reset to 0 so the next dialog starts with no pending action; a leftover 1 would make a
        // later cancel still call onClean.
        this.owner.action = 0;
        return true;
    }
}
