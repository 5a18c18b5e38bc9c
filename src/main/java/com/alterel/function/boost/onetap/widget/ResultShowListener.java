package com.alterel.function.boost.onetap.widget;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b_2;

/**
 * Listener on the fade-in animator of ResultShowRunnable.
 */
class ResultShowListener implements b_2 {
    final ResultShowRunnable runnable;

    ResultShowListener(ResultShowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void a(a_2 animator) {

    }

    /**
     * Swaps in the final icon, texts and right icon, in this order.
     */
    @Override
    public void d(a_2 animator) {
        runnable.resultView.setLeftIcon(runnable.resultView.icon);
        runnable.resultView.setResultText(runnable.resultView.title,
            runnable.resultView.subtitle);
        runnable.resultView.setRightIconVisible(View.VISIBLE);
    }

    /**
     * Forwards to the view's animListener only if one is set.
     */
    @Override
    public void b(a_2 animator) {
        if (runnable.resultView.animListener != null) {
            runnable.resultView.animListener.b(animator);
        }
    }

    @Override
    public void c(a_2 animator) {

    }
}
