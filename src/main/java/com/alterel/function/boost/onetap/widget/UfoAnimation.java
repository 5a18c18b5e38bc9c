/*
 * Animation used as a frame clock. Each step invalidates UFOView, whose onDraw times every phase
 * from startTime rather than from interpolatedTime.
 */
package com.alterel.function.boost.onetap.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class UfoAnimation extends Animation {
    final UFOView ufoView;

    UfoAnimation(UFOView view) {
        super();
        ufoView = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ufoView.invalidate();
    }
}
