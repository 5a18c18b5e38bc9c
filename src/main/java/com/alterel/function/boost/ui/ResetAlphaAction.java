/*
 * At the end of an animation, restores the first view to full opacity and zero horizontal offset.
 * The second and third views, when present, are hidden, and their alpha and offset are restored
 * only when the touch listener's keepViewState is false.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 
 * 动画结束后重置视图的alpha与位移
 * 
 */
class ResetAlphaAction extends AnimatorListenerAdapter {
	final LockAndDimissListTouchListener touchListener;
	final View firstView;
	final View secondView;
	final View thirdView;
	
	ResetAlphaAction(LockAndDimissListTouchListener listener, View firstView,
			View secondView, View thridView) {
		super();
		this.touchListener = listener;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thridView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		com.nineoldandroids.view.ViewHelper.setAlpha(firstView, 1f);
		com.nineoldandroids.view.ViewHelper.setTranslationX(firstView, 0);

		if (this.secondView != null) {
			if (!touchListener.keepViewState) {
				com.nineoldandroids.view.ViewHelper.setAlpha(this.secondView, 1.0f);
				com.nineoldandroids.view.ViewHelper.setTranslationX(this.secondView, 0);
			}
			this.secondView.setVisibility(View.INVISIBLE);
		}
		if (this.thirdView != null) {
			if (!touchListener.keepViewState) {
				com.nineoldandroids.view.ViewHelper.setAlpha(this.thirdView, 1.0f);
				com.nineoldandroids.view.ViewHelper.setTranslationX(this.thirdView, 0);
			}
			this.thirdView.setVisibility(View.INVISIBLE);
		}
	}
}
