/*
 * Implemented by the list's owner; only canRemoveItem returns a value, and it decides whether a
 * sideways drag becomes a swipe.
 */
package com.alterel.function.junk.ui.widget;

/**
 * What JunkListViewListener asks and tells the junk list's owner. Positions are group and child
 * positions; child -1 means the group row itself.
 */
public interface JunkListCallback {
    /** A row was swiped away by the user. */
    void onGroupRemoveRequest(int groupPosition, int childPosition);

    /** A row finished sliding out while cleaning; -1, -1 when no row was left to slide out. */
    void onItemRemoved(int groupPosition, int childPosition);

    /**
     * Asked on each move past the touch slop until it first returns true; false leaves the row in
     * place.
     */
    boolean canRemoveItem(int groupPosition, int childPosition);

    /** The list has no rows left. */
    void onListEmptied();
}
