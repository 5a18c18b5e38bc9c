/*
 * Animation listener that starts the stored next animation on the stored CmViewAnimator when its
 * own animation ends. The PublicResultView is kept as a field but not used in these callbacks.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

import com.alterel.ui.widget.CmViewAnimator;

/**
 * One stage of the top icon's rotation (PublicResultView.playTopAnimation). The overshoot is over:
 * the settling swing (outMidAnimation) follows, whose end shows the public result.
 */
class ReverseMidAnimationListener implements Animation.AnimationListener {

	final PublicResultView view;
	final CmViewAnimator target;
	final Animation nextAnimation;

	ReverseMidAnimationListener(PublicResultView view, CmViewAnimator target, Animation nextAnimation) {
		this.view = view;
		this.target = target;
		this.nextAnimation = nextAnimation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This listener only triggers the last stage; showing the public result is left to
		// whatever listens on nextAnimation.
		target.startAnimation(nextAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
