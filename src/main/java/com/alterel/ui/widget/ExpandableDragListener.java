/*
 * Only getHeaderState must be implemented. Every other hook has an empty default, so an adapter
 * that ignores drags or header touches need not override them.
 */
package com.alterel.ui.widget;

import android.view.View;

/**
 * Adapter side of PinnedHeaderExpandableListView: how the pinned header shows for the group at
 * the top (getHeaderState: 0 hidden, 1 shown, 2 pushed up by the next group), how it is filled
 * (updateStickyHeader or bindGroupView) and what a touch on it does. The other hooks are for
 * item drags; an adapter overrides the ones it uses.
 */
public interface ExpandableDragListener {
    int HEADER_GONE = 0;
    int HEADER_VISIBLE = 1;
    int HEADER_PUSHED_UP = 2;

    /**
     * Positions come from the list's packed position of a flat row, and childPosition is -1 for a
     * group row. Any value other than 1 or 2 hides the header.
     */
    int getHeaderState(int groupPosition, int childPosition);

    default void updateStickyHeader(View header, int groupPosition) {
    }

    default void bindGroupView(View header, int groupPosition) {
    }

    default void onHeaderTouch(View header, float x, float y) {
    }

    default void onItemPressed(View pressedView, int position) {
    }

    default void onItemMoved(View view, float dx, float dy) {
    }

    default void onSlide(View outView, float percent, float offset) {
    }
}
