/*
 * Forwards the new checked state of each checkbox toggle to AccDialogCallback.onCheckChanged; when
 * built with a null callback, toggles are ignored.
 */
package com.alterel.function.power.acc.battery;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AccDialogCallback callback;

    CheckedChangeListener(AccDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(callback != null) {
            callback.onCheckChanged(isChecked);
        }
    }
}
