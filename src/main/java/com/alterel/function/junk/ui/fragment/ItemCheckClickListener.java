/*
 * Handles a click on a row checkbox. It flips the check of the tagged group node or child model,
 * sets the box to match, updates the fragment's button text and refreshes the whole list. For a
 * tag of neither type, the box is set unchecked.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.alterel.junk.bean.JunkChildModel;

class ItemCheckClickListener implements View.OnClickListener {
    final JunkExpandableAdapter owner;

    ItemCheckClickListener(JunkExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            CheckBox cbCheck = (CheckBox) v;
            Object tag = v.getTag();
            boolean checked = false;
            if (tag instanceof JunkNode) {
                JunkNode item = (JunkNode) tag;
                // A group counts as checked when any child is, so one with 2 of 5 children checked
                // becomes fully unchecked.
                checked = !item.isAnyChecked();
                item.applyCheck(checked);
            } else if (tag instanceof JunkChildModel) { // 子项
                checked = !((JunkChildModel) tag).isCheck();
                ((JunkChildModel) tag).setCheck(checked);
            }
            // Sets the box from the model explicitly, replacing whatever state the click itself
            // toggled to.
            cbCheck.setChecked(checked);
            owner.fragment.updateButtonText();
            // Refreshes every row so group and child boxes agree after a group-wide change.
            owner.fragment.expandAdapter.notifyDataSetChanged();
        }
    }
}
