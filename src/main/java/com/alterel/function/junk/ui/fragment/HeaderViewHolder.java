/*
 * Caches the views of one group header row of the junk list, so a recycled row can be rebound
 * directly, and keeps the adapter that made it.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class HeaderViewHolder {
    final JunkExpandableAdapter owner;
    View rowView;
    ImageView iconView;
    TextView titleView;
    TextView summaryView;
    TextView sizeView;
    TextView statusView;
    ImageView statusIcon;
    ImageView progressIcon;
    CheckBox checkBox;
    HeaderViewHolder(final JunkExpandableAdapter adapter) {
        this.owner = adapter;
    }

}
