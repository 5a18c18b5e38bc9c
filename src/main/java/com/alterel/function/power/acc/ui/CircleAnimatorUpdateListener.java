/*
 * Turns each animation frame's integer into two pulse levels on a CircleBackgroundView and asks it
 * to redraw.
 */
package com.alterel.function.power.acc.ui;

class CircleAnimatorUpdateListener
    implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{
    final CircleBackgroundView view;

    CircleAnimatorUpdateListener(CircleBackgroundView circlebackgroundview)
    {
        view = circlebackgroundview;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator)
    {
        // The animator must produce Integer values, or this cast throws ClassCastException.
        int i = ((Integer)animator.getAnimatedValue()).intValue();
        // Values above 100 wrap for a second lap, so 150 gives level A 50 and level B 75.
        if (i <= 100)
            view.pulseLevelA = i;
        else
            view.pulseLevelA = i - 100;
        // Level B runs at half speed over the whole range, so a value of 200 gives 100.
        view.pulseLevelB = (int)((float)i / 2.0F);
        view.invalidate();
    }
}
