package com.alterel.function.power.acc.ui;

class CircleAnimatorUpdateListener
    implements com.a.a.av
{
    final CircleBackgroundView view;

    CircleAnimatorUpdateListener(CircleBackgroundView circlebackgroundview)
    {
        view = circlebackgroundview;
    }

    @Override
    public void a(com.a.a.ao animator)
    {
        int i = ((Integer)animator.k()).intValue();
        // Values above 100 wrap for a second lap, so 150 gives progress 50 and halfProgress 75.
        if (i <= 100)
            view.progress = i;
        else
            view.progress = i - 100;
        view.halfProgress = (int)((float)i / 2.0F);
        view.invalidate();
    }
}
