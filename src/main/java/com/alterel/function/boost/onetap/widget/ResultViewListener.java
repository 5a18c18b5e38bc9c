package com.alterel.function.boost.onetap.widget;

import com.a.a.a_2;
import com.a.a.b_2;

class ResultViewListener implements b_2 {
    final OnetapResultView resultView;

    ResultViewListener(OnetapResultView view) {
        resultView = view;
    }

    @Override
    public void a(a_2 animator) {

    }

    /**
     * Without text, the event is forwarded to animListener. With text, hideLater is called and
     * nothing is forwarded.
     */
    @Override
    public void b(a_2 animator) {
        if (!resultView.hasText) {
            if (resultView.animListener != null) {
                resultView.animListener.b(animator);
            }
        } else {
            resultView.hideLater();
        }
    }

    @Override
    public void c(a_2 animator) {

    }

    /**
     * Forwarded to animListener when one is set.
     */
    @Override
    public void d(a_2 animator) {

        if (resultView.animListener != null) {
            resultView.animListener.d(animator);
        }
    }
}
