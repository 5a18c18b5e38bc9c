/*
 * Click handler attached to the ignore item the process dialog adds. It sets the owner's action to
 * 4, forwards model and position to a non-null callback, then dismisses the dialog.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.ui.dialog.DialogBuilder;

class IgnoreItemTapListener implements View.OnClickListener {
    final ProcessMenuController owner;
    final ProcessModel model;
    final int position;
    final DialogBuilder builder;

    IgnoreItemTapListener(ProcessMenuController processMenuController, ProcessModel model, int position, DialogBuilder builder) {
        this.owner = processMenuController;
        this.model = model;
        this.position = position;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Written before dismiss so the close callback reports 4 to onMenuResult rather than 1 or
        // 0.
        this.owner.action = 4;
        if (this.owner.callback != null) {
            this.owner.callback.onIgnore(this.model, this.position);
        }
        this.builder.dismiss();
    }
}
