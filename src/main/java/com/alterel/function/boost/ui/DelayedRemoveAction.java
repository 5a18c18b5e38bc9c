/*
 * Defers an item's dismissal until its animation ends, then passes the item's three views and its
 * list position to the touch listener's performDismiss.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DelayedRemoveAction extends AnimatorListenerAdapter {
	final LockAndDimissListTouchListener touchListener;
	final View firstView;
	final View secondView;
	final View thirdView;
	final int position;
	
	DelayedRemoveAction(LockAndDimissListTouchListener listener, View firstView, View secondView, View thirdView,
			int position) {
		super();
		this.touchListener = listener;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		touchListener.performDismiss(firstView, secondView, thirdView, position);
	}
}
