/*
 * Fills a progress value from 0 to 1 over time by running ProgressAnimation on a ScanningCpuView.
 * start resets progress and picks the fastest speed, and each frame the animation adds elapsed
 * milliseconds times speed. When progress reaches 1, the animation calls stop and then the
 * listener's onComplete.
 */
package com.alterel.function.power.acc.ui.widget;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class ProgressAnimator {
    private ScanningCpuView view;
    private ProgressAnimation animation;
    ProgressListener listener;
    private int state = 0;
    private float minSpeed, midSpeed, normalSpeed, maxSpeed;
    float speed = 35.0f;
    float progress = 0.0f;
    float lastTime = 0.0f;
    
    public ProgressAnimator(ScanningCpuView view){
        this.view = view;
        this.animation = new ProgressAnimation(this);
        this.animation.setRepeatCount(Animation.INFINITE);
        // With the linear interpolator, interpolatedTime times 1,000,000 equals the elapsed
        // milliseconds, which ProgressAnimation relies on; the repeat is infinite, so only stop
        // ends the run.
        this.animation.setDuration(1000000);
        this.animation.setInterpolator(new LinearInterpolator());
        this.animation.setAnimationListener(new ProgressAnimationListener());
        // Speeds are progress per millisecond: 1/2000 fills in 2 s and 1/10000 fills in 10 s.
        this.minSpeed = 1.0f / 300000.0f;
        this.midSpeed = 1.0f / 60000.0f;
        this.normalSpeed = 1.0f / 10000.0f;
        this.maxSpeed = 1.0f / 2000.0f;
        this.speed = normalSpeed;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        progress = 0.0f;
        lastTime = 0.0f;
        speed = this.maxSpeed;
        this.view.startAnimation(animation);
    }

    public void stop() {
        this.view.clearAnimation();
    }

}
