/*
 * Reacts to the fade-in animation of a CoverFadeInTask's layout, locking that layout around each
 * step. On start it starts the status holder if present, then either completes or resets through
 * the callback. On end it completes at once without a handler, otherwise it schedules
 * CoverAnimRunnable on that handler.
 */
package com.alterel.function.power.acc.ui;

import android.view.animation.Animation;

class AnimationStateListener implements android.view.animation.Animation.AnimationListener
{
    final CoverFadeInTask owner;

    AnimationStateListener(CoverFadeInTask coverfadeintask)
    {
         owner = coverfadeintask;
    }

    public void onAnimationEnd(Animation animation)
    {
        synchronized(owner.layout)
        {
            if(owner.layout.handler == null)
                owner.layout.notifyComplete();
            else
                owner.layout.handler.postDelayed(new CoverAnimRunnable(owner.layout), 100L);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        synchronized(owner.layout)
        {
            if (owner.layout.statusHolder != null)
            	owner.layout.statusHolder.start();
            // With no callback, the layout signals completion itself; otherwise the callback
            // refreshes its counter for the item now shown.
            if (owner.layout.callback == null)
                owner.layout.notifyComplete();
            else
                owner.layout.callback.onReset();
        }
    }
}
