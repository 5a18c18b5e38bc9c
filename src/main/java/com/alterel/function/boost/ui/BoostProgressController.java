/*
 * Drives an animated percentage or byte-size readout on a BoostAnimShadowText and tints a bar view
 * through a ColorAnimator. In non-direct mode a background HandlerThread runs a TimerHandler that,
 * every delayMs, posts steps to the UI-thread ProgressHandler, which either counts percent up to
 * target or counts percent or size down during a shrink. In direct mode values are applied at once
 * and no timer thread exists. The package-private fields are the state both handlers read and
 * write, and idle decides whether TimerHandler acts on a message.
 */
package com.alterel.function.boost.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.alterel.util.ColorAnimator;

/**
 * 
 * 内存加速动画
 * 
 */
public class BoostProgressController {
	/**
	 * Message codes shared by TimerHandler, ProgressHandler and ProgressColorListener, each of
	 * which switches on these values.
	 */
	static final int MESSAGE_ANIMATION_ROGRESS = 0x2D;
	static final int MESSAGE_ANIMATION_SHRINK = 0x30;
	static final int MESSAGE_SET_BACKCOLOR = 0x2F;
	static final int MESSAGE_ANIMATION_FINISH = 0x31;
	private ColorAnimator timer = null;
    private HandlerThread timerThread = null;
	private volatile Looper looper;
	private TimerHandler handler;
	BoostAnimShadowText textView;
	View barView;
	Handler uiHandler;
	String extraText;
	boolean finished;
	CompletionListener finishListener;	
	int percent = 0;
	long size = 0;
	int target = 0;
	boolean holdRequested = false;
	/**
	 * 是否直接动画至最终状态
	 */
	boolean directMode = false;
	/**
	 * step is the percent change per tick, delayMs the tick interval in milliseconds, and sizeStep
	 * the bytes removed per shrink tick; the constructor sets them to 5, 30 and 1 MiB.
	 */
	int step;
	int delayMs;
	long sizeStep;
	/**
	 * While idle is true TimerHandler ignores progress and shrink messages; postMessage clears it,
	 * while stop, pauseAnimation and setHoldRequested(true) set it.
	 */
	boolean idle = false;
	private boolean stopped = false;
	private boolean highSpeed = false;
	boolean sizeMode = false;
	boolean running = false;
	int floor = 0;
	
	public BoostProgressController(BoostAnimShadowText textView, View barView, boolean isDrectMode) {
		super();
		step = 5;
		delayMs = 30;
		sizeStep = 1024 * 1024;		
		this.textView = textView;
		this.barView = barView;
		this.uiHandler = new ProgressHandler(this);
		this.directMode = isDrectMode;
		if (!this.directMode) {
			if (this.looper != null) {
				this.looper.quit();
				this.looper = null;
			}			
			// 创建计时线程
	        this.timerThread = new HandlerThread("Timer[" + this.getClass().getSimpleName() + ".L]", 
	        		android.os.Process.THREAD_PRIORITY_BACKGROUND);
	        // The thread must be running before startWorker asks for its looper.
	        this.timerThread.start();
			
			this.startWorker();
		}
		
		// 设置过渡文本
		if (this.extraText != null) {
			textView.setExtra(this.extraText);
		}
		// 设置百分比
		textView.setPercent(this.percent);
		
		// The color animator is created last, so applyLevel and reset, which use timer, work only
		// once construction is complete.
		this.startTimer();
	}
	
	/**
	 * 设置过渡文本
	 * 
	 * @param value	文本字符串
	 */
	public void setExtraText(String value) {
		this.extraText = value;
	}

	/**
	 * 设置动画工作是否结束
	 */
	public void setFinished(boolean value) {
		this.finished = value;
	}
	
	/**
	 * 动画工作是否结束
	 */
	public boolean getFinished() {
		return this.finished;
	}
	
	/**
	 * 设置尺寸显示模式
	 * @param value	是否以尺寸模式显示
	 * @param sizeValue	尺寸值
	 */
	public void setSizeMode(boolean value, long sizeValue) {
		this.sizeMode = value;
		this.size = sizeValue;
	}
	
	/**
	 * 是否为尺寸显示模式
	 */
	public boolean isSizeMode() {
		return this.sizeMode;
	}
	
	/**
	 * 动画是否运行
	 */
	public boolean isRunning() {
		return this.running;
	}
	
	/**
	 * 设置加速动画计时器
	 */
	private void startTimer() {
		this.timer = new ColorAnimator();
		this.timer.setListener(new ProgressColorListener(this));
		this.timer.notifyColor();
	}
	
	/**
	 * 按百分比值设置颜色等级
	 */
	void applyLevel(int color, boolean showText) {
		
		if (this.stopped) {
			if (showText) {
				this.timer.animateToPreset(4);
			} else {
				this.timer.applyPreset(4);
			}				
			return;
		}
		
		if (color > 80) {
			if (showText) {
				this.timer.animateToPreset(4);
			} else {
				this.timer.applyPreset(4);
			}				
		} else  if (color > 60) {
			if (showText) {
				this.timer.animateToPreset(3);
			} else {
				this.timer.applyPreset(3);
			}
		} else  if (color > 40) {
			if (showText) {
				this.timer.animateToPreset(2);
			} else {
				this.timer.applyPreset(2);
			}				
		} else {
			if (showText) {
				this.timer.animateToPreset(1);
			} else {
				this.timer.applyPreset(1);
			}				
		}		
	}
	
	/**
	 * Clears queued work, then builds the TimerHandler on the timer thread's looper if none exists
	 * yet; in direct mode it does nothing.
	 */
	private void startWorker() {
		if (!this.directMode) {
			this.stop();
			
			this.idle = false;
			if (this.handler == null && this.timerThread != null) {
				this.looper = this.timerThread.getLooper();
				if (this.looper != null) {
					this.handler = new TimerHandler(this, looper);
				}
			}
		}
	}
	
	private void postMessage(int message) {
		if (!this.directMode) {
			this.idle = false;
			this.handler.sendEmptyMessage(message);
		}
	}
	
	/**
	 * Marks the worker idle, drops pending progress and shrink ticks, and quits the timer looper,
	 * after which isStopped returns true.
	 */
	synchronized public void stop() {
		this.idle = true;
		if (this.handler != null) {
			this.handler.removeMessages(MESSAGE_ANIMATION_ROGRESS);
			this.handler.removeMessages(MESSAGE_ANIMATION_SHRINK);			
		}
		if (this.looper != null) {
			this.looper.quit();
			this.looper = null;
		}		
	}
	
	/**
	 * 设置加速目标值
	 * @param value 目标百分比值
	 */
	public void setTargetPercent(int value) {
		this.target = value;
		if (this.directMode) {
			this.percent = this.target;
			if (this.extraText != null) {
				textView.setExtra(this.extraText);
			}
			textView.setPercent(this.percent);
			this.applyLevel(this.percent, false);
		} else {
			// The UI message with arg1 0 shows 0 and advances percent by one step; the timer
			// message then keeps posting ticks until percent reaches target.
			this.uiHandler.sendMessage(this.uiHandler.obtainMessage(MESSAGE_ANIMATION_ROGRESS, 0, 0));
			this.postMessage(MESSAGE_ANIMATION_ROGRESS);
		}
	}
	
	/**
	 * 取得动画目标百分比值
	 */
	public int getTarget() {
		return this.target;
	}
	
	/**
	 * 按数值缩小进度
	 */
	public void shrinkBy(int value) {
		this.percent = this.target;
		// 尺寸显示模式
		if (this.sizeMode) {
			this.startSizeShrink(this.size);
		} else {
			// 直接模式
			if (this.directMode) {
				this.uiHandler.sendMessage(this.uiHandler.obtainMessage(MESSAGE_ANIMATION_SHRINK, this.percent, 0));
			} else {
				// 非直接模式,使用定时器模糊动画
				this.holdRequested = false;
				// The floor is clamped at 0. For example, target 70 and value 30 give floor 40,
				// and TimerHandler then lowers percent by 5 every 30 ms until it is no longer
				// above 40.
				this.floor = this.percent - value;
				if (this.floor < 0) {
					this.floor = 0;
				}
				this.postMessage(MESSAGE_ANIMATION_SHRINK);
			}
		}
	}

	/**
	 * 缩小size大小
	 * @param value 尺寸单位为字节
	 */
	public void startSizeShrink(long value) {
		// 直接模式
		if (this.directMode) {
			this.uiHandler.sendMessage(this.uiHandler.obtainMessage(MESSAGE_ANIMATION_SHRINK, this.percent, 0));
		} else {
			// 非直接模式,使用定时器在约400毫秒内逐步缩小尺寸
			this.holdRequested = false;
			long sizeTime = 400;
			
			if (sizeTime > 0) {
				// With 400 ms and delayMs 30, integer division gives 13, and minus 2 leaves 11
				// ticks, so sizeStep is the size field divided by 11; a size of 110 MiB therefore
				// shrinks by 10 MiB per tick.
				long duration = (sizeTime / delayMs) - 2;
				if (duration > 0) {
					this.sizeStep = this.size / duration;
				}
			}
			// A size below 11 bytes makes sizeStep 0, so it falls back to 1 MiB, which empties the
			// size on the first tick.
			if (this.sizeStep <= 0) {
				this.sizeStep = 1024 * 1024;
			}
			this.postMessage(MESSAGE_ANIMATION_SHRINK);
		}
	}

	/**
	 * A hold makes the next UI shrink tick show size 0 in size mode and cancel further shrink
	 * messages.
	 */
	public void setHoldRequested(boolean value) {
		this.holdRequested = value;
		if (this.holdRequested) {
			this.idle = true;
		}
	}
	
	public void setTargetAndSize(int targetValue, long sizeValue) {
		// Applies only while idle or when targetValue is not positive, so it never interrupts a
		// running count.
		if (this.idle || targetValue <= 0) {
			this.target = targetValue;
			this.size = sizeValue;
			this.uiHandler.sendMessage(this.uiHandler.obtainMessage(MESSAGE_ANIMATION_ROGRESS, targetValue, 0));
		}
	}
	
	public void animateTo(int targetValue) {
		if (this.idle || targetValue <= 0) {
			// 目标尚未设置则复位
			if (this.target <= 0) {
				this.reset();
			} else {
				this.percent = targetValue;
				this.target = targetValue;
				uiHandler.sendMessage(uiHandler.obtainMessage(MESSAGE_ANIMATION_ROGRESS, targetValue, 0));
			}
		}
	}
	
	/**
	 * 继续未完成的加速动画
	 */
	public void resume() {
		// Restarts ticks only when the worker is idle and percent is still below target.
		if (idle && this.percent < this.target) {
			this.postMessage(MESSAGE_ANIMATION_ROGRESS);
		}
	}

	/**
	 * 复位加速动画
	 */	
	public void reset() {
		this.uiHandler.removeMessages(MESSAGE_ANIMATION_ROGRESS);
		this.uiHandler.removeMessages(MESSAGE_ANIMATION_SHRINK);
		
		this.target = 0;
		this.percent = 0;

		timer.stopTimer();
		timer.applyPreset(1);
		textView.clearAnimation();
		if (this.extraText != null) {
			textView.setExtra(this.extraText);
		}
		textView.setPercent(0);
		if (this.sizeMode) {
			this.sizeMode = false;
			textView.setSize(0);
		}
		barView.invalidate();
	}
	
	/**
	 * 设置是否显示在屏幕上
	 * @param shown
	 */
	public void setShown(boolean shown) {
		if (shown) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 暂停动画加速
	 */
	public void pauseAnimation() {
		this.idle = true;
	}
	
	/**
	 * 是否已经停止计时器
	 */
	public boolean isStopped() {
		// True after stop, and also in direct mode, where no looper is ever taken.
		return this.looper == null;
	}
	
	/**
	 * 设置动画结束监听器
	 * @param listener 动画监听器
	 */
	public void setFinishListener(CompletionListener listener) {
		this.finishListener = listener; 
	}
	
}
