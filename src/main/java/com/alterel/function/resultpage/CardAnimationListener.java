/*
 * Animation listener for the result page's cards. When a card's animation ends, it posts a
 * ShowNextCardTask, built around this listener, to the layout's message queue.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

/**
 * When a card's entry animation ends, the next card is revealed on a later message-loop pass.
 */
class CardAnimationListener implements Animation.AnimationListener {

	final PublicResultLayout layout;

	CardAnimationListener(PublicResultLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted instead of run inline, so the next card's setup happens only after this end
		// callback has returned.
		layout.post(new ShowNextCardTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
