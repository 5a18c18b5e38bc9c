/*
 * Handles a click on a group's checkbox whose tag is a JunkNode, passing the node and a check
 * value to the adapter's onGroupChecked; clicks on other views or tags are ignored.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

class ItemCheckChangeListener implements View.OnClickListener {
    final JunkExpandableAdapter owner;

    ItemCheckChangeListener(JunkExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            Object tag = v.getTag();
            // Negates the state the box reports at click time, after the box has already toggled
            // itself.
            Boolean checked = !((CheckBox) v).isChecked();
            if (tag != null && tag instanceof JunkNode) {
                owner.onGroupChecked((JunkNode) tag, checked);
            }
        }
    }
}
