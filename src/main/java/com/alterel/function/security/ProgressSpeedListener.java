/*
 * Slows the shield progress animation whenever one of three scan counters advances. Each callback
 * keeps its own last-seen count and busy flag on the shared controller, and all of them mark the
 * controller paused. A call is ignored when its flag is already set or its count has not changed.
 */
package com.alterel.function.security;

import com.alterel.function.security.widget.OnScanStepListener;

/**
 * 扫描步骤监听器，根据计数的变化调整进度速度
 */
class ProgressSpeedListener implements OnScanStepListener
{
    final ScanningShieldController owner;

    ProgressSpeedListener(ScanningShieldController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onScanStarted(int tickCount0)
    {
        // The busy flag is held for the whole update and cleared at the end, so a nested call made
        // during it is dropped.
        if (owner.finished || owner.tickCount == tickCount0)
            return;

        owner.finished = true;
        if (!owner.fastMode)
        {
            float v = (1f - owner.progress);
            // Adds 660 × (count increase) / (remaining progress) to the reciprocal of the step, so
            // more new items and less room left give a slower step. For example, speedStep 0.001,
            // one new item and progress 0.5 give 1/(1000 + 1320) ≈ 0.00043.
            owner.speedStep = 1f / ((1f / owner.speedStep) + 660f * (tickCount0 - owner.tickCount) / v);
        }
        owner.tickCount = tickCount0;
        owner.paused = true;
        owner.finished = false;
    }

    @Override
    public void onScanProgress(int tickCount0)
    {
        if (owner.reverse || owner.tickCountB == tickCount0)
            return;

        owner.reverse = true;
        if (!owner.fastMode)
        {
            float v = (1f - owner.progress);
            owner.speedStep = 1f / ((1f / owner.speedStep) + 660f * (tickCount0 - owner.tickCountB) / v);
        }

        owner.tickCountB = tickCount0;
        owner.paused = true;
        owner.reverse = false;
    }

    @Override
    public void onScanFinished(int tickCount0)
    {
        if (owner.stopped || owner.tickCountC == tickCount0)
            return;

        owner.stopped = true;
        if (!owner.fastMode)
        {
            float v = (1f - owner.progress);
            owner.speedStep = 1f / ((1f / owner.speedStep) + 660f * (tickCount0 - owner.tickCountC) / v);
        }

        owner.tickCountC = tickCount0;
        owner.paused = true;
        owner.stopped = false;
    }
}
