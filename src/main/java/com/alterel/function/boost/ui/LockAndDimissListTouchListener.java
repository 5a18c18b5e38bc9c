/*
 * Tracks one finger on the ListView. ACTION_DOWN picks the row under the touch, MOVE slides and
 * fades it once the finger passes the touch slop, and UP chooses between dismissing the row and
 * sliding it back. A dismiss goes through dismissViews, which hands the end of the slide to
 * DelayedRemoveAction; performDismiss collapses rows. pendingDismisses and
 * dismissAnimationRefCount let rows that collapse together be settled in one SortAndRestoreAction.
 * onTouch returns true only while a swipe is moving a row, so otherwise the list keeps its own
 * taps and scrolling.
 */
package com.alterel.function.boost.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe to dismiss for the boost list. A row swiped over half its width (or flung) is reported to
 * the callbacks, which either let it go (onItemTouch) or ask first (locked rows); a row that goes
 * slides out, collapses, and all rows collapsing together are handed to removeItems at once.
 * Positions are adapter positions (list header views not counted). The three views of a row are
 * the row, an extra part of it (may be null) and the part that slides; here the row slides itself.
 */
public class LockAndDimissListTouchListener implements View.OnTouchListener {

    /**
     * Duration of every slide, fade and collapse animation here, in milliseconds.
     */
    private static final long ANIMATION_TIME = 250L;

    final ListView listView;
    final ListItemActionListener callbacks;
    /** Keep the slid views as they are after a dismiss instead of resetting them. */
    boolean keepViewState = false;
    /**
     * Rows whose collapse has been started by performDismiss; package-visible, like listView,
     * callbacks and keepViewState, for the helper actions that receive this listener.
     */
    final List<SortableItem> pendingDismisses = new ArrayList<SortableItem>();

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Set by setLocked; while it is true, onTouch ignores every event.
     */
    private boolean locked = false;
    /**
     * Never null: setFixedPositions replaces null with an empty array.
     */
    private int[] fixedPositions = new int[0];
    /**
     * Number of collapse animations still running; the last one to end runs SortAndRestoreAction.
     */
    private int dismissAnimationRefCount = 0;

    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * Null whenever there is no swipe candidate; MOVE and UP do nothing in that case.
     */
    private View downView;
    private int downPosition = ListView.INVALID_POSITION;

    public LockAndDimissListTouchListener(ListView listView, ListItemActionListener callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        // The fling minimum is sixteen times the system value, so only a fast flick dismisses a
        // row that has not passed half the width.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * While locked no row can be swiped (a clean is running). Locking clears the list: its rows
     * slide out together and then the callbacks' clearAll runs (ClearListAction).
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Unlocking only lifts the block; it does not move any row back.
        if (locked) {
            // The rows are captured now, so only the children visible at this moment slide out.
            final ArrayList<View> rows = new ArrayList<View>();
            for (int i = 0; i < listView.getChildCount(); i++) {
                rows.add(listView.getChildAt(i));
            }
            // Animates from 0 to the list width; every row gets the same translation, so the rows
            // leave to the right together.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, listView.getWidth()).setDuration(ANIMATION_TIME);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    for (View row : rows) {
                        ViewHelper.setTranslationX(row, (Float) animation.getAnimatedValue());
                    }
                }
            });
            animator.addListener(new ClearListAction(this, rows));
            animator.start();
        }
    }

    /** Adapter positions that never move. */
    public void setFixedPositions(int[] positions) {
        this.fixedPositions = positions != null ? positions : new int[0];
    }

    /**
     * A linear search of the array; it returns false when the array is empty.
     */
    private boolean isFixed(int position) {
        for (int p : fixedPositions) {
            if (p == position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false while locked leaves every event to the list itself.
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downView = findChild(event);
                if (downView != null) {
                    // Subtracting the header count turns the list position into an adapter
                    // position; a touch on a header gives a negative value and is refused.
                    downPosition = listView.getPositionForView(downView) - listView.getHeaderViewsCount();
                    // Fixed rows and rows the callbacks refuse are dropped by setting downView to
                    // null, which makes the later MOVE and UP cases do nothing.
                    if (downPosition < 0 || isFixed(downPosition) || !callbacks.canDismiss(downPosition)) {
                        downView = null;
                    } else {
                        downX = event.getRawX();
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                }
                // DOWN is never consumed, so the list still gets it for taps and scrolling.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || downView == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                // Once the finger has moved sideways farther than the slop, the list is told not
                // to take over the gesture and is sent a cancel, so it drops any press or scroll
                // it had begun.
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    // The cancel keeps the pointer index bits of the original action.
                    cancel.setAction(MotionEvent.ACTION_CANCEL
                            | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // max(1, ...) avoids dividing by zero before the list is laid out.
                    int width = Math.max(1, listView.getWidth());
                    ViewHelper.setTranslationX(downView, deltaX);
                    // Alpha falls from 1 with no movement to 0 at half the width: on a 400 px
                    // list, a 100 px drag gives 1 - 200/400 = 0.5.
                    ViewHelper.setAlpha(downView, Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / width)));
                    // Consuming the move stops the list from scrolling while a row slides.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null || downView == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, the same units as the fling limits taken from
                // ViewConfiguration.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                // A row is dismissed in one of two ways: a drag past half the width, or a fling
                // whose horizontal speed lies within the limits, is greater than the vertical
                // speed and points the same way as the drag.
                boolean dismiss = false;
                // The integer half width is the threshold: on a 400 px list it is 200, so a drag
                // of 201 px dismisses whatever the speed.
                if (swiping && Math.abs(deltaX) > listView.getWidth() / 2) {
                    dismiss = true;
                } else if (swiping && minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && (velocityX < 0) == (deltaX < 0)) {
                    dismiss = true;
                }
                // The row and position are copied because reset below clears the fields.
                View row = downView;
                int position = downPosition;
                if (dismiss) {
                    // A locked row is only passed to onItemDismissed, with the row as its first,
                    // third and fourth view and no extra part; nothing here animates it further.
                    if (callbacks.isLocked(position)) {
                        callbacks.onItemDismissed(row, null, row, row, position);
                    } else {
                        onItemTouch(row, null, row, position);
                    }
                } else if (swiping) {
                    // A swipe that is too short or too slow slides the row back; a plain tap, with
                    // no swipe, leaves the row untouched.
                    restoreViews(row, null, row);
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled swipe always slides back and is never dismissed.
                if (downView != null && swiping) {
                    restoreViews(downView, null, downView);
                }
                reset();
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Clears the gesture state so the next DOWN starts fresh; the tracker is recycled into the
     * system pool.
     */
    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    private View findChild(MotionEvent event) {
        // Converts the raw screen point into list coordinates, then returns the first visible
        // child whose hit rectangle contains it, or null when the touch falls outside every row.
        Rect rect = new Rect();
        int[] listXY = new int[2];
        listView.getLocationOnScreen(listXY);
        int x = (int) event.getRawX() - listXY[0];
        int y = (int) event.getRawY() - listXY[1];
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /** A swiped row may go: it slides out and is removed. */
    public void onItemTouch(View firstView, View secondView, View thirdView, int position) {
        dismissViews(firstView, secondView, thirdView, position);
    }

    /** Slides the row's sliding part out, then collapses the row (see performDismiss). */
    public void dismissViews(View firstView, View secondView, View thirdView, int position) {
        // The row leaves in the direction it was already moved: a row dragged left (negative
        // translation) goes to minus the list width, and any other row, even one not moved at all,
        // goes to the right.
        View slide = thirdView != null ? thirdView : firstView;
        float target = ViewHelper.getTranslationX(slide) < 0 ? -listView.getWidth() : listView.getWidth();
        // DelayedRemoveAction receives all three views and the position for the step after the
        // slide.
        ViewPropertyAnimator.animate(slide).translationX(target).alpha(0f).setDuration(ANIMATION_TIME)
                .setListener(new DelayedRemoveAction(this, firstView, secondView, thirdView, position));
    }

    /** Slides a row back after a swipe that did not remove it. */
    public void restoreViews(View firstView, View secondView, View thirdView) {
        // Only the sliding view is animated back; the extra part, if it is a different view, snaps
        // back at once.
        View slide = thirdView != null ? thirdView : firstView;
        ViewPropertyAnimator.animate(slide).translationX(0).alpha(1f).setDuration(ANIMATION_TIME).setListener(null);
        if (secondView != null && secondView != slide) {
            ViewHelper.setTranslationX(secondView, 0);
            ViewHelper.setAlpha(secondView, 1f);
        }
    }

    /** A tapped row goes: it fades out and dismissAt reports its position. */
    public void dismissItem(View view, int position) {
        // With no view, the position is reported at once, without any animation.
        if (view == null) {
            callbacks.dismissAt(position);
            return;
        }
        // Only alpha is animated; FadeEndAction receives the view and the position.
        ViewPropertyAnimator.animate(view).alpha(0f).setDuration(ANIMATION_TIME)
                .setListener(new FadeEndAction(this, null, null, view, true, position));
    }

    /** A locked row the user agreed to remove. */
    public void removeItem(View view, int position) {
        // With no view, the single position goes straight to removeItems, skipping both
        // animations.
        if (view == null) {
            callbacks.removeItems(listView, new int[]{position});
            return;
        }
        // The same view serves as both row and sliding part, as it does for swipes.
        dismissViews(view, null, view, position);
    }

    /**
     * Collapses the row; once every collapsing row is done, their positions go to removeItems and
     * the rows are put back to full size for reuse.
     */
    void performDismiss(View firstView, View secondView, View thirdView, int position) {
        // The row to collapse is the first view, or the sliding view when no first view is given.
        final View row = firstView != null ? firstView : thirdView;
        // The layout params are read once and passed to the height listener, which receives the
        // same object as the row.
        final ViewGroup.LayoutParams lp = row.getLayoutParams();
        // The height runs from the row's current height down to 1 px over the same duration as the
        // other animations.
        ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 1).setDuration(ANIMATION_TIME);
        // The row is queued and counted before the animation starts, so its end always finds a
        // matching count.
        pendingDismisses.add(new SortableItem(this, position, row, secondView, thirdView));
        dismissAnimationRefCount++;
        animator.addUpdateListener(new HeightUpdateListener(this, lp, row));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of the last running collapse runs SortAndRestoreAction, so rows
                // whose collapses overlap are settled together and a row that collapses alone is
                // settled by itself.
                dismissAnimationRefCount--;
                if (dismissAnimationRefCount == 0) {
                    // The action is built with this listener and called directly, with the ending
                    // animation passed in.
                    new SortAndRestoreAction(LockAndDimissListTouchListener.this).onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
