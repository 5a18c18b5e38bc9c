/*
 * Click listener for the add-more screen that puts one app on the ignore list and redraws its row
 * as added.
 */
package com.alterel.function.boost;

import android.view.View;

import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * Adds the row's app to the ignore list and shows it as added.
 */
class ItemAddClickListener implements View.OnClickListener {
    final ProcessAddMoreAdapter adapter;
    final ProcessItem item;

    ItemAddClickListener(ProcessAddMoreAdapter adapter, ProcessItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The new model carries only the package name and the label, and only these go to the
        // ignore-list helper.
        ProcessModel model = new ProcessModel();
        model.setPkgName(item.packageName);
        model.setAppName(item.label);
        // The row changes only when the helper reports success. canAdd turns false, a redraw is
        // requested, and then the usage is reported.
        if (WhiteListHelper.addToWhiteList(model, adapter.whiteConfig)) {
            item.canAdd = false;
            adapter.notifyDataSetChanged();
            adapter.reportWhiteListUsage();
        }
    }
}
