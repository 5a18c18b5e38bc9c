/*
 * Animation listener whose only work is, at animation end, to post a ShowRootLayoutTask to the
 * layout so that its top tip layout becomes visible.
 */
package com.alterel.function.resultpage;

import android.view.animation.Animation;

class LayoutAnimationEndListener implements Animation.AnimationListener {
	
	final PublicResultLayout layout;
	
	LayoutAnimationEndListener(PublicResultLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        layout.post(new ShowRootLayoutTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
