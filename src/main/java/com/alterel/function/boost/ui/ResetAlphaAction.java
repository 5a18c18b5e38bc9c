package com.alterel.function.boost.ui;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c_2;

/**
 * 
 * 动画结束后重置视图的alpha与位移
 * 
 */
class ResetAlphaAction extends c_2 {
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
	public void b(a_2 animation) {
		com.a.c.a_2.a(firstView, 1f);
		com.a.c.a_2.c(firstView, 0);

		if (this.secondView != null) {
			if (!touchListener.keepViewState) {
				com.a.c.a_2.a(this.secondView, 1.0f);
				com.a.c.a_2.c(this.secondView, 0);
			}
			this.secondView.setVisibility(View.INVISIBLE);
		}
		if (this.thirdView != null) {
			if (!touchListener.keepViewState) {
				com.a.c.a_2.a(this.thirdView, 1.0f);
				com.a.c.a_2.c(this.thirdView, 0);
			}
			this.thirdView.setVisibility(View.INVISIBLE);
		}
	}
}
