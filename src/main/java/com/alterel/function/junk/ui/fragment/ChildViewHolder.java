/*
 * Caches the views of one child row of the junk list, so a recycled row can be rebound without
 * looking its views up again, and keeps the adapter that made it.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 废旧文件子项 ui holder
 */
class ChildViewHolder {
    final JunkExpandableAdapter owner;
    ImageView iconView;
    TextView titleView;
    TextView summaryView;
    CheckBox checkBox;
    View divider;
    View bodyView;
    ImageView statusIcon;

    ChildViewHolder(final JunkExpandableAdapter adapter) {
        this.owner = adapter;
    }
}
