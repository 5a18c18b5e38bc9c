/*
 * Caches the views of one grid cell, found once at inflation, so ChildGridAdapter can rebind a
 * recycled cell without repeated lookups.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChildViewHolder {
    final AppStandbyMainAdapter adapter;
    ChildViewHolder(AppStandbyMainAdapter adapter1) {
        adapter = adapter1;
    }
    LinearLayout container;
    ImageView icon;
    ImageView checkBox;
    TextView label;
    View leftLine;
    View topLine;
    View rightLine;
    View bottomLine;
}
