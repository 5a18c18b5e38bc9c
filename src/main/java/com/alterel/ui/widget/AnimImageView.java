/*
 * Runs an endless rotation only while the view is both visible and attached, and stops it as soon
 * as either condition ends. onAttachedToWindow, onDetachedFromWindow and setVisibility all go
 * through updateRotation. The rotation field is the only state that records whether an animation
 * is running.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Loading indicator: its image turns round once a second while the view is shown.
 */
public class AnimImageView extends ImageView {
    /**
     * Null when no rotation runs; non-null means one was started and not yet stopped.
     */
    private RotateAnimation rotation = null;

    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateRotation();
    }

    private void updateRotation() {
        // A null window token means the view is not attached yet, so no animation starts before
        // attach.
        if (getVisibility() == View.VISIBLE && getWindowToken() != null) {
            // The null check keeps repeated setVisibility(VISIBLE) calls from restarting the turn
            // at 0 degrees.
            if (rotation == null) {
                // Pivots at half the width and half the height, so the image turns around its
                // centre. 1000 ms per 360 degrees with a linear interpolator gives a steady speed.
                rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotation.setDuration(1000);
                rotation.setRepeatCount(Animation.INFINITE);
                rotation.setInterpolator(new LinearInterpolator());
                startAnimation(rotation);
            }
        } else {
            stopRotation();
        }
    }

    private void stopRotation() {
        if (rotation != null) {
            rotation.cancel();
            // Clearing the field lets the next visible, attached state build and start a new
            // animation.
            clearAnimation();
            rotation = null;
        }
    }
}
