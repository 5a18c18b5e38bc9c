/*
 * Groups an item's list position with its views so items can be sorted by position in descending
 * order.
 */
package com.alterel.function.boost.ui;

import android.view.View;

class SortableItem implements Comparable {
    final LockAndDimissListTouchListener listener;
    public View extraView;
    public View firstView;
    public int position;
    public View secondView;
    public View thirdView;

    public int compareTo(Object obj) {
        // obj must be a SortableItem, otherwise the cast throws ClassCastException.
        return diffPosition((SortableItem) obj);
    }


    public SortableItem(LockAndDimissListTouchListener listener, int position, View firstView, View secondView, View thirdView) {
        this.listener = listener;
        this.position = position;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * With this at 5 and other at 2 the result is -3, so 5 sorts before 2; list positions are
     * small enough that the subtraction cannot overflow.
     */
    public int diffPosition(SortableItem other) {
        return other.position - this.position;
    }
}
