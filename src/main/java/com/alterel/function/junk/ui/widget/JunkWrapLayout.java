/*
 * A FrameLayout that only stores the per-row state callers give it: two flags, a group position, a
 * child position and an accessibility label. It applies no behaviour of its own to any of these
 * values.
 */
package com.alterel.function.junk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A row of the junk list that knows its group and child position and whether it may be swiped
 * away (JunkListViewListener moves it).
 */
public class JunkWrapLayout extends FrameLayout {
    private boolean moveable;
    private boolean enableDelete;
    /**
     * Both positions stay -1 until a caller sets them, so a reader can tell a row that was never
     * bound to a position.
     */
    private int groupPosition = -1;
    private int childPosition = -1;

    public JunkWrapLayout(Context context) {
        super(context);
    }

    public JunkWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    public boolean isMoveable() {
        return moveable;
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }

    /** The row's name, read out by accessibility services. */
    public void setItemName(String itemName) {
        // The name becomes the view's content description and is kept nowhere else, which is why
        // there is no getter.
        setContentDescription(itemName);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}
