/*
 * Close listener for the simpler locked-item dialog. It keeps the owner reference but ignores
 * which button closed the dialog and returns true in every case.
 */
package com.alterel.function.boost.ui;

import com.alterel.ui.dialog.DialogCloseListener;

class ConfirmCallback implements DialogCloseListener {
    final ProcessMenuController owner;

    ConfirmCallback(ProcessMenuController processMenuController) {
        this.owner = processMenuController;
    }

    @Override
    public boolean onClose(int button) {
        return true;
    }
}
