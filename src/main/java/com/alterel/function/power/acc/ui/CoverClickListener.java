/*
 * Handles clicks on the cover title by reporting a toggle with the current tip-checkbox state.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class CoverClickListener extends Object
    implements android.view.View.OnClickListener
{
    final CoverWindow owner;

    CoverClickListener(CoverWindow coverwindow)
    {
        owner = coverwindow;
    }

    public void onClick(View view)
    {
        // Mode 5 windows ignore title clicks entirely.
        if (owner.mode == 5)
            return;
        if (owner.callback != null)
            owner.callback.onToggled(owner.isTipChecked());
    }
}
