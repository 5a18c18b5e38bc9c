/*
 * Holds one row's views plus the adapter that owns the row; only the adapter is fixed, and the
 * view fields are filled in after construction.
 */
package com.alterel.function.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the add-to-ignore-list screen.
 */
class ViewHolder {
    final ProcessAddMoreAdapter adapter;
    ImageView icon;
    TextView title;
    TextView size;
    View addButton;
    View addedView;

    ViewHolder(ProcessAddMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
