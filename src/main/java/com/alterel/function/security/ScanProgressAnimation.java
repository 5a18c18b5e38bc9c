/*
 * Drives the shield progress from the platform animation clock. Each frame adds the elapsed
 * interpolated time, scaled by 1,000,000 and the controller's speedStep, to the shared progress.
 * It then picks the next step from the phase and from how far progress has got. Progress is
 * reported clamped to 1, and reaching 1 stops the controller and signals completion.
 */
package com.alterel.function.security;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 扫描进度控制的动画类
 *
 */
class ScanProgressAnimation extends Animation
{
    final ScanningShieldController owner;
    // 冻结时已经过的时长
    private long pausedOffset = 0;
    // 为true时保持已过时长不变
    private boolean running = false;

    ScanProgressAnimation(ScanningShieldController owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    protected void applyTransformation(float it, Transformation transformation)
    {
        // Uses the time since the previous frame, held in owner.elapsed, so a step chosen in this
        // frame takes effect from the next one.
        float delta = (float) ((it - owner.elapsed)) * 1000000 * owner.speedStep;

        owner.progress = owner.progress + delta;

        // Phase 5 forces stepFast. Otherwise, up to 0.8 the step is stepMax, doubled in fast mode
        // during phase 4, and beyond 0.8 it drops to stepMin.
        if (owner.phase == 5)
        {
            owner.speedStep = owner.stepFast;
        }
        else if (owner.progress <= 0.8)
        {
            if (!owner.fastMode)
            {
                // 在初始状态，匀速动画进度
                owner.speedStep = owner.stepMax;
            }
            else
            {
                // 快速状态，加倍动画速度
                if (owner.phase == 4)
                {
                    owner.speedStep = owner.stepMax * 2f;
                }
                else
                {
                    owner.speedStep = owner.stepMax;
                }
            }
        }
        else
        {
            owner.speedStep = owner.stepMin;
        }

        if (owner.redDotListener != null)
        {
            owner.redDotListener.onProgress(owner.progress > 1 ? 1 : owner.progress);
        }

        if (owner.progress >= 1 && owner.redDotListener != null)
        {
            owner.stop();
            owner.redDotListener.onComplete();
        }
        owner.elapsed = it;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation)
    {
        // On the first frame after resume(), records how far the animation had got. Later frames
        // move the start time so that this offset stays fixed, which holds the animation still
        // until pause() lets the clock run again.
        if (running && pausedOffset == 0)
            pausedOffset = currentTime - getStartTime();

        if (running)
            setStartTime(currentTime - pausedOffset);

        return super.getTransformation(currentTime, outTransformation);
    }

    public void resume()
    {
        pausedOffset = 0;
        running = true;
    }

    public void pause()
    {
        running = false;
    }
}
