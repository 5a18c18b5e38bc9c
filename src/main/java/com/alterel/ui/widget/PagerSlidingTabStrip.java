/*
 * Horizontally scrolling strip of tab views held in one LinearLayout. It draws a full-width grey
 * underline and a colored indicator under the current tab, and the indicator slides toward the
 * next tab as positionOffset grows from 0 to 1. The constructor converts the dp defaults to pixels
 * and then overrides them from styled attributes. onMeasure stretches the tabs once to fill the
 * width when they fit. scrollToTab scrolls a tab to near the left edge and marks it selected.
 * currentPosition and positionOffset are package fields read in onDraw, and currentPosition is
 * kept across state save and restore.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nornelia.cmclean.R;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int[] TEXT_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.textStyle
    };

    public ViewPager.OnPageChangeListener pageListener;
    private final TabPageChangeListener internalPageListener = new TabPageChangeListener(this);
    ViewPager viewPager;
    LinearLayout tabsContainer;
    private int tabCount;
    int currentPosition = 0;
    float positionOffset = 0;
    private int lastSelected = -1;

    /**
     * Makes onMeasure adjust the tab widths only once; nothing in this class clears the flag, so
     * tabs added later are not stretched again.
     */
    private boolean tabsMeasured = false;

    // @formatter:off
    private int indicatorColor = 0xFF666666;
    private int dividerColor = 0x1A000000;
    private int underlineColor = 0x1A000000;
    private float alpha = 1f;
    private boolean shouldExpand = false;
    /**
     * This and the dimension fields below are in dp until the constructor converts them.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 6;
    private int dividerWidth = 1;
    private int tabPaddingLeft = 12;
    private int tabPaddingRight = 12;
    private int dividerHeight = 1;
    // @formatter:on

    private Paint indicatorPaint;
    private Paint dividerPaint;
    private Paint underlinePaint;

    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int lastScrollX = 0;
    private int tabBackground = R.drawable.pst_tab_background;
    private LinearLayout.LayoutParams defaultTabLayoutParams;

    private Locale currentLocale;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab container to at least the visible width, and
        // setWillNotDraw(false) is needed for onDraw to run on this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // For example, a scrollOffset of 52dp at density 2.0 becomes 104 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeft, dm);
        tabPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingRight, dm);
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, dm);

        // get system text attrs (android:textSize, android:textColor and
        // android:textStyle)

        TypedArray textAttribute = context.obtainStyledAttributes(attrs,TEXT_ATTRS); 
        textAttribute.recycle();

        TypedArray a = context.obtainStyledAttributes(attrs, com.nornelia.cmclean.R.styleable.PagerSlidingTabStrip);

        // Styleable values are read by index, so each index must match the attribute's position in
        // the PagerSlidingTabStrip styleable.
        indicatorColor = a.getColor(0, indicatorColor);
        dividerColor = a.getColor(1, dividerColor);
        // Any value outside 0 to 1 is reset to 1 in onDraw.
        alpha = a.getFloat(11, this.alpha);
        underlineColor = a.getColor(2, underlineColor);
        indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
        dividerWidth = a.getDimensionPixelSize(4, dividerWidth);
        tabPaddingLeft = a.getDimensionPixelSize(5, tabPaddingLeft);
        tabPaddingRight = a.getDimensionPixelSize(6, tabPaddingRight);
        tabBackground = a.getResourceId(8, tabBackground);
        scrollOffset = a.getDimensionPixelSize(7, scrollOffset);
        shouldExpand = a.getBoolean(10, shouldExpand);
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        // The indicator stroke is centered on y = height, the bottom edge, so only its upper half
        // falls inside the view.
        indicatorPaint.setStrokeWidth(indicatorHeight);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerHeight);

        underlinePaint = new Paint();
        underlinePaint.setColor(0xffd9d9d9);
        underlinePaint.setStrokeWidth(2);
        underlinePaint.setStyle(Paint.Style.STROKE);

        // Shared params with wrap-content width, used when the tabs are too wide to stretch.
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (currentLocale == null) {
            currentLocale = getResources().getConfiguration().locale;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Mode 0 is MeasureSpec.UNSPECIFIED; that case is skipped, as is any measure after the
        // first successful adjustment.
        if (widthMode == 0 || tabsMeasured) {
            return;
        }
        tabCount = tabsContainer.getChildCount();
        int totalTabWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            totalTabWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
        }

        int targetTabViewWidth = getMeasuredWidth();

        if (totalTabWidth <= 0 || targetTabViewWidth <= 0) {
            return;
        }

        if (totalTabWidth <= targetTabViewWidth) {
            // Splits the spare width evenly. For example, 3 tabs totalling 240 px in a 360 px
            // strip each get 40 px more. Integer division drops any remainder, so 100 px spread
            // over 3 tabs adds 33 px each.
            int extraTabViewWidth = targetTabViewWidth - totalTabWidth;
            if (extraTabViewWidth > 0) {
                int extraTabWidth = extraTabViewWidth / tabCount;
                tabPaddingRight += extraTabWidth / 2;
                for (int i = 0; i < tabCount; i++) {
                    // Fixes each tab's width in pixels at its measured width plus its share.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabsContainer.getChildAt(i).getMeasuredWidth() + extraTabWidth,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    tabsContainer.getChildAt(i).setLayoutParams(layoutParams);
                }
            }
        } else {
            // When the tabs overflow, they keep wrap-content widths and the strip scrolls.
            for (int i = 0; i < tabCount; i++) {
                tabsContainer.getChildAt(i).setLayoutParams(defaultTabLayoutParams);
            }
        }
        tabsMeasured = true;

    }

    /**
     * tabPosition must be a valid child index, and positionOffset is in pixels. Example: a tab
     * whose left edge is 300 with offset 0 and a scrollOffset of 104 scrolls to 196, so the tab
     * sits 104 px from the left edge. Tab 0 with no offset scrolls to its own left edge.
     */
    final void scrollToTab(int tabPosition, int positionOffset) {
        tabCount = tabsContainer.getChildCount();

        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft() + positionOffset;

        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        // Skips scrollTo when the target has not changed.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }

        // Marks exactly one tab as selected, so state-based tab backgrounds and text colors follow
        // the position.
        for (int i = 0; i < tabCount; i++) {
            tabsContainer.getChildAt(i).setSelected(i == tabPosition);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tabCount = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or when there are no tabs; getChildAt below needs
        // at least one child.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw indicator line

        indicatorPaint.setColor(indicatorColor);
        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {

            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);

        }
        if (alpha > 1 || alpha < 0)
            alpha = 1f;
        // Coordinates here are in scrolled content space. Drawing to twice the width keeps the
        // underline across the visible area after scrolling up to one view width.
        canvas.drawLine(0, height, getWidth() * 2, height, underlinePaint);
        canvas.drawLine(lineLeft, height, lineRight, height, indicatorPaint);
    }

    /**
     * Parcelable state that adds only the current tab position to the scroll view's own state.
     * writeToParcel and the Parcel constructor must write and read the int in the same order,
     * after the super state.
     */
    static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
                return new PagerSlidingTabStrip.SavedState(in);
            }

            @Override
            public PagerSlidingTabStrip.SavedState[] newArray(int size) {
                return new PagerSlidingTabStrip.SavedState[size];
            }

        };

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state to be one produced by onSaveInstanceState of this class.
        PagerSlidingTabStrip.SavedState savedState = (PagerSlidingTabStrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        // Requests a new layout and draw so the indicator appears under the restored position.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PagerSlidingTabStrip.SavedState savedState = new PagerSlidingTabStrip.SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

}
