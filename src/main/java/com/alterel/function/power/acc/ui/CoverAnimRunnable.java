/*
 * Starts the cover animation on an AccCoverAnimLayout: it shows the icon background, caches the
 * icon bitmap, runs a 900 ms countdown from 100 to 0 and two 400 ms fades in sequence. Every
 * animator is stored on the layout, so later runs and listeners can reach it.
 */
package com.alterel.function.power.acc.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

final class CoverAnimRunnable implements Runnable {
    final AccCoverAnimLayout layout;
    int count;

    CoverAnimRunnable(AccCoverAnimLayout layout) {
        this.layout = layout;
        this.count = 0;
    }

    public void run() {
        this.layout.iconBgImage.setVisibility(0);
        Drawable drawable = this.layout.iconImage.getDrawable();
        // Only a BitmapDrawable yields a bitmap; with any other drawable or none, the earlier
        // cachedBitmap is kept.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            this.layout.cachedBitmap = null;
            this.layout.cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        // Cancels a countdown left from an earlier run, so it stops updating frames before the new
        // one starts.
        if (this.layout.accAnimator != null) {
            this.layout.accAnimator.cancel();
        }

        this.layout.accAnimator = ValueAnimator.ofInt(new int[]{100, 0});
        this.layout.accAnimator.setInterpolator(new LinearInterpolator());
        this.layout.accAnimator.setDuration(900L);
        this.layout.accAnimator.addUpdateListener(new BitmapFrameListener(this));
        this.layout.accAnimator.start();

        ValueAnimator iconAnimator;
        ValueAnimator bgAnimator;
        iconAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.setDuration(400L);
        iconAnimator.addUpdateListener(new AlphaUpdateListener(this));
        bgAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        bgAnimator.setInterpolator(new LinearInterpolator());
        // Timing: the countdown and the icon fade start together at 0 ms. The second fade begins
        // 150 ms after the first ends, so it runs from 550 to 950 ms, just past the 900 ms
        // countdown.
        bgAnimator.setStartDelay(150L);
        bgAnimator.setDuration(400L);
        bgAnimator.addUpdateListener(new OverlayAlphaListener(this));
        this.layout.statusHolder = new com.nineoldandroids.animation.AnimatorSet();
        this.layout.statusHolder.playSequentially(iconAnimator, bgAnimator);
        this.layout.statusHolder.addListener(new CoverAnimatorListener(this));
        this.layout.statusHolder.start();
    }
}
