/*
 * Handles taps on the process list. It records the tapped position and view on the activity, then
 * opens a page for a section header or shows the process dialog for a process row.
 */
package com.alterel.function.boost;

import android.view.View;
import android.widget.AdapterView;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.abnormal.ui.AbnormalUiUtils;

class ProcessItemClickListener implements AdapterView.OnItemClickListener {

    final ProcessManagerActivity activity;

    ProcessItemClickListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before any check, so taps that lead nowhere still update the pending position and
        // the last clicked view.
        this.activity.pendingPosition = position;
        this.activity.lastClickedView = view;
        Object obj = this.activity.listView.getListView().getItemAtPosition(position);
        if (obj != null) {
            // Section header items are Integers. Only the value 1 opens the abnormal page, with 0
            // as its second argument, and every header returns here whatever its value.
            if (this.activity.listAdapter != null && this.activity.listAdapter.isSectionHeader(position)) {
                if (obj instanceof Integer) {
                    switch (((Integer) obj).intValue()) {
                        case 1:
                            AbnormalUiUtils.openAbnormalPage(this.activity, 0);
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
            // Items that are neither headers nor ProcessModel rows are ignored.
            if (obj instanceof ProcessModel) {
                ProcessModel model = (ProcessModel) obj;
                if (model != null) {
                    this.activity.popupHelper.showProcessDialog(view, model, position);
                }
            }
        }
    }
}
