/*
 * When the shield animation ends, marks the owning panel's animation as done, which lets the
 * panel's polling wait thread proceed.
 */
package com.alterel.function.security;

/**
 * 由ScanningPanel启动闪烁动画的回调类
 * 用animationDone标记来标记动画是否完成
 *
 */
class ScanningPanelCallback implements ScanningShieldCallback
{
    final ScanningPanel panel;

    ScanningPanelCallback(ScanningPanel owner)
    {
        this.panel = owner;
    }

    @Override
    public void onAnimationDone()
    {
        this.panel.animationDone = true;
    }
}
