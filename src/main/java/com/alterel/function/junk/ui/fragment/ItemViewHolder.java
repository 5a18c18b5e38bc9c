/*
 * Caches the views of one list item row together with the JunkNode it shows, and keeps the adapter
 * that made it.
 */
package com.alterel.function.junk.ui.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final JunkExpandableAdapter owner;
    ImageView iconView;
    TextView titleView;
    TextView sizeView;
    CheckBox checkBox;
    JunkNode item;
    ImageView actionIcon;
    ImageView statusIcon;

    ItemViewHolder(final JunkExpandableAdapter adapter) {
        this.owner = adapter;
    }
}
