/*
 * Handles a cancel click by clearing the removedLocked flag on the ProcessMenuController it was
 * built with.
 */
package com.alterel.function.boost.ui;

import android.view.View;

/**
 * Cancel button of the locked-row dialog: the dialog closes and its close callback puts the row
 * back, since nothing was removed.
 */
class LockedItemCancelListener implements View.OnClickListener {
    final ProcessMenuController owner;

    LockedItemCancelListener(ProcessMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The flag is set to false rather than toggled, so every cancel leaves it false whatever
        // it held before.
        this.owner.removedLocked = false;
    }
}
