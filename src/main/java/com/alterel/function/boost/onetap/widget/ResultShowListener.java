/*
 * Listens to the fade-in half of ResultShowRunnable's container animation. When the fade-in
 * starts, the container is fully transparent; the listener then swaps in the result icon, title
 * and subtitle and shows the right icon, so the new content appears only as it fades in. When the
 * fade-in ends, it forwards the end event to the result view's animListener, if one is set.
 */
package com.alterel.function.boost.onetap.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ResultShowListener implements AnimatorListener {
    final ResultShowRunnable runnable;

    ResultShowListener(ResultShowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        runnable.resultView.setLeftIcon(runnable.resultView.icon);
        runnable.resultView.setResultText(runnable.resultView.title,
            runnable.resultView.subtitle);
        runnable.resultView.setRightIconVisible(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (runnable.resultView.animListener != null) {
            runnable.resultView.animListener.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
