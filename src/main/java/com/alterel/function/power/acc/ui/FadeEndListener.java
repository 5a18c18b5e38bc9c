/*
 * When the icon fade-out ends, posts a fade-in of the queue head's icon on the layout's handler.
 * If there is no handler or the head entry is null, it completes the sequence instead.
 */
package com.alterel.function.power.acc.ui;

import android.view.animation.Animation;

class FadeEndListener implements Animation.AnimationListener {
    final StartFadeTask task;
    
    FadeEndListener(StartFadeTask startFadeTask) {
        this.task = startFadeTask;
    }
    
    public void onAnimationStart(Animation animation) {
    }
    
    public void onAnimationEnd(Animation animation) {
        synchronized (this.task.layout) {
            // A null handler leaves nowhere to post the fade-in, so the sequence completes at
            // once.
            if (this.task.layout.handler == null) {
                this.task.layout.notifyComplete();
            } else {
                CoverItem c = (CoverItem) this.task.layout.queue.get(0);
                if (c == null) {
                    this.task.layout.notifyComplete();
                } else {
                    // The fade-in task receives the icon directly, and that icon is null when the
                    // item has none.
                    CoverFadeInTask t = new CoverFadeInTask(this.task.layout, c.icon);
                    this.task.layout.handler.post(t);
                }
            }
        }
    }
    
    public void onAnimationRepeat(Animation animation) {
    }
}
