/*
 * Remove-button handler for the locked-item dialog that tracks three views. It marks the removal
 * on the owner, then has the list listener dismiss the three views at position.
 */
package com.alterel.function.boost.ui;

import android.view.View;

class RemoveLockedItemClickListener implements View.OnClickListener {
    final ProcessMenuController owner;
    final LockAndDimissListTouchListener listener;
    final View firstView;
    final View secondView;
    final View thirdView;
    final int position;

    RemoveLockedItemClickListener(ProcessMenuController processMenuController, LockAndDimissListTouchListener listener, View firstView, View secondView, View thirdView, int position) {
        this.owner = processMenuController;
        this.listener = listener;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set first so LockedItemDialogCallback skips restoring views that are being dismissed.
        // The listener must be non-null here, since it is used without a check.
        this.owner.removedLocked = true;
        this.listener.dismissViews(this.firstView, this.secondView, this.thirdView, this.position);
    }
}
