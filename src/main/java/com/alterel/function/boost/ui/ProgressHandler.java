/*
 * Applies the controller's progress, shrink, color and finish messages on the looper of the thread
 * that built the controller. It holds the controller weakly, so messages that arrive after the
 * controller is collected are dropped.
 */
package com.alterel.function.boost.ui;

import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_ANIMATION_FINISH;
import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_ANIMATION_ROGRESS;
import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_ANIMATION_SHRINK;
import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_SET_BACKCOLOR;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 
 * UI线程画面渲染
 * 
 */
class ProgressHandler extends Handler {

	private final WeakReference<BoostProgressController> controllerRef;

	public ProgressHandler(BoostProgressController controller) {
		super();
		this.controllerRef = new WeakReference<BoostProgressController>(controller);
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		final BoostProgressController owner = this.controllerRef.get();
		if (owner == null ) {
			return;
		}
		
		int value = message.arg1;
		
		float color;
		switch (message.what) {
		// Shows arg1. In non-direct mode it also advances percent by step until percent reaches
		// target; then the worker is marked idle and the finish callback is queued 500 ms later.
		case MESSAGE_ANIMATION_ROGRESS:
			owner.applyLevel(value, true);
			
			color = value / 100.0f;
			// 非直接模式,使用定时器处理帧动画的连续性
			if (!owner.directMode) {
				if (owner.percent < owner.target) {
					owner.percent += owner.step;
				} else {
					owner.idle = true;
					owner.running = false;
					this.sendEmptyMessageDelayed(MESSAGE_ANIMATION_FINISH, 500);
				}						
			}
			if (owner.sizeMode) {
				owner.textView.setSize(owner.size);
			} else {
				// 有过渡文本
				if (owner.extraText != null) {
					owner.textView.setExtra(owner.extraText);
				}
							
				owner.textView.setPercent(value);
			}
			break;
		case MESSAGE_SET_BACKCOLOR:
			if (!owner.finished) {
				owner.barView.setBackgroundColor(message.arg1);
			}
			break;
		// 非直接模式,使用定时器模糊动画, 进度缩小效果
		case MESSAGE_ANIMATION_SHRINK:
			if (owner.sizeMode) {
				// 尺寸显示模式
				if (owner.size < owner.sizeStep || owner.finished || owner.holdRequested) {
					// A size smaller than one step, a finished controller or a hold request shows
					// 0 instead of a leftover or negative size.
					owner.size = 0;
				}
				owner.textView.setSize(owner.size);
			} else {
				// 有过渡文本
				if (owner.extraText != null) {
					owner.textView.setExtra(owner.extraText);
				}
				
				// 不小于0
				if (owner.percent < 0) {
					owner.percent = 0;
				}
				owner.textView.setPercent(owner.percent);
			}
			owner.applyLevel(owner.percent, !owner.directMode);

			color = owner.percent / 100.0f;
			// A hold or direct mode ends the shrink here: queued shrink messages on this handler
			// are removed and the worker is marked idle.
			if (owner.holdRequested || owner.directMode) {
				this.removeMessages(MESSAGE_ANIMATION_SHRINK);
				owner.holdRequested = false;
				// 标识计算线程闲置状态
				owner.idle = true;						
				owner.running = false;
			}
			
			break;
		case MESSAGE_ANIMATION_FINISH:
			if (owner.finishListener != null) {
				owner.finishListener.onFinished();
			}
			break;
		}
	}

}
