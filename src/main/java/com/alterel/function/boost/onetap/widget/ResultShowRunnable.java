package com.alterel.function.boost.onetap.widget;

import android.view.View;

import com.Cleanup.app.main.R;
import com.a.a.d;
import com.a.a.t;

class ResultShowRunnable implements Runnable {
    final OnetapResultView resultView;

    ResultShowRunnable(OnetapResultView view) {
        resultView = view;
    }

    /**
     * Slides lightIcon across the full view width while the container fades out and back in. The
     * listener on the fade-in updates the content.
     */
    @Override
    public void run() {
        int translationX = resultView.getWidth();
        t animator1 = t.a(resultView.lightIcon,
            "translationX", new float[] { 0, translationX });
        animator1.b(resultView.duration);
        t animator2 = t.a(resultView.container,
            "alpha", new float[] { 1, 0 });
        animator2.b(resultView.duration / 2);
        t animator3 = t.a(resultView.container,
            "alpha", new float[] { 0, 1 });
        // The two fades each take half the duration, so together they match the slide length.
        animator3.b(resultView.duration / 2);
        animator3.a(new ResultShowListener(this));
        d animatorSet2 = new d();
        animatorSet2.b(animator2, animator3);
        d animatorSet3 = new d();
        animatorSet3.a(animator1, animatorSet2);
        animatorSet3.a();
        // The image is set and made visible after the animator set starts.
        resultView.lightIcon.setImageResource(R.drawable.boost_onetap_toast_light);
        resultView.lightIcon.setVisibility(View.VISIBLE);
    }
}
