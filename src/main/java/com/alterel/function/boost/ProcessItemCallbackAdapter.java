/*
 * Forwards clean and ignore actions from a process row to the activity, turning the ListView
 * position into an adapter index by subtracting the header count (position 4 with one header
 * becomes 3). Without a list view the position is passed unchanged.
 */
package com.alterel.function.boost;

import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.ui.ProcessItemCallback;

class ProcessItemCallbackAdapter implements ProcessItemCallback {

    final ProcessManagerActivity activity;

    ProcessItemCallbackAdapter( ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClean(View view, int position) {
        this.activity.handleItemClickDefault(view, position - (this.activity.listView != null ? this.activity.listView.getListView().getHeaderViewsCount() : 0));
    }

    @Override
    public void onIgnore(ProcessModel model, int position) {
        this.activity.onProcessKilled(model, position - (this.activity.listView != null ? this.activity.listView.getListView().getHeaderViewsCount() : 0));
    }
}
