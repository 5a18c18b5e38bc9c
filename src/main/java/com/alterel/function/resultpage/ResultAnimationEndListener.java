/*
 * When the result animation ends, this posts two tasks: one hides the boost tag container in the
 * result view, and the other starts the slide-out animation on the public result container.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

class ResultAnimationEndListener implements Animation.AnimationListener {
	
	final PublicResultView view;
	
	ResultAnimationEndListener(PublicResultView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        view.post(new HideBoostTagTask(this));
        view.publicResultContainer.post(new StartViewAnimationTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
