/*
 * When the rotation ends, clears the text view's animation. It then either keeps the controller in
 * size mode with the stored size or, if the controller finished during the rotation, hides the
 * text view entirely.
 */
package com.alterel.function.boost.ui;

import android.view.View;
import android.view.animation.Animation;

class RotateEndListener implements Animation.AnimationListener {

	final RotateAnimRunnable rotateRunnable;
	
	RotateEndListener(RotateAnimRunnable runnable) {
		super();
		this.rotateRunnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		rotateRunnable.animListener.textView.clearAnimation();
		if (!rotateRunnable.animListener.controller.getFinished()) {
			// 识别为尺寸显示模式
			rotateRunnable.animListener.controller.setSizeMode(true,  rotateRunnable.animListener.size);
		} else {
			rotateRunnable.animListener.textView.setVisibility(View.GONE);
		}
	}

};
