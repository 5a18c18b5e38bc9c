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
 * goes to the adapter while header clicks are enabled. While touch is disabled the list takes no
 * touches.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    private View headerView = null;
    private boolean headerVisible = false;
    private int headerWidth;
    private int headerHeight;
    private boolean enableHeaderClick = true;
    private boolean touchEnabled = true;
    private boolean headerTouched = false;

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
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView();
        }
    }

    /**
     * Places the header for the group at the top of the list.
     */
    private void configureHeaderView() {
        ExpandableDragListener listener = getDragListener();
        if (headerView == null || listener == null) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        switch (listener.getHeaderState(groupPosition, childPosition)) {
            case ExpandableDragListener.HEADER_VISIBLE:
                listener.updateStickyHeader(headerView, groupPosition);
                listener.bindGroupView(headerView, groupPosition);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case ExpandableDragListener.HEADER_PUSHED_UP: {
                listener.updateStickyHeader(headerView, groupPosition);
                listener.bindGroupView(headerView, groupPosition);
                View firstView = getChildAt(0);
                int y = 0;
                if (firstView != null && firstView.getBottom() < headerHeight) {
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
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null) {
            configureHeaderView();
            if (headerVisible) {
                drawChild(canvas, headerView, getDrawingTime());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return true;
        }
        if (headerVisible && enableHeaderClick && headerView != null) {
            boolean inHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    headerTouched = inHeader;
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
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
                    if (headerTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    headerTouched = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
