/*
 * Animation listener bound to one ScanningShieldController: it zeroes the controller's elapsed
 * field when the spin animation starts and on every repeat.
 */
package com.alterel.function.security;

import android.view.animation.Animation;

/**
 * The spin animation repeats forever and its time restarts at 0 on every start and repeat, so the
 * controller's last time is reset then; otherwise the next frame would count backwards.
 */
class SpinAnimationListener implements Animation.AnimationListener
{
    final ScanningShieldController owner;

    SpinAnimationListener(ScanningShieldController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Start and repeat share the same reset, because either one begins a fresh cycle.
        owner.elapsed = 0f;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        owner.elapsed = 0f;
    }

    /**
     * Nothing is reset when the animation ends, so elapsed keeps its last value.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
    }
}
