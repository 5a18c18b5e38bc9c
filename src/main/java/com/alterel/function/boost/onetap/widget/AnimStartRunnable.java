/*
 * Posted to the UI thread once icons are loaded, this notifies the listener, records startTime
 * (every UFOView phase is measured from it), and starts a UfoAnimation lasting totalDuration whose
 * steps redraw the view.
 */
package com.alterel.function.boost.onetap.widget;

import android.os.SystemClock;

class AnimStartRunnable implements Runnable {
    final IconLoadThread thread;

    AnimStartRunnable(IconLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.ufoView.listener != null) {
            thread.ufoView.listener.onStart();
        }
        thread.ufoView.startTime = SystemClock.elapsedRealtime();
        thread.ufoView.animation = new UfoAnimation(thread.ufoView);
        thread.ufoView.animation.setDuration(thread.ufoView.totalDuration);
        thread.ufoView.animation.setAnimationListener(new UfoAnimationListener(this));
        thread.ufoView.startAnimation(thread.ufoView.animation);
    }
}
