package com.alterel.function.boost.ui;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c_2;

/**
 * 
 * 动画结束设置item状态
 * 
 */
class FadeEndAction extends c_2 {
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
	public void b(a_2 animation) {
		if (this.firstView != null) {
			this.firstView.setVisibility(View.INVISIBLE);
			// With keepViewState set, alpha and offset are left as the animation set them.
			if (!touchListener.keepViewState) {
				com.a.c.a_2.a(this.firstView, 1f);
				com.a.c.a_2.c(this.firstView, 0);
			}
		}
		if (this.secondView != null) {
			this.secondView.setVisibility(View.INVISIBLE);
			if (!touchListener.keepViewState) {
				com.a.c.a_2.a(this.secondView, 1f);
				com.a.c.a_2.c(this.secondView, 0);
			}
		}
		// 复位第三个视图
		com.a.c.a_2.c(this.thirdView, 0);
		com.a.c.a_2.a(this.thirdView, 1f);
		// 通知该项已消失
		if (notifyOnEnd && touchListener.callbacks != null) {
			touchListener.callbacks.onItemDismissed(position);
		}
	}
}
