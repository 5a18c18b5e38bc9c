/*
 * A Button that drops gestures starting in its outer seventh on either side, so they never press
 * or click it, while gestures starting in the middle get normal Button handling; a flag set on the
 * down event carries that choice to the end of the gesture.
 */
package com.alterel.commonpermissions.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class ParticularClickRegionButton extends Button {
    /**
     * Set by a dropped ACTION_DOWN and cleared by the next ACTION_UP or ACTION_CANCEL.
     */
    private boolean isDownEventHandled = false;

    public ParticularClickRegionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParticularClickRegionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticularClickRegionButton(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                float touchDownX = event.getX();
                // touches in the outer seventh on either side are swallowed
                if (touchDownX < (double) getWidth() / 7
                        || touchDownX > (double) getWidth() * 6 / 7) {
                    // Returning true still claims the gesture, so its later events come here and
                    // are dropped; for a width of 700, x below 100 or above 600 is dropped.
                    isDownEventHandled = true;
                } else {
                    result = super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDownEventHandled) {
                    isDownEventHandled = false;
                } else {
                    result = super.onTouchEvent(event);
                }
                break;
            default:
                if (!isDownEventHandled) {
                    result = super.onTouchEvent(event);
                }
                break;
        }
        return result;
    }
}
