/*
 * Listens to one cover animation pass. At start it shows both sleep icons at zero alpha so the
 * update listeners can fade them in; at end it hides them and moves the layout's shared queue
 * forward.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class CoverAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final CoverAnimRunnable holder;
    
    CoverAnimatorListener(CoverAnimRunnable runnable) {
        this.holder = runnable;
    }
    
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        this.holder.layout.bigSleepIcon.setVisibility(View.GONE);
        this.holder.layout.smallSleepIcon.setVisibility(View.GONE);
        // The layout's own monitor guards the queue and the waiting flag, which the fade listener
        // also uses under the same lock.
        synchronized (this.holder.layout) {
            // With nothing queued, the layout is marked as waiting and no further step is started
            // here.
            if (this.holder.layout.queue.isEmpty()) {
                this.holder.layout.waiting = true;
            } else {
                CoverItem c = (CoverItem) this.holder.layout.queue.get(0);
                // A null head entry, or one whose position is 2, ends the sequence through
                // notifyComplete and leaves that entry in the queue.
                if (c == null) {
                    this.holder.layout.notifyComplete();
                } else {
                    if (2 == c.position) {
                        this.holder.layout.notifyComplete();
                    } else {
                        // For any other item, the callback hears onToggle(false), the head is
                        // removed and processQueue runs for what remains.
                        if (this.holder.layout.callback != null) {
                            this.holder.layout.callback.onToggle(false);
                        }
                        this.holder.layout.queue.remove(0);
                        this.holder.layout.processQueue();
                    }
                }
            }
        }
    }
    
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
    
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        // Alpha is zeroed before the icons become visible, so they do not appear at full opacity
        // before the first update.
        com.nineoldandroids.view.ViewHelper.setAlpha(this.holder.layout.bigSleepIcon, 0.0F);
        com.nineoldandroids.view.ViewHelper.setAlpha(this.holder.layout.smallSleepIcon, 0.0F);
        this.holder.layout.bigSleepIcon.setVisibility(View.VISIBLE);
        this.holder.layout.smallSleepIcon.setVisibility(View.VISIBLE);
    }
}
