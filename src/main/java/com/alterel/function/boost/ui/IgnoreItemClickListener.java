/*
 * Click handler for the ignore action. It marks the owner's action as 4, passes the process and
 * its list position to the callback if one is set, then dismisses the dialog.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.ui.dialog.DialogBuilder;

class IgnoreItemClickListener implements View.OnClickListener {
    final ProcessMenuController owner;
    final ProcessModel model;
    final int position;
    final DialogBuilder builder;

    IgnoreItemClickListener(ProcessMenuController processMenuController, ProcessModel model, int position, DialogBuilder builder) {
        this.owner = processMenuController;
        this.model = model;
        this.position = position;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Set before dismissing, so any close handling that reads the action sees 4, and
        // DialogDismissCallback skips onClean.
        this.owner.action = 4;
        if (this.owner.callback != null) {
            this.owner.callback.onIgnore(this.model, this.position);
        }
        this.builder.dismiss();
    }
}
