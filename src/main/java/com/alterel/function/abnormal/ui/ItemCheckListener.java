/*
 * Copies a frequent-start row's checkbox state into its item's enabled flag. getSelectedPackages
 * later reads that flag to choose which packages to act on.
 */
package com.alterel.function.abnormal.ui;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FreqStartItem item;
    final AbnormalListAdapter adapter;

    ItemCheckListener(AbnormalListAdapter adapter, FreqStartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.enabled = isChecked;
    }
}
