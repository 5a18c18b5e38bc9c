/*
 * Contract between a swipeable list and its owner for dismissing, locking and removing items by
 * position and for querying animation state.
 */
package com.alterel.function.boost.ui;

import android.view.View;
import android.widget.ListView;

public interface ListItemActionListener {
    void onItemDismissed(View firstView, View secondView, View thirdView, View fourthView, int position);

    boolean canDismiss(int position);

    boolean isLocked(int position);

    void dismissAt(int position);

    void clearAll();

    void removeItems(ListView listView, int[] positions);

    boolean isAnimating();
}
