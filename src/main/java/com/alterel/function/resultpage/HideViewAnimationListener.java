/*
 * Drives the switch from the result container to the public result container. The public container
 * is made visible when the animation starts. When it ends, the old container is hidden and then
 * removed by a separately posted RemoveResultViewTask.
 */
package com.alterel.function.resultpage;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
	
	final PublicResultView view;
	
	HideViewAnimationListener(PublicResultView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		view.publicResultContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        view.resultContainer.setVisibility(View.GONE);
        // The Handler binds to the calling thread's looper, so the removal runs after this
        // callback returns instead of inside it.
        Handler mHandler = new Handler();
        mHandler.post(new RemoveResultViewTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
