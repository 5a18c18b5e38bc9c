/*
 * Click handler for the ignore button of the long-press dialog; it passes the process model to the
 * activity's onProcessKilled with the list position turned into an adapter index.
 */
package com.alterel.function.boost;

import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;

class IgnoreClickListener implements View.OnClickListener {

    final ProcessItemLongClickListener listener;
    final ProcessModel model;
    final int position;

    IgnoreClickListener(ProcessItemLongClickListener processItemLongClickListener, ProcessModel processModel, int i) {
        this.listener = processItemLongClickListener;
        this.model = processModel;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The stored position counts the ListView's header views, so they are subtracted: position
        // 3 with one header gives 2. With no list view the position is passed unchanged.
        this.listener.activity.onProcessKilled(this.model, this.position - (this.listener.activity.listView != null ? this.listener.activity.listView.getListView().getHeaderViewsCount() : 0));
    }
}
