/*
 * A long press on a process row opens a dialog titled with the process label and subtitle. Its
 * ignore button gets an IgnoreClickListener holding that model and the raw list position.
 */
package com.alterel.function.boost;

import android.view.View;
import android.widget.AdapterView;

import com.nornelia.cmclean.R;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.ui.AppDialogFactory;

class ProcessItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ProcessManagerActivity activity;

    ProcessItemLongClickListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, leaving the long press unconsumed, when there is no list view or the item
        // is not a ProcessModel, such as a section header.
        if (this.activity.listView == null) {
            return false;
        }
        Object obj = this.activity.listView.getListView().getItemAtPosition(position);
        if (obj == null || !(obj instanceof ProcessModel)) {
            return false;
        }
        ProcessModel model = (ProcessModel) obj;
        if (model == null) {
            return false;
        }
        AppDialogFactory.createAppDialog(this.activity, model.getLabel(), model.getSubtitle(), this.activity.getString(R.string.boost_tag_pm_longclick_ignore), new IgnoreClickListener(this, model, position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
