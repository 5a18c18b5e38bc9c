/*
 * Click listener made for one CPU row, holding the adapter, the row's image view and its item.
 * Each click reads the adapter's callback again and hands onItemAction the stored image view, not
 * the clicked view v.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards the menu click of a CPU row to the adapter's callback with the row's image view and
 * item, as ItemActionClickListener does for frequent-start rows. A null callback makes the click a
 * no-op.
 */
class CpuMenuClickListener implements View.OnClickListener {
    private final CpuChildItem item;
    private final ImageView imageView;
    private final AbnormalListAdapter owner;

    CpuMenuClickListener(AbnormalListAdapter owner, ImageView imageView, CpuChildItem item) {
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
