/*
 * Close listener for the locked-item dialog that tracks three views. If the remove button has not
 * set the owner's removedLocked flag, it restores the three item views. The flag is cleared
 * afterwards either way.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.ui.dialog.DialogCloseListener;

class LockedItemDialogCallback implements DialogCloseListener {
    final ProcessMenuController owner;
    final LockAndDimissListTouchListener listener;
    final View firstView;
    final View secondView;
    final View thirdView;

    LockedItemDialogCallback(ProcessMenuController processMenuController, LockAndDimissListTouchListener listener, View firstView, View secondView, View thirdView) {
        this.owner = processMenuController;
        this.listener = listener;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public boolean onClose(int button) {
        if (!this.owner.removedLocked) {
            this.listener.restoreViews(this.firstView, this.secondView, this.thirdView);
        }
        // Cleared here so the flag covers only this dialog; a stale true would skip restoring the
        // views after the next cancel.
        this.owner.removedLocked = false;
        return true;
    }
}
