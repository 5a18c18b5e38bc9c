/*
 * Runs on the controller's background timer looper and paces the animation. Every delayMs it posts
 * the current value to the UI ProgressHandler and reschedules itself, stopping and marking the
 * controller idle once the target or floor is reached. It ignores messages while the controller is
 * idle, and in direct mode only sets idle.
 */
package com.alterel.function.boost.ui;

import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_ANIMATION_ROGRESS;
import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_ANIMATION_SHRINK;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 
 * 单独线程动画计时器
 * 
 */
final class TimerHandler extends Handler {
	final BoostProgressController owner;
	
	public TimerHandler(BoostProgressController controller, Looper looper) {
		super(looper);
		this.owner = controller;
	}

	@Override
	public void handleMessage(Message message) {		
		if (this.owner.directMode) {
			// 标识计算线程闲置状态
			this.owner.idle = true;
		} else if (!this.owner.idle) {
			switch (message.what) {
			case MESSAGE_ANIMATION_ROGRESS:
				// 首先移除相同的消息
				this.owner.uiHandler.removeMessages(MESSAGE_ANIMATION_ROGRESS);
				if (this.owner.target > 0 && this.owner.percent < this.owner.target) {
					this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(
							MESSAGE_ANIMATION_ROGRESS, this.owner.percent, 0));
					// 持续进行累加
					this.sendEmptyMessageDelayed(MESSAGE_ANIMATION_ROGRESS, this.owner.delayMs);
					// 存在更新操作,使用在进行累加的标识
					this.owner.running = true;
				} else {
					this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(
							MESSAGE_ANIMATION_ROGRESS, this.owner.target, 0));
					// 标识计算线程闲置状态
					this.owner.idle = true;
				}
				break;
			case MESSAGE_ANIMATION_SHRINK:
				// 首先移除相同的消息
				this.owner.uiHandler.removeMessages(MESSAGE_ANIMATION_SHRINK);
				// Pending timer shrink messages are removed too, so repeated shrink requests run a
				// single tick chain.
				this.removeMessages(MESSAGE_ANIMATION_SHRINK);
				// 判断当前数值是否大于floor值
				boolean enabled;
				if (this.owner.sizeMode) {
					enabled = this.owner.size > 0;
				} else {
					enabled = this.owner.percent > this.owner.floor;
				}
				// 满足条件
				if (enabled) {
					// 更新percent和size
					this.owner.percent -= this.owner.step;
					this.owner.size -= this.owner.sizeStep;
					
					// 存在更新操作,使用在进行累加的标识
					this.owner.running = true;
					
					this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(
							MESSAGE_ANIMATION_SHRINK, this.owner.percent, 0));
					// 持续缩小
					this.sendEmptyMessageDelayed(MESSAGE_ANIMATION_SHRINK, this.owner.delayMs);
				} else {
					if (this.owner.sizeMode) {
						this.owner.size = 0;
					} else {
						// The end value is forced to exactly 0 or the floor, since the steps can
						// overshoot it.
						this.owner.percent = this.owner.floor;
					}
					this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(
							MESSAGE_ANIMATION_SHRINK, this.owner.sizeMode ? 
									0 : this.owner.floor, 0));
					// 标识计算线程闲置状态
					this.owner.idle = true;				
				}
				break;
			}
		}
	}
}
