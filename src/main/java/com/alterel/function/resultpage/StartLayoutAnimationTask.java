/*
 * Runnable that starts the stored animation set on the layout's top tip layout, which must not be
 * null when the task runs.
 */
package com.alterel.function.resultpage;

import android.view.animation.AnimationSet;

class StartLayoutAnimationTask implements Runnable {
	
	final PublicResultLayout layout;
	final AnimationSet animation;
	
	StartLayoutAnimationTask(PublicResultLayout layout, AnimationSet animation) {
		this.layout = layout;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		layout.topTipLayout.startAnimation(animation);
	}
}
