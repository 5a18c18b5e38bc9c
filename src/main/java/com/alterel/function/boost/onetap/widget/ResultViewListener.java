/*
 * Listener for an OnetapResultView animation. The start event is forwarded to the view's
 * animListener. At the end, the view either forwards the end event too or, when it has text, calls
 * hideLater instead.
 */
package com.alterel.function.boost.onetap.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ResultViewListener implements AnimatorListener {
    final OnetapResultView resultView;

    ResultViewListener(OnetapResultView view) {
        resultView = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // When the view has text, the end event is not forwarded from here; hideLater takes over.
        if (!resultView.hasText) {
            if (resultView.animListener != null) {
                resultView.animListener.onAnimationEnd(animator);
            }
        } else {
            resultView.hideLater();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

        if (resultView.animListener != null) {
            resultView.animListener.onAnimationStart(animator);
        }
    }
}
