/*
 * Handles a click on a child row's control, bound at creation to one group, child and extra value:
 * if the item was checked and the fragment has not yet set its uncheck-toast flag, it shows that
 * toast for the group, then toggles the child's check.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final JunkExpandableAdapter owner;
    final Boolean checked;
    final int groupIndex;
    final int childIndex;
    final int extra;

    ButtonClickListener(final JunkExpandableAdapter owner, final Boolean checked,
    		final int groupIndex, final int childIndex, final int extra) {
        this.owner = owner;
        this.checked = checked;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        if (!owner.fragment.uncheckToastShown && checked) {
            owner.fragment.showUncheckToast(groupIndex);
        }
        // Toggling is done whatever the toast outcome; only the child index and the extra value
        // reach the fragment.
        owner.fragment.toggleChildCheck(childIndex, extra);
    }
}
