/*
 * Runs around the cover window's slide-in. It reveals the container that show hid, and fires
 * confirm once the slide ends, taking the place of the delayed confirm.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;
import android.view.animation.Animation;

class CoverAnimationListener extends Object implements android.view.animation.Animation.AnimationListener
{
    final CoverWindow owner;

    CoverAnimationListener(CoverWindow coverwindow)
    {
         owner = coverwindow;
    }

    public void onAnimationEnd(Animation animation)
    {
        AccCoverHelper.confirm();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        // show sets the container INVISIBLE before sliding, so without this it would stay hidden.
        if (owner.container != null)
            owner.container.setVisibility(View.VISIBLE);
    }
}
