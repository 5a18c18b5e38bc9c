/*
 * Circular gauge view. A background arc of 256° starts at 143°, and a progress arc of `progress`
 * degrees is drawn over it from the same angle. In the middle sit a large percent number with a
 * "%" sign, an extra text line and an item text line below. All sizes are fractions of the arc
 * width, which updateArcGeometry computes from viewSize. updateLayout sets viewSize once the view
 * has a height, either through a global layout listener or through onSizeChanged. setGoal animates
 * progress from 0 toward percent * 256 / 100 degrees; if it is called before layout, the goal is
 * stored and applied 200 ms after layout. setForProcess switches to thinner strokes and different
 * text ratios.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.alterel.util.DisplayUtils;
import com.alterel.util.TypefaceCache;

public class PercentArcView extends View {
    public PercentArcClickListener clickListener;

    private int strokeWidth = 0;
    private int arcPadding = 0;
    /**
     * Sweep of the progress arc in degrees, on the same 0–256 scale as the background arc.
     */
    int progress = 0;
    private float viewSize = 0;
    private float arcSpacing = 0;
    private RectF arcRect;
    private Paint backgroundArcPaint;
    private Paint progressArcPaint;
    private Paint percentPaint;
    private Paint unitPaint;
    private String extraText = "";
    private String itemText = "";  //详细信息
    /**
     * The number drawn in the centre; it is independent of the arc sweep.
     */
    int percent = 0;
    private boolean processMode = false;
    private boolean laidOut = false;
    /**
     * Pending goal set before layout; -1 means there is none.
     */
    int goal = -1;

    private Paint extraTextPaint;
    private Paint itemTextPaint;
    private int startAngle = 90;

    private boolean alertMode = false;
    private String alternateText;
    private float percentOffset = 0;
    private float unitOffset = 0;

    private GestureDetector gestureDetector;

    /**
     * Can be called before or after layout. Geometry is only recomputed once viewSize is known,
     * and the arc paints get the new stroke width.
     */
    public void setForProcess() {
        processMode = true;
        strokeWidth = DisplayUtils.toPx(5.0F);
        arcPadding = DisplayUtils.toPx(5.0F);
        arcSpacing = DisplayUtils.toPx(3.0F);
        updateArcGeometry();

        if (backgroundArcPaint != null) {
            backgroundArcPaint.setStrokeWidth(strokeWidth);
            progressArcPaint.setStrokeWidth(strokeWidth);
        }
    }

    private PositionCallback positionCallback;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);
        //占据空间的高
        int heightsize = DisplayUtils.toPx(10.0F) + parentW;

        // The measured size is overridden only when the width or the height is WRAP_CONTENT;
        // otherwise the size from super.onMeasure stands.
        if (android.view.ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().width
                && android.view.ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
            setMeasuredDimension(parentW, heightsize);
        } else if (android.view.ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().width) {
            setMeasuredDimension(parentW, parentH);
        } else if (android.view.ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
            setMeasuredDimension(parentW, heightsize);
        }
    }

    public PercentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        setOnClickListener(new ArcClickListener(this));
        // The detector is given each touch event but has an empty listener; click detection still
        // comes from super.onTouchEvent and the ArcClickListener.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setOnPercentArcClickListener(PercentArcClickListener l) {
        this.clickListener = l;
    }

    private void initPaints() {
        // Default 9dp stroke and padding and 5dp spacing; setForProcess replaces them with 5, 5
        // and 3dp.
        strokeWidth = DisplayUtils.toPx(9.0F);
        arcPadding = DisplayUtils.toPx(9.0F);
        arcSpacing = DisplayUtils.toPx(5.0F);

        backgroundArcPaint = new Paint();
        backgroundArcPaint.setColor(0x42001a46);
        backgroundArcPaint.setAntiAlias(true);
        backgroundArcPaint.setStyle(Paint.Style.STROKE);
        backgroundArcPaint.setStrokeWidth(strokeWidth);
        backgroundArcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressArcPaint = new Paint();
        progressArcPaint.setColor(Color.WHITE);
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeWidth(strokeWidth);
        progressArcPaint.setStrokeCap(Paint.Cap.ROUND);
        Typeface percentType = TypefaceCache.loadTypeface(this.getContext(), "fonts/cm_main_percent.ttf");
        Typeface unitType = TypefaceCache.loadTypeface(this.getContext(), "fonts/unit.ttf");
        percentPaint = new Paint();
        percentPaint.setColor(Color.WHITE);
        percentPaint.setAntiAlias(true);
        percentPaint.setTypeface(percentType);

        unitPaint = new Paint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(unitType);

        extraTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        extraTextPaint.setColor(0xd9adbbd9);

        itemTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        itemTextPaint.setColor(0xffadbbd9);

        // At construction the height is normally 0, so layout waits for the global layout
        // listener.
        if (getHeight() != 0) {
            updateLayout();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ArcLayoutListener(this));
        }
    }

    final void updateLayout() {
        laidOut = true;
        float heightSize = (float) this.getHeight();
        viewSize = (float) this.getWidth();

        // viewSize becomes the smaller of width and height so the gauge stays square. For example,
        // a 400×320 view gets viewSize 320, and its params are rewritten to width 320 and height
        // 320.
        if (viewSize != heightSize) {
            if (viewSize > heightSize) viewSize = heightSize;

            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params != null) {
                params.height = (int) heightSize;
                params.width = (int) viewSize;
                this.setLayoutParams(params);
            }
        }

        updateArcGeometry();

        if (null != arcRect) {
            //详细信息
            float fontheight = itemTextPaint.descent() - itemTextPaint.ascent();
            float iyoffset1 = (fontheight / 2.0f) - itemTextPaint.descent();
            float iyoffset2 = arcRect.width();
            float imargin = arcRect.width() / (float) 80.0;
            // Distance from the top down to the bottom of the item text line plus half the arc
            // offsets; it is passed to positionCallback when one is set.
            float iyoffsetend = fontheight + (iyoffset1 + iyoffset2 + imargin) + ((float) (arcPadding + arcSpacing + DisplayUtils.toPx(1.0F)) / 2.0f);

            if (null != positionCallback) {
                positionCallback.onTextBottomChanged(iyoffsetend);
            }

            // A goal set before layout is applied with a 200 ms delay.
            if (-1 != goal) {
                //布局完成后应用之前设置的目标
                postDelayed(new DelayedRefresh(this), 200);
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change with a non-zero height redoes the layout and the derived text sizes.
        if (this.getHeight() != 0) {
            updateLayout();
        }
    }

    private void updateArcGeometry() {
        // Until layout sets viewSize, arcRect stays null, and onDraw draws nothing.
        if (viewSize == 0) return;
        // The arc rect is inset by arcPadding and shifted down by arcSpacing plus 1dp at the top
        // but only by arcSpacing at the bottom, so it is 1dp less tall than wide. Example: size
        // 300, padding 18, spacing 10 and 1dp = 2 give a rect from 18,30 to 282,292, 264 wide and
        // 262 tall.
        arcRect = new RectF(arcPadding, arcPadding + arcSpacing + DisplayUtils.toPx(1.0F), viewSize - arcPadding, viewSize - arcPadding + arcSpacing);
        // Text sizes are fixed fractions of the arc width. With a width of 264, the percent text
        // is 121 px in normal mode and 113 px in process mode.
        int percentsize = processMode ? (int) (arcRect.width() / 2.3333333) : (int) (arcRect.width() / 2.1686);

        percentPaint.setTextSize(percentsize);
        float percentfontheight = percentPaint.descent() - percentPaint.ascent();
        percentOffset = processMode ? -DisplayUtils.toPx(3.0F) : percentfontheight / 10.0f;
        unitOffset = processMode ? percentfontheight / 15.0f : -percentfontheight / 40.0f;

        int unitsize = processMode ? (int) (arcRect.width() / 5.6) : (int) (arcRect.width() / 7.373333);
        unitPaint.setTextSize(unitsize);

        extraTextPaint.setTextSize(arcRect.width() / (float) 15.361111);

        float alternateTextSize = arcRect.width() / (float) 9.0;

        itemTextPaint.setTextSize(processMode ?
                arcRect.width() / (float) 5.6 :
                arcRect.width() / (float) 12.28889);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (arcRect == null) return;

        // Starting at 143° and sweeping 256° ends at 39°, which leaves a 104° gap centred near
        // 90°, the bottom of the circle in Android's clockwise angles.
        canvas.drawArc(arcRect, 143f, 256f, false, backgroundArcPaint);
        // Shares the background arc's start angle, so progress fills along the same track.
        canvas.drawArc(arcRect, 143f, progress, false, progressArcPaint);
        drawPercentText(canvas);
        drawExtraText(canvas);
        drawItemText(canvas);
    }

    private void drawItemText(Canvas canvas) {
        String alternate = getItemText();

        // Item text is hidden in alert mode unless process mode is on.
        if (!alertMode || processMode) {
            if (!TextUtils.isEmpty(alternate)) {
                //详细信息
                float iyoffset1 = (itemTextPaint.descent() - itemTextPaint.ascent()) / (float) 2.0 - itemTextPaint.descent();
                float iwidth = itemTextPaint.measureText(alternate);
                float ix = (viewSize / (float) 2.0) - (iwidth / 2.0f);
                float iy = iyoffset1 + arcRect.width();
                float imargin = processMode ? arcRect.width() / (float) 10 : arcRect.width() / (float) 80;
                canvas.drawText(alternate, ix, iy + imargin, itemTextPaint);
            }
        }
    }

    private void drawExtraText(Canvas canvas) {
        String extralText = getExtraText();
        // In alert mode outside process mode, alternateText takes the place of the extra text.
        String alternate = (alertMode && !processMode) ? alternateText : extralText;

        if (!TextUtils.isEmpty(alternate)) {
            float yoffset1 = (extraTextPaint.descent() - extraTextPaint.ascent()) / 2.0f - extraTextPaint.descent();
            float width = extraTextPaint.measureText(alternate);
            float x = viewSize / 2.0f - width / 2.0f;
            float y = yoffset1 + (arcRect.width() / (float) 2.0);
            // Centered horizontally and placed below the middle by arc width / 2.8, or by / 3.5 in
            // alert mode.
            float tempH = y + (arcRect.width() / (alertMode && !processMode ? (float) 3.5 : (float) 2.8));
            canvas.drawText(alternate, x, tempH, extraTextPaint);
        }
    }


    public void setExtraText(String extralText) {
        this.extraText = extralText;
    }

    private String getExtraText() {
        return extraText;
    }

    public void setItemText(String itemTextextralText) {
        this.itemText = itemTextextralText;
    }

    private String getItemText() {
        return itemText;
    }

    private void drawPercentText(Canvas canvas) {
        // The number is centred horizontally. The "%" is drawn just to its right with a gap of arc
        // width / 65, and is raised by the percent font's height / 2.6 so that it sits higher than
        // the digits' baseline.
        String s = String.valueOf(percent);
        float fontHeight = percentPaint.descent() - percentPaint.ascent();
        float yOffset = fontHeight / (float) 2.0 - percentPaint.descent();
        yOffset += arcRect.height() / (float) 25;
        float percentWidth = percentPaint.measureText(s);
        float xOffset = viewSize / (float) 2.0 - percentWidth / (float) 2.0;
        canvas.drawText(s, xOffset, yOffset + arcRect.height() / (float) 2.0 - percentOffset, percentPaint);
        float unitFontHeight = fontHeight;
        float unitWidth = percentWidth + xOffset + arcRect.width() / (float) 65;
        float baselineUnit = yOffset + arcRect.height() / (float) (2.0) - unitFontHeight / (float) 2.6 - percentOffset + unitOffset;
        canvas.drawText("%", unitWidth, baselineUnit, unitPaint);
    }

    private void setArcColor(int color) {
        // Changes the color only when it differs from the current one.
        if (color != progressArcPaint.getColor()) {
            progressArcPaint.setColor(color);
        }
    }

    /**
     * percent is on a 0–100 scale and maps to degrees, e.g. 50 gives (int)(0.5 * 256) = 128.
     * Before layout the value is only stored. After layout, a value of 0 or less clears the
     * pending goal and leaves the progress as it is.
     */
    public void setGoal(int percent) {
        if (!laidOut) {
            goal = percent;
        } else {
            goal = -1;
            if (percent > 0) {
                setArcColor(alertMode ? 0xfffe5561 : Color.WHITE);

                // setFrameDelay is static on the animation library's ValueAnimator, so the 16 ms
                // frame delay applies to all of its animators.
                ValueAnimator.setFrameDelay(16);

                if (animator != null) {
                    // Cancels an animation still in progress so two animations do not drive the
                    // arc at once.
                    if (animator.isRunning()) {
                        animator.cancel();
                    }
                }

                animator = ValueAnimator.ofInt(new int[]{0, (int) ((percent / (float) 100.0) * 256)});
                animator.setDuration(1100);
                // The overshoot interpolator carries the value past the target before it settles,
                // so the sweep briefly exceeds the goal angle.
                animator.setInterpolator(new OvershootInterpolator((float) 1.2));
                animator.addUpdateListener(new GoalAnimatorListener(this));
                animator.start();
            }
        }
    }

    ValueAnimator animator;
}
