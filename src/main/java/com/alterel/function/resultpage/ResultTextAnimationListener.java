/*
 * Sets the result view's description to its animated text at both the start and the end of the
 * animation. When the animation finishes, it also starts the circle background pulse and the top
 * animation.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

class ResultTextAnimationListener implements Animation.AnimationListener {
	
	final PublicResultView view;
	
	ResultTextAnimationListener(PublicResultView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		view.descText.setText(view.animText);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.descText.setText(view.animText);
		// Forces a redraw so that the final text is drawn.
		view.descText.invalidate();
		
		view.circleBackground.startPulse();

        view.playTopAnimation(view.topAnimator);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
