/*
 * Click listener for an app row's check box. It turns the row's index in the normal app group into
 * the list's flat position and marks it checked, through the activity when the adapter has one and
 * otherwise directly on the adapter.
 */
package com.alterel.function.boost;

import android.view.View;

/**
 * The check box of an app row: toggles that app (position is its index among the apps).
 */
class ProcessCheckClickListener implements View.OnClickListener {
    final ProcessListAdapter adapter;
    final int position;

    ProcessCheckClickListener(ProcessListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int flat = adapter.flatPosition(adapter.getNormalGroupIndex(), position);
        if (adapter.activity != null) {
            adapter.activity.onItemChecked(flat, true);
        } else {
            adapter.setProcessChecked(flat, true);
        }
    }
}
