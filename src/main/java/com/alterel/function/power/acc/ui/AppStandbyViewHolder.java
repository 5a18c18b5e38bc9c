/*
 * Holds references to the views of one row built by AppStandbyMainAdapter, together with a back
 * reference to that adapter.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppStandbyViewHolder {

    RelativeLayout layout;
    ImageView icon;
    TextView title;
    TextView summary;
    ImageView arrow;
    View divider;

    final AppStandbyMainAdapter adapter;

    AppStandbyViewHolder(AppStandbyMainAdapter adapter) {
        this.adapter = adapter;
    }

}
