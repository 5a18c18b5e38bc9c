/*
 * Turns each frame's time step into progress for ProgressAnimator. The change in interpolatedTime
 * times 1,000,000 gives the elapsed milliseconds, which are then multiplied by speed; for example,
 * 16 ms at 1/2000 adds 0.008. Reported values are capped at 1, and completion handling runs only
 * when a listener is set.
 */
package com.alterel.function.power.acc.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressAnimation extends Animation {
    final ProgressAnimator owner;

    ProgressAnimation(ProgressAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float time = interpolatedTime - owner.lastTime;
        owner.progress += time * 1000000 * owner.speed;
        if (owner.listener != null) {
            owner.listener.onProgress(owner.progress > 1 ? 1 : owner.progress);
        }
        if (owner.progress >= 1.0f && owner.listener != null) {
            owner.stop();
            owner.listener.onComplete();
        }
        owner.lastTime = interpolatedTime;
    }

}
