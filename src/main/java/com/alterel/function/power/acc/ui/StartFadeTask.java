/*
 * Fades the layout's icon image out over 150 ms after a 150 ms delay, then lets FadeEndListener
 * post the fade-in of the next queued icon.
 */
package com.alterel.function.power.acc.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class StartFadeTask implements Runnable {
    final AccCoverAnimLayout layout;
    
    StartFadeTask(AccCoverAnimLayout animLayout) {
        this.layout = animLayout;
    }
    
    public void run() {
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(150L);
        animation.setStartOffset(150L);
        // Fill-after keeps the icon at zero alpha once the fade ends, instead of returning it to
        // full opacity.
        animation.setFillAfter(true);
        animation.setAnimationListener(new FadeEndListener(this));
        this.layout.iconImage.startAnimation(animation);
    }
}
