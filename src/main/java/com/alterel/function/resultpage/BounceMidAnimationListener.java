/*
 * Animation listener that starts the stored next animation on the stored CmViewAnimator when its
 * own animation ends. The PublicResultView is kept as a field but not used in these callbacks.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

import com.alterel.ui.widget.CmViewAnimator;

/**
 * One stage of the top icon's rotation (PublicResultView.playTopAnimation). The bounce of the top
 * icon is over: the short swing back (midAnimation) follows.
 */
class BounceMidAnimationListener implements Animation.AnimationListener {

	final PublicResultView view;
	final CmViewAnimator target;
	final Animation midAnimation;

	BounceMidAnimationListener(PublicResultView view, CmViewAnimator target, Animation midAnimation) {
		this.view = view;
		this.target = target;
		this.midAnimation = midAnimation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The caller builds midAnimation and passes it in, so this listener decides only when the
		// next stage starts, not what it does.
		target.startAnimation(midAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
