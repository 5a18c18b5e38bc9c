/*
 * Holds the title view of a list header row for its owning adapter.
 */
package com.alterel.function.abnormal.ui;

import android.widget.TextView;

final class HeaderHolder {
    final AbnormalListAdapter owner;

    HeaderHolder(AbnormalListAdapter owner) {
        this.owner = owner;
    }

    TextView titleView;
}
