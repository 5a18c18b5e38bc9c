/*
 * Drives a frame-by-frame icon reveal from an integer animator: each new animated value crops the
 * cached bitmap to that frame and shows it, and a value of zero or less hides the icon.
 */
package com.alterel.function.power.acc.ui;

import android.graphics.Bitmap;

class BitmapFrameListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final CoverAnimRunnable holder;
    
    BitmapFrameListener(CoverAnimRunnable runnable) {
        this.holder = runnable;
    }
    
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        int i = ((Integer) animator.getAnimatedValue()).intValue();
        // Repeated values are skipped, so the bitmap is cropped only once for each distinct frame;
        // count is kept on the shared runnable.
        if (this.holder.count != i) {
            this.holder.count = i;
            if (this.holder.count > 0) {
                // If the cache is missing or recycled, the current image stays in place and
                // nothing is cropped.
                if (!(this.holder.layout.cachedBitmap == null || this.holder.layout.cachedBitmap.isRecycled())) {
                    Bitmap bitmap = this.holder.layout.cropBitmap(this.holder.layout.cachedBitmap, i);
                    this.holder.layout.iconImage.setImageBitmap(bitmap);
                }
            } else {
                // A zero or negative frame hides the icon through alpha and leaves its visibility
                // unchanged.
                com.nineoldandroids.view.ViewHelper.setAlpha(this.holder.layout.iconImage, 0.0F);
            }
        }
    }
}
