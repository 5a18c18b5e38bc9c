/*
 * Negative-button handler that only dismisses the dialog. It leaves the owner's action untouched,
 * so the close callback sees whatever was recorded before, normally 0.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class DismissDialogClickListener implements View.OnClickListener {
    final ProcessMenuController owner;
    final DialogBuilder builder;

    DismissDialogClickListener(ProcessMenuController processMenuController, DialogBuilder builder) {
        this.owner = processMenuController;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        this.builder.dismiss();
    }
}
