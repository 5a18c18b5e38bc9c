/*
 * Holds one list row's views for its owning adapter. The fields are package-private and stay null
 * until the adapter assigns them.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final AbnormalListAdapter owner;

    ViewHolder(AbnormalListAdapter owner) {
        this.owner = owner;
    }

    ImageView iconView;
    TextView titleView;
    TextView summaryView;
    TextView countView;
    TextView sizeView;
    TextView timeView;
    ImageView arrowView;
    CheckBox checkBox;
    Button actionButton;
    View contentView;
    View divider;
    View headerView;
}
