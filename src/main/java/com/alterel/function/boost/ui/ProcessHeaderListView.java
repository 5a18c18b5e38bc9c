/*
 * Wraps a ListView in a RelativeLayout, with a header container laid over its top edge. setAdapter
 * hands the section adapter to the list and also keeps it here. The PinnedHeaderScrollListener
 * installed in the constructor is given this whole view, so it can reach the adapter, the header
 * container and the pinned fields. The getters return those pinned fields as they stand.
 */
package com.alterel.function.boost.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * A list of sections whose current section header stays pinned above the list while its items
 * scroll (see PinnedHeaderScrollListener).
 */
public class ProcessHeaderListView extends RelativeLayout {

    final ListView list;
    final FrameLayout headerContainer;
    ProcessSectionAdapter adapter;
    /**
     * -1 means no section is pinned yet, and getCurrentSection returns it unchanged.
     */
    int pinnedPosition = -1;
    View pinnedView;

    public ProcessHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerContainer = new FrameLayout(context);
        // The container starts at zero height, so it takes no space until something sizes it.
        // Because it is added after the list, it draws on top of it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(headerContainer, lp);
        // The listener is given this view rather than the bare list, so it can read the adapter
        // and the header fields.
        list.setOnScrollListener(new PinnedHeaderScrollListener(this));
    }

    public void setAdapter(ProcessSectionAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
    }

    public ListView getListView() {
        return list;
    }

    /** The pinned header shown now, or null. */
    public View getHeaderView() {
        return pinnedView;
    }

    /** The section whose header is pinned now (-1 before the first scroll). */
    public int getCurrentSection() {
        return pinnedPosition;
    }

    public void scrollToItem(int position) {
        // Callers pass adapter positions, but the ListView counts its own header views first. With
        // one header view, item 4 is selected as list row 5.
        list.setSelection(position + list.getHeaderViewsCount());
    }

    public void setEnterAnimation(LayoutAnimationController controller) {
        list.setLayoutAnimation(controller);
    }
}
