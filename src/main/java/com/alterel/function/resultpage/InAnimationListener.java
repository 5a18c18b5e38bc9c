/*
 * Animation listener that starts the stored next animation on the stored CmViewAnimator when its
 * own animation ends. The PublicResultView is kept as a field but not used here.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

import com.alterel.ui.widget.CmViewAnimator;

/**
 * One stage of the top icon's rotation (PublicResultView.playTopAnimation). The new top icon has
 * turned in: the overshoot (outMidAnimationb) follows.
 */
class InAnimationListener implements Animation.AnimationListener {

	final PublicResultView view;
	final CmViewAnimator target;
	final Animation nextAnimation;

	InAnimationListener(PublicResultView view, CmViewAnimator target, Animation nextAnimation) {
		this.view = view;
		this.target = target;
		this.nextAnimation = nextAnimation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The next stage runs on the same target passed in, so every stage of the chain acts on
		// one view.
		target.startAnimation(nextAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
