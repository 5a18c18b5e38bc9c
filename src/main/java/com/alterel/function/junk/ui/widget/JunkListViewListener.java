/*
 * Keeps per-gesture state between events: the row under the finger on down, the start point and
 * whether the gesture became a swipe. A row is swiped only when the drag is mostly horizontal,
 * passes the touch slop and the callback allows it. Until then events return false, so the list
 * keeps its own scrolling and clicks. Both slide-out paths reset the row's translation before
 * telling the callback, so a reused row view does not appear displaced. onScroll converts group
 * and child positions to a flat list position to find the visible row.
 */
package com.alterel.function.junk.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Touch listener of the junk list. A checked row that allows it (JunkWrapLayout) can be swiped
 * sideways: past a third of its width the callback is asked to remove it, otherwise it slides
 * back. While cleaning, onScroll slides the row of the given position out of the list and then
 * tells the callback, so the list empties as the clean goes on.
 */
public class JunkListViewListener implements View.OnTouchListener {
    /**
     * Duration in milliseconds of every slide, whether out or back.
     */
    private static final long SLIDE_MS = 200;

    private final ExpandableListView listView;
    /**
     * Scaled for the screen by ViewConfiguration; a horizontal drag must exceed it before it can
     * become a swipe.
     */
    private final int touchSlop;
    private JunkListCallback listener;
    private JunkWrapLayout touchedRow;
    private float downX;
    private float downY;
    /**
     * True from the move that starts a swipe until up or cancel; while it is true, moves translate
     * the row and are consumed.
     */
    private boolean swiping;

    public JunkListViewListener(ExpandableListView listView) {
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public void setListener(JunkListCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                // Cleared on every down, so a row from an earlier gesture is never moved.
                touchedRow = null;
                int position = listView.pointToPosition((int) downX, (int) downY);
                if (position != ExpandableListView.INVALID_POSITION) {
                    // getChildAt takes an index among the visible children, so the first visible
                    // position is subtracted: position 12 with 10 at the top is child 2.
                    View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    if (row instanceof JunkWrapLayout && ((JunkWrapLayout) row).isEnableDelete()) {
                        touchedRow = (JunkWrapLayout) row;
                    }
                }
                // Down is never consumed, so the list still gets it and can scroll or click.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchedRow == null) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Checked on each horizontal move past the slop until the callback allows it; a
                // mostly vertical drag never starts a swipe, and once swiping this check is
                // skipped.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = listener != null
                            && listener.canRemoveItem(touchedRow.getGroupPosition(), touchedRow.getChildPosition());
                    // Set to false again when the gesture ends in up or cancel.
                    touchedRow.setMoveable(swiping);
                }
                if (swiping) {
                    // The row follows the finger exactly, with no damping.
                    touchedRow.setTranslationX(dx);
                    // Consumed, so the list does not scroll while the row moves.
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A gesture that never became a swipe goes back to the list untouched.
                if (!swiping || touchedRow == null) {
                    touchedRow = null;
                    return false;
                }
                final JunkWrapLayout row = touchedRow;
                touchedRow = null;
                swiping = false;
                row.setMoveable(false);
                float dx = event.getX() - downX;
                // Only a lifted finger can remove a row, and cancel always slides it back. On a
                // 900 px row the drag must exceed 300 px in either direction.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > row.getWidth() / 3f) {
                    // Read now and captured, so the callback gets the positions the row had when
                    // it was swiped.
                    final int group = row.getGroupPosition();
                    final int child = row.getChildPosition();
                    // Slides fully off on the side the finger moved toward.
                    row.animate().translationX(dx > 0 ? row.getWidth() : -row.getWidth()).setDuration(SLIDE_MS)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The translation is reset before the callback, so the row
                                    // view is back at rest when the list reuses it.
                                    row.setTranslationX(0);
                                    if (listener != null) {
                                        listener.onGroupRemoveRequest(group, child);
                                    }
                                }
                            });
                } else {
                    // Short drags and cancelled gestures slide back to rest.
                    row.animate().translationX(0).setDuration(SLIDE_MS);
                }
                // An up or cancel that ends a swipe is consumed.
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slides out the row of the group (child -1) or child; a negative group means the first
     * group. With no group left the callback hears onListEmptied and then onItemRemoved(-1, -1).
     */
    public void onScroll(int groupPosition, int childPosition) {
        if (listener == null) {
            return;
        }
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        // A missing adapter counts as an empty list.
        if (adapter == null || adapter.getGroupCount() == 0) {
            listener.onListEmptied();
            listener.onItemRemoved(-1, -1);
            return;
        }
        if (groupPosition < 0) {
            // The child is forced to -1, so the first group's own row slides, whatever child was
            // passed.
            groupPosition = 0;
            childPosition = -1;
        }
        // Packed positions encode group and child. getFlatListPosition turns them into the list
        // index, which counts group rows and expanded child rows together.
        long packed = childPosition < 0 ? ExpandableListView.getPackedPositionForGroup(groupPosition)
                : ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flat = listView.getFlatListPosition(packed);
        final View row = listView.getChildAt(flat - listView.getFirstVisiblePosition());
        final int group = groupPosition;
        final int child = childPosition;
        // A row that is off screen cannot be animated, so the callback hears at once with the same
        // positions.
        if (row == null) {
            listener.onItemRemoved(group, child);
            return;
        }
        // Always slides right, by the row's full width.
        row.animate().translationX(row.getWidth()).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // As with a swipe, the translation is reset before the callback so the reused view
                // sits at rest.
                row.setTranslationX(0);
                listener.onItemRemoved(group, child);
            }
        });
    }
}
