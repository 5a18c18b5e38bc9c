/*
 * Runnable that starts a given animation on a given view when it runs, so the start can be posted
 * to a later turn of the message loop.
 */
package com.alterel.function.resultpage;

import android.view.View;
import android.view.animation.Animation;

class AnimateViewTask implements Runnable {
	final PublicResultView layout;
	final View view;
	final Animation animation;
	
	AnimateViewTask(PublicResultView layout, View view, Animation animation) {
		this.layout = layout;
		this.view = view;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		view.startAnimation(animation);
	}
}
