/*
 * Plays the result reveal on an OnetapResultView. The light icon slides across the view's full
 * width while the container fades out and back in, and the two fades together take the same
 * duration as the slide. getWidth is read when the runnable runs, so a zero width gives no slide.
 */
package com.alterel.function.boost.onetap.widget;

import android.view.View;

import com.nornelia.cmclean.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class ResultShowRunnable implements Runnable {
    final OnetapResultView resultView;

    ResultShowRunnable(OnetapResultView view) {
        resultView = view;
    }

    @Override
    public void run() {
        int translationX = resultView.getWidth();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(resultView.lightIcon,
            "translationX", new float[] { 0, translationX });
        animator1.setDuration(resultView.duration);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(resultView.container,
            "alpha", new float[] { 1, 0 });
        // Example: a duration of 600 gives a 300 ms fade-out followed by a 300 ms fade-in, ending
        // with the 600 ms slide. Integer division drops an odd millisecond.
        animator2.setDuration(resultView.duration / 2);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(resultView.container,
            "alpha", new float[] { 0, 1 });
        animator3.setDuration(resultView.duration / 2);
        // Only the fade-in carries ResultShowListener, which swaps the content at its start.
        animator3.addListener(new ResultShowListener(this));
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playSequentially(animator2, animator3);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(animator1, animatorSet2);
        animatorSet3.start();
        resultView.lightIcon.setImageResource(R.drawable.boost_onetap_toast_light);
        resultView.lightIcon.setVisibility(View.VISIBLE);
    }
}
