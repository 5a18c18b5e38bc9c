/*
 * Animation listener that, once its animation ends, waits 750 ms and then has the result view show
 * its public result through a DelayedFinishTask.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

class DelayedHideListener implements Animation.AnimationListener {
	
	final PublicResultView listener;

	DelayedHideListener(PublicResultView listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The delay is posted on the result view itself, so the task runs on that view's message
		// queue.
		listener.postDelayed(new DelayedFinishTask(this), 750L);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
