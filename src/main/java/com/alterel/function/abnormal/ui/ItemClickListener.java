/*
 * Turns a click into onItemDelete for the bound FreqStartItem. The adapter's callback is read at
 * click time, and clicks are ignored while it is null.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    private final FreqStartItem item;
    private final AbnormalListAdapter owner;

    ItemClickListener(AbnormalListAdapter owner, FreqStartItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback == null) return;
        owner.callback.onItemDelete(item);
    }
}
