/*
 * Click listener made for one row, holding the adapter and that row's item. The adapter's callback
 * is read on every click, so setting or clearing it later also affects rows already built.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;

/**
 * Reports a tap on a row to the adapter's callback with the row's item. It does nothing while no
 * callback is set.
 */
class ChildClickListener implements View.OnClickListener {
    private final Object item;
    private final AbnormalListAdapter owner;

    ChildClickListener(AbnormalListAdapter owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback == null) return;
        owner.callback.onItemClick(item);
    }
}
