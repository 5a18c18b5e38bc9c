/*
 * Copies a checkbox's checked state into the CpuChildItem it was created for, so the item rather
 * than the view holds the selection.
 */
package com.alterel.function.abnormal.ui;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CpuChildItem holder;
    private final AbnormalListAdapter owner;

    CheckChangeListener(AbnormalListAdapter owner, CpuChildItem holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.checked = isChecked;
    }
}
