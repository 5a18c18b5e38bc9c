package com.alterel.function.security;

/**
 * 扫描动画的回调函数，如ScanningPanel.startShieldAnimation()使用。
 *
 */
public interface ScanningShieldCallback
{
    /**
     * 当扫描动画结束后调用该接口
     */
    public void onAnimationDone();
}
