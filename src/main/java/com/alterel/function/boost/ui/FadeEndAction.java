/*
 * At the end of a fade, hides the first and second views when present and, unless keepViewState is
 * set, restores their full alpha and zero offset. The third view is always restored and its
 * visibility is not changed. When notifyOnEnd is set and callbacks exist, the item's position is
 * reported as dismissed.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 
 * 动画结束设置item状态
 * 
 */
class FadeEndAction extends AnimatorListenerAdapter {
	final LockAndDimissListTouchListener touchListener;
	final View firstView;
	final View secondView;
	final View thirdView;
	final boolean notifyOnEnd;
	final int position;
	
	FadeEndAction(LockAndDimissListTouchListener listener, View firstView, View secondView, View thirdView,
			boolean notifyOnEnd, int position) {
		super();
		this.touchListener = listener;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.notifyOnEnd = notifyOnEnd;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (this.firstView != null) {
			this.firstView.setVisibility(View.INVISIBLE);
			// When keepViewState is set, the hidden view keeps its faded, shifted state.
			if (!touchListener.keepViewState) {
				com.nineoldandroids.view.ViewHelper.setAlpha(this.firstView, 1f);
				com.nineoldandroids.view.ViewHelper.setTranslationX(this.firstView, 0);
			}
		}
		if (this.secondView != null) {
			this.secondView.setVisibility(View.INVISIBLE);
			if (!touchListener.keepViewState) {
				com.nineoldandroids.view.ViewHelper.setAlpha(this.secondView, 1f);
				com.nineoldandroids.view.ViewHelper.setTranslationX(this.secondView, 0);
			}
		}
		// 复位第三个视图
		com.nineoldandroids.view.ViewHelper.setTranslationX(this.thirdView, 0);
		com.nineoldandroids.view.ViewHelper.setAlpha(this.thirdView, 1f);
		// 通知该项已消失
		if (notifyOnEnd && touchListener.callbacks != null) {
			touchListener.callbacks.dismissAt(position);
		}
	}
}
