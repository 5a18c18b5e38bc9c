/*
 * Click listener that opens the abnormal apps page through AbnormalUiUtils, with the adapter's
 * context read at click time and 0 as the second argument.
 */
package com.alterel.function.boost;

import android.view.View;

import com.alterel.function.abnormal.ui.AbnormalUiUtils;

/**
 * The button of the abnormal row: opens the abnormal apps page.
 */
class AbnormalClickListener implements View.OnClickListener {
    final ProcessListAdapter adapter;

    AbnormalClickListener(ProcessListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AbnormalUiUtils.openAbnormalPage(adapter.context, 0);
    }
}
