/*
 * Draws one extra header view over the list's first rows. onMeasure and onLayout size and place
 * it. configureHeaderView asks the adapter for the header state, fills the header and sets
 * headerVisible, and dispatchDraw paints it after the rows. dispatchTouchEvent reads the same flag
 * to decide whether a touch at the top belongs to the header. onLayout calls configureHeaderView
 * after every layout pass.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the top group pinned above the list. The adapter
 * (an ExpandableDragListener) says whether the header shows and fills it; a tap on the header
 * goes to the adapter while header clicks are enabled. The list's scroll listener moves the header
 * on (configureHeaderView). While touch is disabled the list takes no
 * touches.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    /**
     * The view given to setPinnedHeaderView, or null for no header.
     */
    private View headerView = null;
    /**
     * Set only by configureHeaderView and cleared by setPinnedHeaderView and setFinishState. It
     * controls both drawing and header touches.
     */
    private boolean headerVisible = false;
    /**
     * Cached from the last measure, or from the forced re-measure in fillHeader, and used in every
     * header layout call.
     */
    private int headerWidth;
    private int headerHeight;
    private boolean enableHeaderClick = true;
    private boolean touchEnabled = true;
    /**
     * True from an ACTION_DOWN inside the header until the matching up or cancel. While it is set,
     * the whole gesture is kept from the list.
     */
    private boolean headerTouched = false;
    /**
     * Top offset in pixels: the header's resting top edge sits at this y instead of 0.
     */
    private int extendHeaderHeight = 0;
    private boolean finished = false;
    /**
     * One-shot request: the next fillHeader measures the header again and clears this flag.
     */
    private boolean refreshHeader = false;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view pinned at the top; null removes it. */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        // The new header stays hidden until the next layout runs configureHeaderView and decides
        // its state.
        headerVisible = false;
        requestLayout();
    }

    public void setEnableHeaderClick(boolean enable) {
        this.enableHeaderClick = enable;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    private ExpandableDragListener getDragListener() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        return adapter instanceof ExpandableDragListener ? (ExpandableDragListener) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // measureChild applies the list's padding and the header's own layout params against
            // the list's specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Puts the header at its resting place first; configureHeaderView may then move it up.
            headerView.layout(0, extendHeaderHeight, headerWidth, extendHeaderHeight + headerHeight);
            // The first visible flat position selects the group whose header is pinned.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the header for the group of the list item at position (the first visible one, or
     * the next when the first is about to leave).
     */
    public void configureHeaderView(int position) {
        ExpandableDragListener listener = getDragListener();
        // With no header, an adapter that is not an ExpandableDragListener, or the finished state,
        // the header is hidden and nothing is filled or moved.
        if (headerView == null || listener == null || finished) {
            headerVisible = false;
            return;
        }
        // Converts the flat row position to a packed group/child position, so the adapter is asked
        // in terms of groups.
        long packed = getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        switch (listener.getHeaderState(groupPosition, childPosition)) {
            case ExpandableDragListener.HEADER_VISIBLE:
                fillHeader(listener, groupPosition);
                // Layout runs only when the header is out of place, so repeated calls during
                // scrolling skip the work.
                if (headerView.getTop() != extendHeaderHeight) {
                    headerView.layout(0, extendHeaderHeight, headerWidth, extendHeaderHeight + headerHeight);
                }
                headerVisible = true;
                break;
            case ExpandableDragListener.HEADER_PUSHED_UP: {
                fillHeader(listener, groupPosition);
                View firstView = getChildAt(0);
                int y = extendHeaderHeight;
                // Example: extendHeaderHeight 0, headerHeight 60 and a first-row bottom of 40 give
                // 40 < 60, so y = -20. The header slides 20 px up and its bottom lines up with
                // that row's bottom. Once the row's bottom is 60 or more, the header stays at its
                // resting top.
                if (firstView != null && firstView.getBottom() < extendHeaderHeight + headerHeight) {
                    y = firstView.getBottom() - headerHeight;
                }
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            default:
                headerVisible = false;
                break;
        }
        // Redraws in every case, so a header that was just hidden or moved is painted correctly.
        invalidate();
    }

    private void fillHeader(ExpandableDragListener listener, int groupPosition) {
        // Both fill hooks are called every time, so an adapter may implement either one or both.
        listener.updateStickyHeader(headerView, groupPosition);
        listener.bindGroupView(headerView, groupPosition);
        if (refreshHeader) {
            refreshHeader = false;
            // An exact list width and an unspecified height let the header take the height its new
            // content needs. Its current top is kept, so a pushed-up header stays where it was.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            headerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
            headerView.layout(0, headerView.getTop(), headerWidth, headerView.getTop() + headerHeight);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /** Height of the area above the list the pinned header is placed below. */
    public void setExtendHeaderHeight(int height) {
        // The layout it requests places the header again at the new offset.
        this.extendHeaderHeight = height;
        requestLayout();
    }

    /** Once the work shown by the list is finished, no header is pinned. */
    public void setFinishState(boolean finished) {
        this.finished = finished;
        // Setting it back to false only stores the flag; the header shows again after the next
        // configureHeaderView.
        if (finished) {
            headerVisible = false;
        }
        invalidate();
    }

    /** The adapter changed the header's content, so it is measured again. */
    public void setRefreshHeader(boolean refresh) {
        this.refreshHeader = refresh;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null) {
            if (headerVisible) {
                // Drawn after super.dispatchDraw, so it paints over the rows beneath it.
                drawChild(canvas, headerView, getDrawingTime());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every event, so while touch is disabled the list neither scrolls
        // nor clicks.
        if (!touchEnabled) {
            return true;
        }
        if (headerVisible && enableHeaderClick && headerView != null) {
            // Only y is tested, so a touch anywhere across that band counts as inside.
            boolean inHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down inside the header is consumed, so the list never starts a press or
                    // scroll for that gesture.
                    headerTouched = inHeader;
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: a down at y 10 in a 60 px header followed by an up at y 30 calls
                    // onHeaderTouch. An up at y 100 is swallowed without a call, because the list
                    // never saw the down.
                    if (headerTouched) {
                        headerTouched = false;
                        if (inHeader) {
                            ExpandableDragListener listener = getDragListener();
                            if (listener != null) {
                                listener.onHeaderTouch(headerView, ev.getX(), ev.getY());
                            }
                            invalidate();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves after a header down are consumed, so the list cannot scroll from them.
                    if (headerTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel clears the flag and still passes the event on, so the list can reset
                    // any state of its own.
                    headerTouched = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
