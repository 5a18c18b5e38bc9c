package com.alterel.function.power.acc.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.a.a.ao;

/**
 * Starts the icon frame animation and then the icon and background fade-ins together.
 */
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
        if (drawable != null && drawable instanceof BitmapDrawable) {
            // Keeps the current icon bitmap for the frame listener; non-bitmap drawables leave the
            // old cache in place.
            this.layout.cachedBitmap = null;
            this.layout.cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        // Any running animator is cancelled before it is replaced, so two animators never drive
        // the frames.
        if (this.layout.accAnimator != null) {
            this.layout.accAnimator.b();
        }

        // Counts from 100 down to 0 over 900 ms.
        this.layout.accAnimator = ao.b(new int[]{100, 0});
        this.layout.accAnimator.a(new LinearInterpolator());
        this.layout.accAnimator.c(900L);
        this.layout.accAnimator.a(new BitmapFrameListener(this));
        this.layout.accAnimator.a();

        ao iconAnimator;
        ao bgAnimator;
        iconAnimator = ao.b(0.0F, 1.0F);
        iconAnimator.a(new LinearInterpolator());
        iconAnimator.c(400L);
        iconAnimator.a(new AlphaUpdateListener(this));
        bgAnimator = ao.b(0.0F, 1.0F);
        bgAnimator.a(new LinearInterpolator());
        // The background fade starts 150 ms after the icon fade, and each lasts 400 ms.
        bgAnimator.e(150L);
        bgAnimator.c(400L);
        bgAnimator.a(new OverlayAlphaListener(this));
        this.layout.statusHolder = new com.a.a.d();
        this.layout.statusHolder.b(iconAnimator, bgAnimator);
        this.layout.statusHolder.a(new CoverAnimatorListener(this));
        this.layout.statusHolder.a();
    }
}
