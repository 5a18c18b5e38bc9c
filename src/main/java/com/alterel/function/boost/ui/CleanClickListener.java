/*
 * Records a clean choice: a click sets the owner's action to 1, which DialogDismissCallback later
 * reads when the process dialog closes.
 */
package com.alterel.function.boost.ui;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final ProcessMenuController owner;

    CleanClickListener(ProcessMenuController processMenuController) {
        this.owner = processMenuController;
    }

    @Override
    public void onClick(View view) {
        this.owner.action = 1;
    }
}
