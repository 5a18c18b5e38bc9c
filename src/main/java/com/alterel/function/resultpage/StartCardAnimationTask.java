/*
 * Runnable that, when it runs after its delay, starts the animation set it was given on the card
 * view it was given; the layout, view and animation are fixed at construction.
 */
package com.alterel.function.resultpage;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * Starts a card's entry animation once its delay is over.
 */
class StartCardAnimationTask implements Runnable {

	final PublicResultLayout layout;
	final View target;
	final AnimationSet animation;

	StartCardAnimationTask(PublicResultLayout layout, View target, AnimationSet animation) {
		this.layout = layout;
		this.target = target;
		this.animation = animation;
	}

	@Override
	public void run() {
		target.startAnimation(animation);
	}
}
