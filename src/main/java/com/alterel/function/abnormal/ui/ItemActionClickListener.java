/*
 * Forwards a click to the adapter's callback as an item action. It passes the bound image view,
 * not the clicked view, together with the FreqStartItem. The callback is read at click time, and
 * clicks are ignored while it is null.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;
import android.widget.ImageView;

class ItemActionClickListener implements View.OnClickListener {
    private final FreqStartItem item;
    private final ImageView imageView;
    private final AbnormalListAdapter owner;

    ItemActionClickListener(AbnormalListAdapter owner, ImageView imageView, FreqStartItem item) {
        this.owner = owner;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback == null) return;
        owner.callback.onItemAction(imageView, item);
    }
}
