/*
 * Posted to the text view, it switches the readout back to size mode with the listener's size and
 * extra text. It then plays a 300 ms decelerating circle rotation that keeps its end state, with
 * RotateEndListener attached. If the controller has finished by then, it only clears the view's
 * animation.
 */
package com.alterel.function.boost.ui;

import android.view.animation.DecelerateInterpolator;

import com.alterel.ui.anim.CircleRotateAnimation;

/**
 * 启动旋转动画的任务
 */
final class RotateAnimRunnable implements Runnable {

	private final float startAngle;
	private final float endAngle;
	final ShadowTextAnimListener animListener;

	public RotateAnimRunnable(ShadowTextAnimListener textAnimListener, float startAngle, float endAngle) {
		this.animListener = textAnimListener;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
	}

	@Override
	public void run() {
		if (animListener.textView != null) {
			// The pivot is taken from the view's current size, so it is only centered once the
			// view has been laid out.
			float centerX = animListener.textView.getWidth() / 2.0f;
			float centerY = animListener.textView.getHeight() / 2.0f;
			if (!animListener.controller.getFinished()) {
				animListener.textView.setSize(animListener.size);
				animListener.textView.setExtra(animListener.extraValue);
				// 恢复到尺寸显示模式
				animListener.controller.setSizeMode(true,  animListener.size);
				CircleRotateAnimation animation = new CircleRotateAnimation(startAngle + 270, endAngle + 270,
						centerX, centerY, 360, false);
				// 动画时长
				animation.setDuration(300);
				// 旋转结束不恢复
				animation.setFillAfter(true);
				// 动画速率逐渐减慢
				animation.setInterpolator(new DecelerateInterpolator());
				// 添加旋转结束监听
				animation.setAnimationListener(new RotateEndListener(this));
				animListener.textView.startAnimation(animation);				
			} else {
				animListener.textView.clearAnimation();
			}
		}
	}

}
